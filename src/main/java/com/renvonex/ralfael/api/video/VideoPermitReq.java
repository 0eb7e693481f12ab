/*
 * Asks whether video playback is permitted for a device by posting the device uid as the only form
 * field, with the base class headers, to "/video/play/permit".
 */
package com.renvonex.ralfael.api.video;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放允许
 */
public class VideoPermitReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/video/play/permit";
    }

    private String deviceUid;

    public VideoPermitReq(String token, String deviceUid){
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
