/*
 * Queries a device's bind info and status with a GET request. The serial is sent as the
 * deviceSerial query parameter and the token as a header.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class QueryBindDeviceReq extends AppBaseReq  {

    private String deviceSerial;

    public QueryBindDeviceReq(String header_token, String deviceSerial) {
        super(header_token);
        this.deviceSerial = deviceSerial;
    }


    @Override
    protected String getAPI() {
        // For example, serial A1 gives <server>/device/getBindInfoAndStatus?deviceSerial=A1, with
        // the value appended as given.
        return getServerAddress() + "/device/getBindInfoAndStatus?deviceSerial="+deviceSerial;
    }


    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }

}
