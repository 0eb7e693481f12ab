/*
 * Sends a device's oosDetect flag and oosHour value to /function/oosDetect as a JSON POST. The
 * constructor stores the values, getJsonBody adds them to the base body, and request posts that
 * body with the base-class headers and hands the reply to the callback.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OssDetectReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/oosDetect";
    }

    private String deviceUid;
    private boolean oosDetect;
    private int oosHour;

    public OssDetectReq(String serverAddress, String deviceUid, boolean oosDetect, int oosHour) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.oosDetect = oosDetect;
        this.oosHour = oosHour;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Extends the base body instead of starting a new object, so whatever the base class puts
        // in is sent along with these three keys.
        JSONObject req = super.getJsonBody();
        try {
            req.put("deviceUid", deviceUid);
            req.put("oosDetect", oosDetect);
            req.put("oosHour", oosHour);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return req;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
