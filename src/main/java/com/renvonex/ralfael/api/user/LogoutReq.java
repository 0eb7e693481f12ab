/*
 * Logs out by posting a form rather than JSON, with the caller's token in the headers. The form's
 * only field is the push client id.
 */
package com.renvonex.ralfael.api.user;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class LogoutReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/logout";
    }

    public LogoutReq(String token) {
        super(token);
    }

    @Override
    protected Map getFormBody() {
        Map<String, String> body = new HashMap<>();
        //noinspection ConstantConditions
        body.put("clientid", PushManager.getInstance().getClientid(RalfaelApplication.getContext()));
        return body;
    }

    // postForm
    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), callBack);
    }
}
