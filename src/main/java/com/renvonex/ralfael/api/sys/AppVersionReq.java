/*
 * Builds and sends an authenticated GET that asks the server for app version information.
 */
package com.renvonex.ralfael.api.sys;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class AppVersionReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // The appType query value is fixed, so every instance asks for the same type.
        return getServerAddress() + "/app/version/get?appType=1";
    }

    public AppVersionReq(String token) {
        super(token);
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
