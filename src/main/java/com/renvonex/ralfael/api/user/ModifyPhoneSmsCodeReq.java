/*
 * Sends an authenticated GET that requests an SMS code for a new phone number, passed as the
 * newPhone query parameter.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class ModifyPhoneSmsCodeReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // newPhone is appended as it is, so a null value yields the text null.
        return getServerAddress() + "/user/phone/update/smscode/get?newPhone=" + this.newPhone;
    }

    private String newPhone;

    public ModifyPhoneSmsCodeReq(String token, String phone) {
        super(token);
        this.newPhone = phone;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
