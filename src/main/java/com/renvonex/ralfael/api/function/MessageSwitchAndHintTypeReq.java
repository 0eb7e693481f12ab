/*
 * Reads the push configuration of this phone's push client with a GET to /user/query/pushConfig.
 * getAPI fetches the client id from the push SDK on every call and appends it as the clientid
 * query parameter, and no body is sent.
 */
package com.renvonex.ralfael.api.function;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class MessageSwitchAndHintTypeReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/query/pushConfig?clientid="+ PushManager.getInstance().getClientid(RalfaelApplication.getContext());
    }

    public MessageSwitchAndHintTypeReq(String serverAddress) {
        super(serverAddress);
    }
    @Override
    public void request(HttpUtil.HttpCallBack cb) {
        HttpUtil.getHttpUtil().getJson(getAPI(),getHeaders(),cb);
    }
}
