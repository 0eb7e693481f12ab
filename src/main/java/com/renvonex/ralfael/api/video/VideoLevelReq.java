/*
 * Changes the recording quality of one camera on a device. The constructor stores the device uid,
 * camera number and level, and getFormBody sends all three as form fields in a POST with the base
 * class headers to "/videolevel/update".
 */
package com.renvonex.ralfael.api.video;

import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改视频录制模式（画质）
 */
public class VideoLevelReq extends AppBaseReq {
    @Override
    protected String getAPI() {
        return getServerAddress() + "/videolevel/update";
    }

    private String deviceUid;

    /**
     * Boxed Integer, so a caller may pass null, and it is put into the form map as is.
     */
    private Integer cameraNo;

    private Integer videoLevel;

    public VideoLevelReq(String token, String deviceUid, Integer cameraNo, Integer videoLevel) {
        super(token);
        this.deviceUid = deviceUid;
        this.cameraNo = cameraNo;
        this.videoLevel = videoLevel;
    }

    @Override
    protected Map<String, Object> getFormBody() {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceUid", deviceUid);
        data.put("cameraNo", cameraNo);
        data.put("videoLevel", videoLevel);
        return data;
    }

    @Override
    public void request(HttpUtil.HttpCallBack back) {
        HttpUtil.getHttpUtil().postForm(getAPI(), getFormBody(), getHeaders(), back);
    }

}
