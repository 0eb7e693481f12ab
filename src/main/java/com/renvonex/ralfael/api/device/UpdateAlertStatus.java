/*
 * Sends a device uid and an alert value to /device/alert/update as form fields through postForm,
 * not as a JSON body, with the token header from the base class.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.Map;

public class UpdateAlertStatus extends AppBaseReq {


    private String deviceUid;
    private Integer alert;

    public UpdateAlertStatus(String header_token,String deviceUid,Integer alert) {
        super(header_token);
        this.deviceUid=deviceUid;
        this.alert=alert;

    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/alert/update";
    }

    @Override
    protected Map<String,Object> getFormBody() {
        // Fills a fresh map from the base; alert is an Integer, so a null value is stored as a
        // null entry under "alert".
        Map<String,Object> formBody = super.getFormBody();
        formBody.put("deviceUid", deviceUid);
        formBody.put("alert", alert);
        return formBody;
    }



    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        // The form map and the header map are both rebuilt on each call, so each call sends the
        // values held in the fields.
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), callBack);
    }

}
