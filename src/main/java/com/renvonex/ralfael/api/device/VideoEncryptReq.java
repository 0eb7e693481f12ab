/*
 * Sends a device uid and an encrypt value to /device/encrypt/update as form fields through
 * postForm, not as a JSON body, with the token header from the base class.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.Map;

public class VideoEncryptReq extends AppBaseReq {


    private String deviceUid;
    private Integer encrypt;

    public VideoEncryptReq(String header_token,String deviceUid,Integer encrypt) {
        super(header_token);
        this.deviceUid=deviceUid;
        this.encrypt=encrypt;

    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/encrypt/update";
    }

    @Override
    protected Map<String,Object> getFormBody() {
        // Fills a fresh map from the base; for example, uid u1 and encrypt 1 give the fields
        // deviceUid=u1 and encrypt=1.
        Map<String,Object> formBody = super.getFormBody();
        formBody.put("deviceUid", deviceUid);
        formBody.put("encrypt", encrypt);
        return formBody;
    }



    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        // The form map and the header map are both rebuilt on each call, so each call sends the
        // values held in the fields.
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), callBack);
    }

}
