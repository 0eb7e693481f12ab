/*
 * Posts a form with the new phone number and its SMS code to the phone update endpoint, with the
 * caller's token in the headers.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/phone/update";
    }

    private String newPhone;
    private String smsCode;

    public ModifyPhoneReq(String token, String newPhone, String smsCode) {
        super(token);
        this.newPhone = newPhone;
        this.smsCode = smsCode;
    }

    /**
     * Filling a HashMap cannot throw JSONException, so no try block is needed here, unlike the
     * JSON bodies.
     */
    @Override
    protected Map<String, Object> getFormBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("newPhone", newPhone);
        body.put("smsCode", smsCode);
        return body;
    }

    // postForm
    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), callBack);
    }
}
