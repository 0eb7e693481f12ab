/*
 * Listens to notifications posted and removed anywhere on the device. For a posted one it reads
 * the title and text extras and singles out this app's own notifications whose title contains
 * 摔倒报警. For a removed one it logs the title and text.
 */
package com.renvonex.ralfael.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("NewApi")
public class NotificationMonitorService extends NotificationListenerService {

    public static final String FALL_ALARM = "FALL_ALARM";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle bundle = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName();
        // Either extra may be absent and come back null; StringUtils.equals and contains return
        // false for null, so such notifications fail the match.
        String notificationTitle = bundle.getString(Notification.EXTRA_TITLE);
        String notificationText = bundle.getString(Notification.EXTRA_TEXT);
        try {
            if (StringUtils.equals(notificationPkg, "com.renvonex.ralfael") && StringUtils.contains(notificationTitle, "摔倒报警")) {
                String msg = notificationText.split("\\[")[0];
                String time = notificationText.split("\\[")[1].split("\\]")[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName();
        String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
        String notificationText = extras.getString(Notification.EXTRA_TEXT);
        // A missing extra appears as the word null in this log.
        Log.e("XSL_Test", "Notification removed " + notificationTitle + " & " + notificationText);
    }
}
