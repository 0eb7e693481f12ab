/*
 * Posts a registration as JSON with password, account type, registration code and phone to the
 * register endpoint. It uses null headers, since the constructor takes no token.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // The base address is read from APIConfig directly, and the path has no trailing slash,
        // unlike RegisterReq.
        return APIConfig.getServerAddress() + "/user/register";
    }

    private final String password;
    private final int accountType;
    private final String registerCode;
    private final String phone;

    /**
     * All fields are final; accountType is a primitive int, so it is never dropped the way a null
     * string would be.
     */
    public RegisterNewReq(String password, int accountType, String registerCode, String phone) {
        this.password = password;
        this.accountType = accountType;
        this.registerCode = registerCode;
        this.phone = phone;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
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
