/*
 * Pages through messages of one type for one device with a GET to /message/getMsgByType, sending
 * msgType, page, size and deviceUid as query parameters.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.net.URLEncoder;

public class MsgHistoryTypeReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/getMsgByType?msgType=" + msgType + "&page=" + curPage + "&size=" + pageSize+"&deviceUid="+deviceUid;
    }

    private Integer msgType;
    private Integer curPage;
    private Integer pageSize;
    private String deviceUid;

    public MsgHistoryTypeReq(String serverAddress, Integer msgType, Integer curPage, Integer pageSize,String deviceUid) {
        super(serverAddress);
        try {
            this.msgType = msgType;
            this.curPage = curPage;
            this.pageSize = pageSize;
            // deviceUid is URL-encoded as UTF-8 once, here, because getAPI pastes it raw into the
            // query. The three Integer fields are set first, so they keep their values if encoding
            // throws.
            this.deviceUid=URLEncoder.encode(deviceUid,"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
