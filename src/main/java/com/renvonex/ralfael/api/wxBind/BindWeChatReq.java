/*
 * Links the signed-in app account to a WeChat unionid by posting {"unionid": ...} as JSON with the
 * base class headers to the main server address.
 */
package com.renvonex.ralfael.api.wxBind;

import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app 完成账号和微信的绑定
 */
public class BindWeChatReq extends AppBaseReq {
    private String unionid;

    public BindWeChatReq(String unionid) {
        // The token is read from RalfaelApplication when the request is constructed, so the
        // request carries the token that was current at creation, not at sending.
        super(RalfaelApplication.getRalfaelToken());
        this.unionid = unionid;
    }

    @Override
    protected String getAPI() {
        return APIConfig.getServerAddress()+"/user/bindWeChat";
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("unionid",unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postJson(getAPI(),getJsonBody(),getHeaders(),back);
    }
}
