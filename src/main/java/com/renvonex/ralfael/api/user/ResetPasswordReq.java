/*
 * Posts a password reset as JSON with account, new password, phone and SMS code, using null
 * headers because the constructor takes no token.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/password/reset";
    }

    private String smsCode;
    private String account;
    private String newPassword;
    private String phone;

    /**
     * The arguments come in the order account, newPassword, phone, smsCode, which differs from the
     * field order; all four are Strings, so a swapped call still compiles.
     */
    public ResetPasswordReq(String account, String newPassword, String phone, String smsCode) {
        this.smsCode = smsCode;
        this.account = account;
        this.newPassword = newPassword;
        this.phone = phone;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("account", account);
            body.put("newPassword", newPassword);
            body.put("smsCode", smsCode);
            body.put("phone", phone);
        } catch (JSONException e) {
            // A JSONException is logged, and the partly filled body is still posted.
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, callBack);
    }

}
