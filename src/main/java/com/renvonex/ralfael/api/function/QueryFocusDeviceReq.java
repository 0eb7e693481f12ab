/*
 * Requests address data with a GET to /userdata/getAddress that takes no parameters, sending only
 * the base-class headers and passing the server's reply straight to the supplied callback.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class QueryFocusDeviceReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/userdata/getAddress";
    }

    public QueryFocusDeviceReq(String serverAddress) {
        super(serverAddress);
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
