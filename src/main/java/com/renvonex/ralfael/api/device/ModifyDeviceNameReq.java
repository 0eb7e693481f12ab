/*
 * Renames a device by posting its serial and new name as a JSON body to /device/name/update, with
 * the token header from the base class.
 */
package com.renvonex.ralfael.api.device;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyDeviceNameReq extends AppBaseReq {


    private String deviceSerial;
    private String deviceName;
    public ModifyDeviceNameReq(String header_token,String deviceSerial,String deviceName) {
        super(header_token);
        this.deviceSerial=deviceSerial;
        this.deviceName=deviceName;

    }

    @Override
    protected String getAPI() {
        return getServerAddress() + "/device/name/update";
    }

    @Override
    protected JSONObject getJsonBody() {
        // For example, serial A1 and name Hall give {"deviceSerial":"A1","deviceName":"Hall"},
        // built on the base's fresh empty object.
        JSONObject jsonBody = super.getJsonBody();
        try {
            jsonBody.put(DEVICESERIAL, deviceSerial);
            jsonBody.put("deviceName", deviceName);
        } catch (JSONException e) {
            // The exception is only printed, and request() still posts the body as far as it was
            // filled.
            e.printStackTrace();
        }
        return jsonBody;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }

}
