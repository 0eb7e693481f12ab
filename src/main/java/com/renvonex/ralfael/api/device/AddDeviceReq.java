/*
 * Posts a device serial and a validate code as a JSON body to /device/add, with the token header
 * from the base class. getJsonBody() builds the body and request() sends it.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDeviceReq extends AppBaseReq {


    private String deviceSerial;
    private String  validateCode;


    public AddDeviceReq(String header_token,String deviceSerial,String validateCode) {
        super(header_token);
        this.deviceSerial=deviceSerial;
        this.validateCode=validateCode;

    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/add";
    }

    @Override
    protected JSONObject getJsonBody() {
        // Builds on the base's fresh empty object; for example, serial A1 and code XYZ give
        // {"deviceSerial":"A1","validateCode":"XYZ"}.
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put(DEVICESERIAL, deviceSerial);
            jsonBody.put("validateCode", validateCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }

}
