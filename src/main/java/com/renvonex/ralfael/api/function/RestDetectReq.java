/*
 * Posts a device's restDetect switch to /function/restdetect, together with a wake time and a
 * sleep time that are each split into an hour and a minute. The constructor captures all the
 * values, getJsonBody merges them into the base body, and request sends that body as JSON with the
 * base-class headers.
 */
package com.renvonex.ralfael.api.function;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RestDetectReq extends AppBaseReq {

    @Override
    protected String getAPI() {
        return getServerAddress() + "/function/restdetect";
    }

    private String deviceUid;
    private boolean restDetect;
    /**
     * Hours and minutes are sent as separate integers exactly as given, with no range check and no
     * check that wake comes before sleep. A wake time of 7 and 30 goes out as wakeHour 7 and
     * wakeMinute 30.
     */
    private int wakeHour, wakeMinute, sleepHour, sleepMinute;

    public RestDetectReq(String serverAddress,
                         String deviceUid,
                         boolean restDetect,
                         int wakeHour,
                         int wakeMinute,
                         int sleepHour,
                         int sleepMinute) {
        super(serverAddress);
        this.deviceUid = deviceUid;
        this.restDetect = restDetect;
        this.wakeHour = wakeHour;
        this.wakeMinute = wakeMinute;
        this.sleepHour = sleepHour;
        this.sleepMinute = sleepMinute;
    }

    @Override
    protected JSONObject getJsonBody() {
        JSONObject req = super.getJsonBody();
        try {
            req.put("deviceUid", deviceUid);
            req.put("restDetect", restDetect);
            req.put("wakeHour", wakeHour);
            req.put("wakeMinute", wakeMinute);
            req.put("sleepHour", sleepHour);
            req.put("sleepMinute", sleepMinute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return req;
    }

    @Override
    public void request(HttpUtil.HttpCallBack callBack) {
        HttpUtil.getHttpUtil().postJson(getAPI(), getJsonBody(), getHeaders(), callBack);
    }
}
