/*
 * Sends a GET to the server's /echo path with null headers, so no token is attached and no body is
 * built.
 */
package com.renvonex.ralfael.api;

import com.renvonex.ralfael.util.HttpUtil;

public class EchoReq extends AppBaseReq {

    public EchoReq() {
    }


    @Override
    protected String getAPI() {
        return getServerAddress() + "/echo";
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {


        HttpUtil.getHttpUtil().getJson(getAPI(), null, callBack);
    }



}
