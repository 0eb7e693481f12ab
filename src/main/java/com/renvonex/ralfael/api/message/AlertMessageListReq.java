/*
 * Asks /message/device/alert/list for one page of alert messages, filtered by device serial and
 * alert type, by POSTing those filters and the paging values as JSON.
 */
package com.renvonex.ralfael.api.message;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertMessageListReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/message/device/alert/list";
    }

    private Integer alertType;
    private String deviceSerial;
    /**
     * These defaults never reach the request, because the only constructor always overwrites them,
     * even with null.
     */
    private Integer curPage = 0;
    private Integer pageSize = 10;

    public AlertMessageListReq(String serverAddress,
                               String deviceSerial,
                               Integer alertType,
                               Integer curPage,
                               Integer pageSize) {
        super(serverAddress);
        this.curPage = curPage;
        this.pageSize = pageSize;
        this.alertType = alertType;
        this.deviceSerial = deviceSerial;
    }

    @Override
    protected JSONObject getJsonBody() {
        // A fresh object is used, so the body carries only these four keys. In org.json, putting a
        // null Integer removes the key instead of sending null, so a null alertType is left out of
        // the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alertType", alertType);
            jsonObject.put("deviceSerial", deviceSerial);
            jsonObject.put("curPage", curPage);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
