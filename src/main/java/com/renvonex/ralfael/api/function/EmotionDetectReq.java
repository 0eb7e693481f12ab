/*
 * Switches emotion detection on or off for one device through /function/emotionDetect. getJsonBody
 * starts from the base class JSON body and adds the device uid and the flag. request then posts
 * the object as JSON with the base headers.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionDetectReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/emotionDetect";
    }
    private String deviceUid;
    private boolean emotionDetect;

    public EmotionDetectReq(String serverAddress, String deviceUid, boolean emotionDetect) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.emotionDetect = emotionDetect;
    }
    @Override
    protected JSONObject getJsonBody() {
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put("deviceUid", deviceUid);
            // The flag is put as a JSON boolean, unlike the 0/1 integers sent by the push switch
            // and sensitivity requests.
            jsonBody.put("emotionDetect", emotionDetect);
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
