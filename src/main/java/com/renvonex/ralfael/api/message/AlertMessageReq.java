/*
 * Fetches the latest alert for one device and alert type with a GET to
 * /message/device/alert/latest, carrying both filters in the query string.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class AlertMessageReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        // Values are concatenated as given: serial AB1 and type 2 give
        // ?deviceSerial=AB1&alertType=2, and a null type appears as the text null.
        return getServerAddress() + "/message/device/alert/latest?deviceSerial=" + deviceSerial + "&alertType=" + alertType;
    }

    private String deviceSerial;
    private Integer alertType;

    public AlertMessageReq(String serverAddress, String deviceSerial, Integer alertType) {
        super(serverAddress);
        this.deviceSerial = deviceSerial;
        this.alertType = alertType;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
