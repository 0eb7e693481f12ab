package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class RegisterSmsCodeReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // This is a GET with the phone in the query string and no headers; a null phone becomes
        // the text null.
        return getServerAddress() + "/user/register/smscode/get?phone=" + this.phone;
    }

    private String phone;

    public RegisterSmsCodeReq(String phone) {
        this.phone = phone;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), null, callBack);
    }
}
