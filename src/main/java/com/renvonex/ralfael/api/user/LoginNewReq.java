/*
 * Sends a phone-and-password login as a JSON POST with null headers, since the constructor takes
 * no token. The body also carries the push client id, a device-brand code and a push tag, all read
 * when the body is built.
 */
package com.renvonex.ralfael.api.user;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.PhoneBrandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return APIConfig.getServerAddress() + "/user/login";
    }

    private String phone;
    private String password;

    public LoginNewReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // The same phone value is sent under both account and phone.
            body.put("account", phone);
            body.put("phone",phone);
            body.put("password", password);
            body.put("clientid", PushManager.getInstance().getClientid(RalfaelApplication.getContext()));
            // The brands are tested in a fixed order and the first match sets the code; otherwise
            // 0 is sent.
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
            // A JSONException stops the remaining puts, yet the partly filled body is still
            // posted.
            e.printStackTrace();
        }

        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, callBack);
    }
}
