package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches mobile detection on or off for one device through /function/mobile. getJsonBody adds
 * the device uid and the boolean flag to the base class JSON body. request posts the object as
 * JSON with the base headers.
 */
public class MobileDetectReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/mobile";
    }
    private String deviceUid;
    private boolean mobileDetect;

    public MobileDetectReq(String serverAddress, String deviceUid, boolean mobileDetect) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.mobileDetect = mobileDetect;
    }
    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("deviceUid", deviceUid);
            // The flag is sent as a JSON boolean; on a JSONException the trace is printed and the
            // partly filled body is still returned.
            jsonBody.put("mobileDetect", mobileDetect);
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
