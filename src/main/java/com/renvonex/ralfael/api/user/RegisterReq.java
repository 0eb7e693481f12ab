/*
 * Posts a registration as JSON with null headers. Unlike RegisterNewReq, it sends a separate
 * account field alongside password, account type, registration code and phone, and its path ends
 * with a slash.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // The trailing slash is part of the path that is sent, so this endpoint string differs
        // from RegisterNewReq's.
        return getServerAddress() + "/user/register/";
    }

    private final String account;
    private final String password;
    private final int accountType;
    private final String registerCode;
    private final String phone;

    public RegisterReq(String account, String password, int accountType, String registerCode, String phone) {
        this.account = account;
        this.password = password;
        this.accountType = accountType;
        this.registerCode = registerCode;
        this.phone = phone;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // account and phone are separate arguments here and may differ, whereas LoginNewReq
            // sends one value under both.
            body.put("account", account);
            body.put("password", password);
            body.put("accountType", accountType);
            body.put("registerCode", registerCode);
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
