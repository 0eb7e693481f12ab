/*
 * Switches human detection on or off for one device through /function/humanDetect. getJsonBody
 * adds the device uid and the flag to the base class JSON body. request posts that object as JSON
 * with the base headers.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HumanDetectReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/humanDetect";
    }
    private String deviceUid;
    private boolean humanDetect;

    public HumanDetectReq(String serverAddress, String deviceUid, boolean humanDetect) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.humanDetect = humanDetect;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("deviceUid", deviceUid);
            // The flag is sent as a JSON boolean; on a JSONException the body is returned with
            // only the keys added before the failure.
            jsonBody.put("humanDetect", humanDetect);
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
