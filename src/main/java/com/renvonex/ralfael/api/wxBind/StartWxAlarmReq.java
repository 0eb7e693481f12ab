/*
 * Turns on WeChat push alarms for a user by posting {"userUid": ...} as JSON to the WeChat server
 * address. No token is set, and the headers argument is null.
 */
package com.renvonex.ralfael.api.wxBind;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StartWxAlarmReq extends AppBaseReq {

    private String userUid;

    public StartWxAlarmReq(String userUid) {
        this.userUid = userUid;
    }

    @Override
    protected String getAPI() {
        return APIConfig.getServerWxAddress() + "/user/start/wx/push";
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject jo = new JSONObject();
        // If put throws, the trace is printed and an empty object is posted.
        try {
            jo.put("userUid", userUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), null, back);
    }


}
