/*
 * Fetches one device's info with a GET request that has no body. The serial is the last path
 * segment, and the token travels in the headers.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class GetDeviceInfoReq extends AppBaseReq {


    private String deviceSerial;


    public GetDeviceInfoReq(String header_token,String deviceSerial) {
        super(header_token);
        this.deviceSerial=deviceSerial;

    }

    @Override
    protected String getAPI() {
        // For example, serial A1 gives <server>/device/info/get/A1; a null serial is concatenated
        // as the text "null".
        return getServerAddress() + "/device/info/get/"+deviceSerial;
    }


    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }

}
