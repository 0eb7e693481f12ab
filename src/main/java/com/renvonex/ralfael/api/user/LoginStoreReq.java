/*
 * Posts the current user's uid and phone, read from the CurrentUser singleton, to the mall login
 * endpoint on the store server address, with null headers.
 */
package com.renvonex.ralfael.api.user;

import android.content.Context;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStoreReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getStoreServerAddress() + "/user/mallLogin";
    }
    Context mContext;
    public LoginStoreReq(Context getContext){
        mContext = getContext;
    }
    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // Both values are read from CurrentUser each time the body is built, so that singleton
            // must be filled before request is called.
            body.put("userUid", CurrentUser.getInstance().getUserUid());
            body.put("phone",CurrentUser.getInstance().getPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(),getJsonBody(),null,callBack);
    }
}
