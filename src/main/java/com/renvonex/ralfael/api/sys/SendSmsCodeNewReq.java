/*
 * Asks the server to send an SMS code with a GET whose phone number and SMS type travel as query
 * parameters. The constructor takes no token, and the request is sent with null headers.
 */
package com.renvonex.ralfael.api.sys;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

// 发送短信
public class SendSmsCodeNewReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/sms/send?phoneNum=" + phoneNum + "&smsType=" + smsType;
    }

    private String phoneNum;
    private Integer smsType;

    public SendSmsCodeNewReq(String phoneNum, Integer smsType) {
        this.phoneNum = phoneNum;
        this.smsType = smsType;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().getJson(getAPI(), null, callBack);
    }
}
