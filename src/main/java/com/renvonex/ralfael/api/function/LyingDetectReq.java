/*
 * Configures lying detection for one device at /function/lyingDetect. It sends the on/off flag
 * together with an hour count. Both values go into the base JSON body next to the device uid, and
 * request posts the object as JSON.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LyingDetectReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/lyingDetect";
    }
    private String deviceUid;
    private boolean lyingDetect;
    private int lyingHour;

    public LyingDetectReq(String serverAddress, String deviceUid, boolean lyingDetect, int lyingHour) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.lyingDetect = lyingDetect;
        this.lyingHour = lyingHour;
    }
    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("deviceUid", deviceUid);
            jsonBody.put("lyingDetect", lyingDetect);
            // lyingHour is sent exactly as given, with no range check in this class, and it is
            // included even when lyingDetect is false.
            jsonBody.put("lyingHour", lyingHour);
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
