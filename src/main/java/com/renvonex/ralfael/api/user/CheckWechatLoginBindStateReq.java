/*
 * Posts third-party login identifiers and profile data to the login endpoint with null headers.
 * The body also carries the push client id, a device-brand code and a push tag. It is assembled
 * only when request runs, so the client id is whatever the push SDK reports at that moment.
 */
package com.renvonex.ralfael.api.user;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.PhoneBrandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckWechatLoginBindStateReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/wxLogin";
    }

    private String openId;
    private String unionId;

    private String headimgurl;
    private String nickname;

    /**
     * The constructor only stores the four strings and checks none of them; a null one leaves its
     * key out of the body.
     */
    public CheckWechatLoginBindStateReq(String openId, String unionId, String headimgurl, String nickname) {
        this.openId = openId;
        this.unionId = unionId;
        this.headimgurl = headimgurl;
        this.nickname = nickname;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("headImage",headimgurl);
            body.put("nickName",nickname);
            body.put("unionid",unionId);
            body.put("openid",openId);
            body.put("clientid", PushManager.getInstance().getClientid(RalfaelApplication.getContext()));
            // The brand checks run in order and the first match wins; a phone that matches none
            // keeps 0.
            int phoneType = 0;
            //1=华为手机 2=小米手机 3=Oppo 4=vivo
            if(PhoneBrandUtils.isHuaWeiPhone()) {
                phoneType = 1;
            }else if(PhoneBrandUtils.isXiaoMiPhone()) {
                phoneType = 2;
            }else if(PhoneBrandUtils.isOppoPhone()){
                phoneType = 3;
            }else if(PhoneBrandUtils.isVivoPhone()){
                phoneType = 4;
            }
            body.put("phoneType",phoneType);
            body.put("regid",RalfaelApplication.PUSH_TAG);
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
