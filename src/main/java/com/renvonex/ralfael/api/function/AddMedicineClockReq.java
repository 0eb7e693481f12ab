/*
 * Creates a medicine reminder clock on the server through /medicine/clock/add. The constructor
 * copies the scalar fields out of a MedicineClock model once and keeps a reference to its medicine
 * list. getJsonBody turns these fields into a JSON object with a nested array of medicine entries.
 * request posts that object as JSON, with the base class headers, through the shared HttpUtil
 * instance.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.model.MedicineClock;
import com.renvonex.ralfael.model.MedicineClockDetail;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMedicineClockReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/medicine/clock/add";
    }

    private String deviceUid;
    private Integer remindHour;
    private Integer remindMinute;
    private Integer ring;
    private Boolean medicineRemind;
    private List<MedicineClockDetail> medicines;

    public AddMedicineClockReq(String serverAddress, MedicineClock clockModel) {
        super(serverAddress);
        this.deviceUid = clockModel.getDeviceUid();
        this.remindHour = clockModel.getRemindHour();
        this.remindMinute = clockModel.getRemindMinute();
        this.ring = clockModel.getRing();
        // The model stores this flag as an Integer. Only the value 1 gives true; 0, any other
        // number or null give false, so the server always receives a boolean.
        this.medicineRemind = clockModel.getMedicineRemind() != null && clockModel.getMedicineRemind() == 1;
        // The list reference is kept rather than copied, so entries added to it before getJsonBody
        // runs are sent.
        this.medicines = clockModel.getMedicines();
    }

    @Override
    protected JSONObject getJsonBody() {
        // A new object is built here instead of starting from the base class body, so only the
        // keys below are sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceUid", deviceUid);
            jsonObject.put("remindHour", remindHour);
            jsonObject.put("remindMinute", remindMinute);
            jsonObject.put("ring", ring);
            jsonObject.put("medicineRemind", medicineRemind);
            JSONArray medicinesArray = new JSONArray();
            // medicines must not be null because it is iterated directly; an empty list sends an
            // empty "medicines" array.
            for (MedicineClockDetail detail : medicines) {
                JSONObject medicinesObject = new JSONObject();
                medicinesObject.put("name", detail.getName());
                medicinesObject.put("space", detail.getSpace());
                medicinesObject.put("deadLine", detail.getDeadLine());
                medicinesArray.put(medicinesObject);
            }
            jsonObject.put("medicines", medicinesArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), cb);
    }
}
