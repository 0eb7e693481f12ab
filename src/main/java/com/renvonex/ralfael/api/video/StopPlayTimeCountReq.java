/*
 * Ends video playback timing for a device by posting a form with the device uid and the played
 * duration to "/video/count/stop", along with the base class headers.
 */
package com.renvonex.ralfael.api.video;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放计时.停止 把播放时长上报
 */
public class StopPlayTimeCountReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/video/count/stop";
    }

    private String deviceUid;

    /**
     * Elapsed play time as given by the caller; it is sent unchanged, so its unit is whatever the
     * caller measured.
     */
    private long playTime;

    public StopPlayTimeCountReq(String token, String deviceUid, long playTime){
        super(token);
        this.deviceUid = deviceUid;
        this.playTime = playTime;
    }

    @Override
    protected Map<String, Object> getFormBody() {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceUid", deviceUid);
        data.put("playTime", playTime);
        return data;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), back);
    }

}
