/*
 * Gathers what is needed to build one notification. The four constructor values are required;
 * everything else is optional and stays null or 0 unless set. NotificationUtil reads it back
 * through the getters, and flags starts with auto-cancel and only gains bits.
 */
package com.renvonex.ralfael.notification.param;

import android.app.Notification;
import android.app.PendingIntent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * 通知参数，由 NotificationUtil.showNotification 生成通知
 */
public class NotificationParam {
    private int id;
    private int smallIcon;
    private String contentTitle;
    private String contentText;
    private PendingIntent contentIntent;
    private int visibility;
    private int priority;
    //1 时响铃并长震动
    private int force;
    private String ticker;
    /**
     * Stored as given; the array is not copied, so later changes to it show through.
     */
    private long[] vibrate;
    private Uri sound;
    /**
     * style is for NotificationCompat and style26 is a platform Notification.Style; either may be
     * left null.
     */
    private NotificationCompat.Style style;
    private Notification.Style style26;
    /**
     * 8.0 以下 NotificationUtil 用它整个替换通知的 flags，所以默认带上构建时的点击后自动消失。
     */
    private int flags = Notification.FLAG_AUTO_CANCEL;

    /**
     * Visibility, priority and force all stay 0 unless their setters are called.
     */
    public NotificationParam(int id, int smallIcon, String contentTitle, String contentText) {
        this.id = id;
        this.smallIcon = smallIcon;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    /**
     * 默认效果只以 flags 生效：含 DEFAULT_LIGHTS 时加上 FLAG_SHOW_LIGHTS。
     */
    public void setDefaults(int defaults) {
        // Only DEFAULT_LIGHTS has any effect: DEFAULT_SOUND or DEFAULT_VIBRATE alone leave flags
        // unchanged, and no call removes a bit. Example: setDefaults(Notification.DEFAULT_ALL)
        // changes flags from FLAG_AUTO_CANCEL to FLAG_AUTO_CANCEL | FLAG_SHOW_LIGHTS.
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Always includes FLAG_AUTO_CANCEL, because nothing clears it.
     */
    public int getFlags() {
        return flags;
    }

    public int getId() {
        return id;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public long[] getVibrate() {
        return vibrate;
    }

    public void setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
    }

    public Uri getSound() {
        return sound;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public NotificationCompat.Style getStyle() {
        return style;
    }

    public void setStyle(NotificationCompat.Style style) {
        this.style = style;
    }

    public Notification.Style getStyle26() {
        return style26;
    }

    public void setStyle26(Notification.Style style26) {
        this.style26 = style26;
    }
}
