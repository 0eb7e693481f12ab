/*
 * Fetches the latest messages with a GET to /message/getLatestMsg that takes no parameters,
 * sending only the base-class headers and handing the reply to the callback.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class MsgLatestReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/getLatestMsg";
    }

    public MsgLatestReq(String serverAddress) {
        super(serverAddress);
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
