/*
 * Posts a JSON body naming a device uid to the favourite-device update endpoint, with the caller's
 * token in the headers.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeFocusDeviceReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return APIConfig.getServerAddress() + "/user/updateFavorDevice";
    }

    private String deviceUid;

    public ChangeFocusDeviceReq(String token, String deviceUid) {
        super(token);
        this.deviceUid = deviceUid;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // Under the org.json put contract, a null deviceUid removes the key, so an empty
            // object would be sent.
            body.put("deviceUid", deviceUid);
        } catch (JSONException e) {
            // A failure here is only logged, and the body is returned anyway.
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
