/*
 * Queries the rest-detection settings of one device at /restdetect/query. getFormBody returns a
 * new single-entry map holding the device uid. request posts it as a form with the base headers,
 * and the callback gets the server's response.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class GetRestDetectReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/restdetect/query";
    }

    private String deviceUid;
    public GetRestDetectReq(String serverAddress, String deviceUid) {
        super(serverAddress);
        this.deviceUid = deviceUid;
    }

    @Override
    protected Map<String, Object> getFormBody() {
        Map<String,Object> formBody = new HashMap<>();
        formBody.put("deviceUid",deviceUid);
        return formBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().postForm(getAPI(),getFormBody(),getHeaders(),cb);
    }
}
