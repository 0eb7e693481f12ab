/*
 * Posts the chosen province and city as JSON to the server's user address endpoint, with the
 * headers AppBaseReq builds from the token.
 */
package com.renvonex.ralfael.api.user;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存用户选择的天气地址，QueryFocusDeviceReq 读回 province/city
 */
public class ChangeWeatherLocationReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        // The server address is read each time the request is sent, not when it is built.
        return APIConfig.getServerAddress() + "/user/updateAddress";
    }

    private String province;
    private String city;

    public ChangeWeatherLocationReq(String token, String province, String city) {
        super(token);
        this.province = province;
        this.city = city;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject body = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null province or city is
            // left out of the body.
            body.put("province", province);
            body.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
