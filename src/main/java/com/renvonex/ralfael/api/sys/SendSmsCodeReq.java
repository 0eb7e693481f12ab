/*
 * Asks the server to send an SMS code with a GET that carries the phone number and SMS type as
 * path segments rather than query parameters. The request is sent with null headers.
 */
package com.renvonex.ralfael.api.sys;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

// 发送短信
public class SendSmsCodeReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/sms/send/" + phoneNum + "/" + smsType;
    }

    private String phoneNum;
    private Integer smsType;

    public SendSmsCodeReq(String phone, Integer smsType) {
        this.phoneNum = phone;
        this.smsType = smsType;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), null, callBack);
    }
}
