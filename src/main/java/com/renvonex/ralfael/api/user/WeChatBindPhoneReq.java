/*
 * After a WeChat login, binds a phone number to that WeChat identity. The constructor stores the
 * phone, SMS code and WeChatBean, and getJsonBody merges them with this device's push client id,
 * brand code and push tag. request then posts that JSON with null headers. No token is passed,
 * since the implicit no-argument base constructor runs.
 */
package com.renvonex.ralfael.api.user;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.model.WeChatBean;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.PhoneBrandUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登陆. 绑定手机号
 */
public class WeChatBindPhoneReq extends AppBaseReq {

    private String phone;
    private String smsCode;
    private WeChatBean weChatBean;


    @Override
    protected String getAPI() {
        return APIConfig.getServerAddress() + "/user/bindPhone";
    }

    public WeChatBindPhoneReq(String phone, String smsCode, WeChatBean weChatBean) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.weChatBean = weChatBean;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jo = new JSONObject();
        // Any JSONException stops filling the object and prints the trace, and the partly filled
        // object is still returned and sent.
        try {
            jo.put("headImage", weChatBean.getHeadimgurl());
            jo.put("nickName", weChatBean.getNickname());
            jo.put("openid", weChatBean.getOpenId());
            jo.put("unionid", weChatBean.getUnionId());
            jo.put("phone", phone);
            jo.put("registerCode", smsCode);
            // The push client id is read from PushManager for the application context each time
            // the body is built.
            jo.put("clientid", PushManager.getInstance().getClientid(RalfaelApplication.getContext()));
            // 手机品牌: 0 其他, 1 华为, 2 小米, 3 OPPO, 4 vivo
            int phoneType = 0;
            // The brand checks run in this order and the first match wins; a device matching none
            // keeps 0.
            if (PhoneBrandUtils.isHuaWeiPhone()) {
                phoneType = 1;
            } else if (PhoneBrandUtils.isXiaoMiPhone()) {
                phoneType = 2;
            } else if (PhoneBrandUtils.isOppoPhone()) {
                phoneType = 3;
            } else if (PhoneBrandUtils.isVivoPhone()) {
                phoneType = 4;
            }
            jo.put("phoneType", phoneType);
            jo.put("regid", RalfaelApplication.PUSH_TAG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, back);
    }


}
