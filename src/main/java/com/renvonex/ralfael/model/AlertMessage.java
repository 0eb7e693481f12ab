/*
 * Alert detail that is fixed once built by its one constructor; only image, gif and createTime can
 * be read from outside.
 */
package com.renvonex.ralfael.model;

/**
 * 设备告警详情（/message/device/alert/list 的 alertDetails 项），image 与 gif 可为 null
 */
public class AlertMessage {
    private String messageUid;
    private String title;
    private String text;
    private String image;
    private String gif;
    private String deviceSerial;
    //毫秒时间戳
    private long createTime;

    public AlertMessage(String messageUid, String title, String text, String image, String gif,
                        String deviceSerial, long createTime) {
        this.messageUid = messageUid;
        this.title = title;
        this.text = text;
        this.image = image;
        this.gif = gif;
        this.deviceSerial = deviceSerial;
        this.createTime = createTime;
    }

    /**
     * May return null, as may getGif, so callers check before loading either URL.
     */
    public String getImage() {
        return image;
    }

    public String getGif() {
        return gif;
    }

    /**
     * In milliseconds, so it can be passed to new Date(long) unchanged.
     */
    public long getCreateTime() {
        return createTime;
    }
}
