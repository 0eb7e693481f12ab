/*
 * Reads a user's WeChat binding info with a GET to the WeChat server address, passing the user uid
 * in the query string and sending the base class headers.
 */
package com.renvonex.ralfael.api.wxBind;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

public class AppBindStateReq extends AppBaseReq {

    private String userUid;

    public AppBindStateReq(String userUid) {
        this.userUid = userUid;
    }

    @Override
    protected String getAPI() {
        return APIConfig.getServerWxAddress()+"/user/wx/userInfo?userUid="+userUid;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
       HttpUtil.getHttpUtil().getJson(getAPI(),getHeaders(),back);
    }
}
