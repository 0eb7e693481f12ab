/*
 * Message row with two constructors that fill different fields, plus a deviceUid that is set
 * afterwards.
 */
package com.renvonex.ralfael.model;

import java.util.Date;

/**
 * 消息记录。MessageActivity 用 (Date, content, type)，MessageListActivity 用
 * (createTime, msgType, image, content)，两种都以 getType 给出消息类型。
 */
public class MessageRecord {
    private Date date;
    private String createTime;
    private String content;
    private int type;
    private String image;
    private String deviceUid;

    /**
     * Leaves createTime and image null.
     */
    public MessageRecord(Date date, String content, int type) {
        this.date = date;
        this.content = content;
        this.type = type;
    }

    /**
     * Leaves date null, so getDate returns null for such a record; msgType goes into the same type
     * field as the other constructor.
     */
    public MessageRecord(String createTime, int msgType, String image, String content) {
        this.createTime = createTime;
        this.type = msgType;
        this.image = image;
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    /**
     * Neither constructor sets deviceUid, so it stays null until this is called.
     */
    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }
}
