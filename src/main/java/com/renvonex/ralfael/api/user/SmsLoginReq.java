/*
 * Posts the phone and the SMS code to the SMS login endpoint with null headers. It adds the push
 * client id, a device-brand code and a push tag, the same device fields that LoginNewReq and the
 * social-login request send.
 */
package com.renvonex.ralfael.api.user;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.PhoneBrandUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/smsLogin";
    }

    private String phone;
    private String smsCode;

    public SmsLoginReq(String phone,String smsCode) {
        this.phone = phone;
        this.smsCode = smsCode;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("phone",phone);
            // The code is sent under smsLoginCode, not smsCode as in the reset and phone-change
            // requests.
            body.put("smsLoginCode",smsCode);
            body.put("clientid", PushManager.getInstance().getClientid(RalfaelApplication.getContext()));
            // The first matching brand check decides the code; if none matches, 0 is sent.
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
            // Errors are only logged, and the partial body is still sent.
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, callBack);
    }
}
