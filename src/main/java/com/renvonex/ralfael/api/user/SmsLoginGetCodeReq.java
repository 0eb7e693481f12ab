/*
 * Requests an SMS login code by posting a JSON body that holds only the phone number, with null
 * headers. RegisterSmsCodeReq uses a GET instead.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginGetCodeReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/smsLoginCode";
    }
    private String phone;

    public SmsLoginGetCodeReq(String phone) {
        this.phone = phone;
    }
    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // With org.json, a null phone removes the key, which leaves an empty object to be
            // posted.
            body.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, callBack);
    }
}
