/*
 * Queries the switch states of one device's functions from /function/switch/query by form post.
 * getFormBody adds deviceUid to the map returned by the base class instead of creating a new map,
 * so any entries the base class supplies are sent as well.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.Map;

public class GetSwitchStatusReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/switch/query";
    }
    private String deviceUid;
    public GetSwitchStatusReq(String serverAddress,String deviceUid) {
        super(serverAddress);
        this.deviceUid = deviceUid;
    }

    @Override
    protected Map<String, Object> getFormBody() {
        // The base map must be mutable, because put is called on it directly.
        Map<String, Object> body = super.getFormBody();
        body.put("deviceUid",deviceUid);
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postForm(getAPI(),getFormBody(),getHeaders(),cb);
    }
}
