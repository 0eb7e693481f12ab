/*
 * Fetches the device address list with a GET to /device/getAddressList that has no body and no
 * parameters, so the only inputs are the server address and the base-class headers.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class QueryDeviceListLocationReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/getAddressList";
    }

    public QueryDeviceListLocationReq(String serverAddress) {
        super(serverAddress);
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
