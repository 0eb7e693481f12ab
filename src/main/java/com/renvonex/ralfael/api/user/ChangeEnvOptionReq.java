/*
 * Posts the user's new environment option as a JSON body to the update endpoint, sending the
 * caller's token in the headers.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeEnvOptionReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // The base address is read from APIConfig directly rather than from the inherited
        // getServerAddress().
        return APIConfig.getServerAddress() + "/user/updateEnvOption";
    }
    private int envOption;

    public ChangeEnvOptionReq(String token, int envOption) {
        super(token);
        this.envOption = envOption;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("envOption", envOption);
        } catch (JSONException e) {
            // A JSONException is only logged, and the body built so far is still sent.
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
