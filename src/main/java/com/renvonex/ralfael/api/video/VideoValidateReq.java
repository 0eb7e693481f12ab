/*
 * Submits a phone number and SMS code to validate video playback, posting them as a form with the
 * base class headers to "/video/validate".
 */
package com.renvonex.ralfael.api.video;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放校验
 */
public class VideoValidateReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/video/validate";
    }

    private String phone;
    private String smsCode;

    public VideoValidateReq(String token, String phone, String smsCode){
        super(token);
        this.phone = phone;
        this.smsCode = smsCode;
    }


    @Override
    protected Map<String, Object> getFormBody() {
        Map<String, Object> data = new HashMap<>();
        // The phone is sent under the key "phoneNum", not "phone", so the form key differs from
        // the field name.
        data.put("phoneNum", phone);
        data.put("smsCode", smsCode);
        return data;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), back);
    }

}
