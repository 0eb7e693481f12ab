/*
 * Pages through a device's messages with a GET to /message/device/get, putting the serial, page,
 * page size and sort into the query string.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class DeviceMessageReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/device/get?deviceSerial=" + deviceSerial + "&curPage=" + curPage + "&pageSize=" + pageSize + "&sort=" + sort;
    }

    private String deviceSerial;
    private int curPage;
    private int pageSize = 10;
    private int sort;

    /**
     * With this constructor, curPage and sort stay 0 and pageSize stays 10, so the URL ends
     * ?deviceSerial=X&curPage=0&pageSize=10&sort=0.
     */
    public DeviceMessageReq(String serverAddress, String deviceSerial) {
        super(serverAddress);
        this.deviceSerial = deviceSerial;
    }

    public DeviceMessageReq(String serverAddress, String deviceSerial, int curPage, int pageSize, int sort) {
        super(serverAddress);
        this.deviceSerial = deviceSerial;
        this.curPage = curPage;
        this.pageSize = pageSize;
        this.sort = sort;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
