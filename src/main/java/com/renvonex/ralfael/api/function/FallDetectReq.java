/*
 * Switches fall detection on or off for one device through /function/falldetect. It posts the base
 * JSON body extended with the device uid and a boolean flag.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FallDetectReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress()+"/function/falldetect";
    }
    private String deviceUid;
    private boolean fallDetect;

    public FallDetectReq(String serverAddress, String deviceUid, boolean fallDetect) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.fallDetect = fallDetect;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("deviceUid", deviceUid);
            jsonBody.put("fallDetect", fallDetect);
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
