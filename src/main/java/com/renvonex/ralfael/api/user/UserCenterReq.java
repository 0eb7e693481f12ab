/*
 * Fetches the signed-in user's personal center data with a GET to the server address plus
 * "/user/center/get", sending the base class headers built from the token.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

/**
 * 个人中心信息
 */
public class UserCenterReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/center/get";
    }

    public UserCenterReq(String token) {
        super(token);
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), back);
    }

}
