/*
 * Posts a device's sitDetect switch and sitMinute value to /function/sitdetect as JSON, using the
 * base-class headers and passing the reply to the callback.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SitDetectReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/sitdetect";
    }

    private String deviceUid;
    private boolean sitDetect;
    private int sitMinute;

    public SitDetectReq(String serverAddress,
                        String deviceUid,
                        boolean sitDetect,
                        int sitMinute) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.sitDetect = sitDetect;
        this.sitMinute = sitMinute;
    }

    @Override
    protected JSONObject getJsonBody() {
        // Builds a fresh object instead of extending super.getJsonBody(), so the body holds only
        // deviceUid, sitDetect and sitMinute.
        JSONObject req = new JSONObject();
        try {
            req.put("deviceUid", deviceUid);
            req.put("sitDetect", sitDetect);
            req.put("sitMinute", sitMinute);
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still returned and posted.
            e.printStackTrace();
        }
        return req;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
