/*
 * Checks whether an account is registered by sending a GET with the account in the query string
 * and no headers.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

/**
 * 校验是否注册
 */
public class UserValidateReq extends AppBaseReq {

    String account;

    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/validate?account=" + account;
    }

    /**
     * Only the account is stored; the implicit no-argument base constructor runs, so no token is
     * held.
     */
    public UserValidateReq(String account) {
        this.account = account;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().getJson(getAPI(), null, back);
    }

}
