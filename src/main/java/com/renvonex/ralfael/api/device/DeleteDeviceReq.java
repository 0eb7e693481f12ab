/*
 * Posts a single device serial as a JSON body to /device/delete, with the token header from the
 * base class.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDeviceReq extends AppBaseReq {


    private String deviceSerial;


    public DeleteDeviceReq(String header_token,String deviceSerial) {
        super(header_token);
        this.deviceSerial=deviceSerial;

    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/delete";
    }

    @Override
    protected JSONObject getJsonBody() {
        // For example, serial A1 gives the body {"deviceSerial":"A1"}, built on the base's fresh
        // empty object.
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put(DEVICESERIAL, deviceSerial);
        } catch (JSONException e) {
            // A failed put is only printed, and request() still posts the possibly empty body.
            e.printStackTrace();
        }
        return jsonBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }

}
