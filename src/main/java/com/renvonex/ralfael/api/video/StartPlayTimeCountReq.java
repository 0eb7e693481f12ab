/*
 * Tells the server that video playback timing starts for one device. The device uid is the only
 * form field, posted with the base class headers to "/video/count/start". StopPlayTimeCountReq is
 * the matching call that reports the elapsed time.
 */
package com.renvonex.ralfael.api.video;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放计时.开始
 */
public class StartPlayTimeCountReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/video/count/start";
    }

    private String deviceUid;

    public StartPlayTimeCountReq(String token, String deviceUid){
        super(token);
        this.deviceUid = deviceUid;
    }


    @Override
    protected Map<String, Object> getFormBody() {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceUid", deviceUid);
        return data;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), back);
    }

}
