/*
 * Pages through all of the user's messages with a GET to /message/user/all/get, carrying page,
 * page size and sort in the query string.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class MessageRecordReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/user/all/get?curPage=" + curPage + "&pageSize=" + pageSize + "&sort=" + sort;
    }

    private int curPage;
    private int pageSize = 10;
    private int sort;

    /**
     * Leaves curPage and sort at 0 and pageSize at 10, so the request asks for
     * ?curPage=0&pageSize=10&sort=0.
     */
    public MessageRecordReq(String serverAddress) {
        super(serverAddress);
    }

    public MessageRecordReq(String serverAddress, int curPage, int pageSize, int sort) {
        super(serverAddress);
        this.curPage = curPage;
        this.pageSize = pageSize;
        this.sort = sort;
    }
    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
