/*
 * Posts a phone number as a JSON body to the /user/wxRegisterCode endpoint, with no token, since
 * this request is constructed without one.
 */
package com.renvonex.ralfael.api;

import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindPhoneGetCodeReq extends AppBaseReq {

    private String phone;

    public WeChatBindPhoneGetCodeReq(String phone) {
        this.phone = phone;
    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/user/wxRegisterCode";
    }

    @Override
    protected JSONObject getJsonBody() {

        JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is only printed, and the object that is returned and sent
        // may lack the phone field.
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;


    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {


        // Passes null headers instead of getHeaders(), so no header_token entry is sent.
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, callBack);
    }



}
