/*
 * Updates an existing medicine reminder clock through /medicine/clock/modify. The constructor
 * copies the clock uid, device uid, time, ring, reminder flag and a reference to the medicine list
 * from a MedicineClock model. getJsonBody always sends both uids, and it sends the time and ring
 * fields only when they are set. Each medicine entry goes out with its own detail uid and delete
 * value, and request posts the object as JSON.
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

public class ModifyMedicineClockReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/medicine/clock/modify";
    }

    private String deviceUid;
    private String medicineClockUid;
    private Integer remindHour;
    private Integer remindMinute;
    private Integer ring;
    private Boolean medicineRemind;
    private List<MedicineClockDetail> medicines;

    public ModifyMedicineClockReq(String serverAddress, MedicineClock clockModel) {
        super(serverAddress);
        this.deviceUid = clockModel.getDeviceUid();
        this.medicineClockUid = clockModel.getMedicineClockUid();
        this.remindHour = clockModel.getRemindHour();
        this.remindMinute = clockModel.getRemindMinute();
        this.ring = clockModel.getRing();
        // Only an Integer value of 1 gives true; 0, other numbers and null give false.
        this.medicineRemind = clockModel.getMedicineRemind() != null && clockModel.getMedicineRemind() == 1;
        this.medicines = clockModel.getMedicines();
    }

    @Override
    protected JSONObject getJsonBody() {
        // A new object is built here rather than extending the base class body, so only the keys
        // below are sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceUid", deviceUid);
            jsonObject.put("medicineClockUid", medicineClockUid);
            if (medicineRemind != null) {
                jsonObject.put("medicineRemind", medicineRemind);
            }
            // A null hour, minute or ring is left out of the body entirely rather than sent as
            // JSON null. For example, a model with only remindHour set sends remindHour but
            // neither remindMinute nor ring.
            if (remindHour != null) {
                jsonObject.put("remindHour", remindHour);
            }
            if (remindMinute != null) {
                jsonObject.put("remindMinute", remindMinute);
            }
            if (ring != null) {
                jsonObject.put("ring", ring);
            }
            JSONArray medicinesArray = new JSONArray();
            // medicines must not be null because it is iterated directly. Each entry adds its
            // detail uid and delete value to the name, space and deadLine fields that the add
            // request also sends.
            for (MedicineClockDetail detail : medicines) {
                JSONObject medicinesObject = new JSONObject();
                medicinesObject.put("medicineClockDetailUid", detail.getMedicineClockDetailUid());
                medicinesObject.put("name", detail.getName());
                medicinesObject.put("space", detail.getSpace());
                medicinesObject.put("deadLine", detail.getDeadLine());
                medicinesObject.put("delete", detail.getDelete());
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
