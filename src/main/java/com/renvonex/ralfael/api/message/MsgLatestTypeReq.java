/*
 * Fetches the user's latest messages with a GET to /message/user/latest/get that takes no
 * parameters, using the base-class headers and passing the server's reply to the callback.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class MsgLatestTypeReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/user/latest/get";
    }

    public MsgLatestTypeReq(String serverAddress) {
        super(serverAddress);
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
