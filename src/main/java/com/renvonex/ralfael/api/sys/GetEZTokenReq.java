/*
 * Sends a GET for a per-user token, with the account id as the last path segment and the caller's
 * token in the headers.
 */
package com.renvonex.ralfael.api.sys;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

public class GetEZTokenReq extends AppBaseReq {
    private String accountId;

    @Override
    protected String getAPI() {
        // A null accountId becomes the text null in the path.
        return getServerAddress() + "/ezviz/token/get/user/" + accountId;
    }

    public GetEZTokenReq(String joToken, String accountId) {
        super(joToken);
        this.accountId = accountId;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), getHeaders(), callBack);
    }
}
