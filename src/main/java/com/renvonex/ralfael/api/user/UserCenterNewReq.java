/*
 * Fetches user information with a GET to the getUserInfo endpoint; its only input is the token,
 * carried in the headers.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class UserCenterNewReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/getUserInfo";
    }

    public UserCenterNewReq(String token) {
        super(token);
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
