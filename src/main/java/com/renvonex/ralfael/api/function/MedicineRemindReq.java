/*
 * Turns the reminder of one medicine clock on or off through /function/medicine. This request is
 * keyed by the clock uid rather than a device uid. getJsonBody adds the uid and the flag to the
 * base JSON body, and request posts it as JSON.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineRemindReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/medicine";
    }

    private String medicineClockUid;
    private boolean medicineRemind;

    public MedicineRemindReq(String serverAddress, String medicineClockUid, boolean medicineRemind) {
        super(serverAddress);
        this.medicineClockUid = medicineClockUid;
        this.medicineRemind = medicineRemind;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("medicineClockUid",medicineClockUid);
            // The flag is sent as a JSON boolean, whereas MedicineClock holds the same setting as
            // an Integer that the clock add and modify requests convert.
            jsonBody.put("medicineRemind",medicineRemind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), cb);
    }
}
