/*
 * Posts an authenticated password change whose JSON body carries the current and the new password,
 * with the caller's token in the headers.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/password/update";
    }

    private final String oldPassword;
    private final String newPassword;

    public ModifyPasswordReq(String token, String oldPassword, String newPassword) {
        super(token);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // The old password goes under the key password, not oldPassword; keep this key name
            // when changing the body.
            body.put("password", oldPassword);
            body.put("newPassword", newPassword);
        } catch (JSONException e) {
            // A failed put is only logged, and the partly built body is still posted.
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
