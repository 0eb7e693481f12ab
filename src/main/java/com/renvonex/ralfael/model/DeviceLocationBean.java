/*
 * Address-list row filled by Gson through reflection; it has no setters.
 */
package com.renvonex.ralfael.model;

import com.google.gson.annotations.SerializedName;

/**
 * 设备地址列表项（/device/getAddressList，由 Gson 解析）
 */
public class DeviceLocationBean {
    /**
     * A JSON field that is absent leaves the default value: null for the strings and 0 for favor
     * and status, which read as not focused and not online.
     */
    @SerializedName("deviceUid")
    private String deviceUid;

    @SerializedName("deviceName")
    private String deviceName;

    //1 为当前关注的设备
    @SerializedName("favor")
    private int favor;

    //1 为在线
    @SerializedName("status")
    private int status;

    public String getDeviceUid() {
        return deviceUid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getFavor() {
        return favor;
    }

    public int getStatus() {
        return status;
    }
}
