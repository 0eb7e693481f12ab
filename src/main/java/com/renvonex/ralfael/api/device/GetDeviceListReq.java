/*
 * Requests one page of the device list with a GET request, putting the page number and page size
 * in the query string and the token in the headers.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class GetDeviceListReq extends AppBaseReq {


    /**
     * With the one-argument constructor, curPage keeps its default of 0 and pageSize stays 10, so
     * the URL ends in ?curPage=0&pageSize=10.
     */
    private int curPage;
    private int pageSize=10;

    public GetDeviceListReq(String header_token) {
        super(header_token);
    }

    public GetDeviceListReq(String header_token, int curPage, int pageSize) {
        super(header_token);

        this.curPage = curPage;
        this.pageSize = pageSize;
    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/list/get?curPage="+curPage+"&pageSize="+pageSize;
    }


    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }

}
