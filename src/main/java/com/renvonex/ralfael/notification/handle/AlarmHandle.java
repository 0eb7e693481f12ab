/*
 * Turns a JSON alarm message into a loud system notification and a broadcast. handle parses the
 * fields, loads the picture from imgUrl, and builds a NotificationParam with lights, maximum
 * priority, a 6-second vibration and a bundled sound. It adds a big-picture style only when the
 * picture loaded. Ids come from the static counter in nextNotificationId, which FallAlarmHandle
 * also calls, so both handlers share one sequence.
 */
package com.renvonex.ralfael.notification.handle;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.MessageListActivity;
import com.renvonex.ralfael.notification.param.NotificationParam;
import com.renvonex.ralfael.util.ImageUtil;
import com.renvonex.ralfael.util.NotificationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmHandle implements TransmissionHandle{

    private static final String TAG = "FallAlarmHandle";

    /**
     * This field and lastAssignedId hold the last candidate and the last id returned; together
     * they bound the run of ids already used, and both start at 0.
     */
    private static int lastCandidateId;

    private static int lastAssignedId;

    /**
     * Trace: a fresh counter returns candidate 5093000 as is; the same candidate again gives
     * 5093001, then 5093002. The next second's 5093001 still falls between the last candidate and
     * the last id, so it gives 5093003. The method is synchronized so two callers cannot both read
     * the same last id.
     */
    static synchronized int nextNotificationId(int candidate) {
        int id = (candidate <= lastAssignedId && candidate >= lastCandidateId) ? lastAssignedId + 1 : candidate;
        lastCandidateId = candidate;
        lastAssignedId = id;
        return id;
    }

    /**
     * 报警消息处理
     *
     * @param context     context
     * @param jsonMessage jsonMessage
     */
    @Override
    public void handle(Context context, String jsonMessage) {

        // Fields are read with opt*, so a missing key gives an empty string or 0. Only text that
        // is not valid JSON throws, and then neither the notification nor the broadcast happens.
        try {
            JSONObject jsonObject = new JSONObject(jsonMessage);
            String imgUrl = jsonObject.optString("imgUrl");
            String deviceSerial = jsonObject.optString("deviceSerial");
            String deviceName = jsonObject.optString("deviceName");
            String deviceUid = jsonObject.optString("deviceUid");
            int alertType = jsonObject.optInt("alertType");
            int force = jsonObject.optInt("force");

            // When this is null, the style and the device extras are all skipped. That leaves the
            // plain title and content, and a click intent carrying only MessageType.
            Bitmap image = ImageUtil.decodeUriAsBitmapFromNet(imgUrl);
            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            int messageType = jsonObject.optInt("messageType");

            // The notification id is the day and time as "ddHHmmss", with HH on the 24-hour clock.
            // For example, day 05 at 09:30:00 gives "05093000", which parses to 5093000. The
            // largest value, 31235959, fits in an int. Alarms in the same second get the next free id.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddHHmmss", Locale.SIMPLIFIED_CHINESE);
            Date dt = new Date();
            String value = simpleDateFormat.format(dt);
            NotificationParam notificationParam = new NotificationParam(nextNotificationId(Integer.valueOf(value)), R.mipmap.icon_ralfael1,
                    title, content);
            notificationParam.setForce(force);
            // 先设置对应默认值
            notificationParam.setDefaults(Notification.DEFAULT_LIGHTS);
            // 设置优先级
            notificationParam.setPriority(Notification.PRIORITY_MAX);
            // 设置震动
            notificationParam.setVibrate(new long[]{0L, 6000L});
            // 设置自定义提示音
            notificationParam.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound));
            notificationParam.setTicker(title);

            // Sent for every parsed message; it gains DeviceUid only in the image branch below.
            Intent notificationIntent = new Intent("com.renvonex.action.DETECT_ALERT_ACTION");
            /**
             * 不同版本适配
             * 26适用的 BigPictureStyle 在 support 中是没有的
             * 适用大图显示
             */
            Intent alarmDeviceMonitorDetailActivity = new Intent(context, MessageListActivity.class);

            alarmDeviceMonitorDetailActivity.putExtra("MessageType", messageType);
            if (image != null) {

                BitmapDrawable app_icon = (BitmapDrawable) ContextCompat.getDrawable(context, R.mipmap.icon_ralfael);

                // API 26 and later pass the framework style to setStyle26, older versions pass the
                // support style to setStyle, so each call sets only one of the two.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 26适用
                    Notification.BigPictureStyle textStyle = new Notification.BigPictureStyle();
                    textStyle.setBigContentTitle(title);
                    //这里其实就是显示的内容
                    textStyle.setSummaryText(content);
                    //这里可以设置通知显示的图片    类型为Bitmap
                    textStyle.bigPicture(image);
                    textStyle.bigLargeIcon(app_icon.getBitmap());
                    notificationParam.setStyle26(textStyle);
                } else {
                    NotificationCompat.BigPictureStyle textStyle = new NotificationCompat.BigPictureStyle();
                    textStyle.setBigContentTitle(title);
                    //这里其实就是显示的内容
                    textStyle.setSummaryText(content);
                    //这里可以设置通知显示的图片    类型为Bitmap
                    textStyle.bigPicture(image);
                    textStyle.bigLargeIcon(app_icon.getBitmap());
                    notificationParam.setStyle(textStyle);
                }


                notificationIntent.putExtra("DeviceUid", deviceUid);
                alarmDeviceMonitorDetailActivity.putExtra("DeviceSerial", deviceSerial).putExtra("DeviceName",
                        deviceName).putExtra("DeviceUid", deviceUid).putExtra("AlertType", alertType);
            }

            context.sendBroadcast(notificationIntent);

            // 锁屏时公开显示通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationParam.setVisibility(Notification.VISIBILITY_PUBLIC);
            }

            // 设置通知被按下时的intent
            notificationParam.setContentIntent(PendingIntent.getActivity(context, (int) dt.getTime(),
                    alarmDeviceMonitorDetailActivity, PendingIntent.FLAG_UPDATE_CURRENT));

            // The click intent above uses the time in milliseconds, truncated to int, as its
            // request code. Alarms raised in different milliseconds therefore normally get
            // separate PendingIntents, rather than FLAG_UPDATE_CURRENT overwriting an earlier
            // one's extras.
            NotificationUtil.showNotification(context, notificationParam);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
