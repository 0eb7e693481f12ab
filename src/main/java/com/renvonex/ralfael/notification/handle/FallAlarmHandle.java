/*
 * Builds a fall-alert notification from a message that has one leading character before its JSON
 * body. Unlike AlarmHandle, the title and content are fixed texts built from the device name and
 * serial. Lights, maximum priority and vibration apply only when force is 1, and a click opens
 * HistoryActivity. Ids come from AlarmHandle.nextNotificationId, so both handlers draw from one
 * sequence.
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
import com.renvonex.ralfael.activity.HistoryActivity;
import com.renvonex.ralfael.notification.param.NotificationParam;
import com.renvonex.ralfael.util.ImageUtil;
import com.renvonex.ralfael.util.NotificationUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FallAlarmHandle implements TransmissionHandle {

    private static final String TAG = "FallAlarmHandle";

    @Override
    public void handle(Context context, String jsonMessage) {

        // An empty or null message fails in substring with an unchecked exception, which the
        // JSONException catch below does not handle.
        try {
            // 跳过首字符后解析设备与报警数据
            JSONObject jsonObject = new JSONObject(jsonMessage.substring(1));
            String imgUrl = jsonObject.optString("imgUrl");
            String deviceSerial = jsonObject.optString("deviceSerial");
            String deviceName = jsonObject.optString("deviceName");
            String deviceUid = jsonObject.optString("deviceUid");
            int alertType = jsonObject.optInt("alertType");
            int force = jsonObject.optInt("force");

            Bitmap image = ImageUtil.decodeUriAsBitmapFromNet(imgUrl);
            String title = "摔倒报警";
            // For example, deviceName Hall and deviceSerial A1 give Hall[A1] followed by the fixed
            // suffix; missing fields read as empty strings and leave the brackets empty.
            String content = deviceName + "[" + deviceSerial + "]检测到摔倒!";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddHHmmss", Locale.SIMPLIFIED_CHINESE);
            Date dt = new Date();
            String value = simpleDateFormat.format(dt);
            // The id is "ddHHmmss" parsed as an int, as in AlarmHandle. For example, "05093000"
            // gives 5093000.
            NotificationParam notificationParam = new NotificationParam(AlarmHandle.nextNotificationId(Integer.valueOf(value)), R.mipmap.icon_ralfael,
                    title, content);

            // Any other value, including the 0 from a missing key, leaves lights, raised priority
            // and vibration unset; the sound below is still applied.
            if(force == 1){
                // 先设置对应默认值
                notificationParam.setDefaults(Notification.DEFAULT_LIGHTS);
                // 设置优先级
                notificationParam.setPriority(Notification.PRIORITY_MAX);
                // 设置震动
                notificationParam.setVibrate(new long[]{0L, 6000L});
            }
            // 设置自定义提示音
            notificationParam.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound));
            notificationParam.setTicker("检测到摔倒");

            // Sent for every parsed message; DeviceUid is added only when the image loaded.
            Intent notificationIntent = new Intent("com.renvonex.action.DETECT_ALERT_ACTION");
            /**
             * 不同版本适配
             * 26适用的 BigPictureStyle 在 support 中是没有的
             * 适用大图显示
             */
            Intent alarmDeviceMonitorDetailActivity = new Intent(context, HistoryActivity.class);

            // Without an image, both the style and all device extras are skipped, so
            // HistoryActivity is opened with no extras.
            if (image != null) {

                BitmapDrawable app_icon = (BitmapDrawable) ContextCompat.getDrawable(context, R.mipmap.icon_ralfael);

                // Same version split as AlarmHandle: only one of setStyle26 and setStyle is
                // called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 26适用
                    Notification.BigPictureStyle textStyle = new Notification.BigPictureStyle();
                    textStyle.setBigContentTitle("摔倒报警");
                    //这里其实就是显示的内容
                    textStyle.setSummaryText(content);
                    //这里可以设置通知显示的图片    类型为Bitmap
                    textStyle.bigPicture(image);
                    textStyle.bigLargeIcon(app_icon.getBitmap());
                    notificationParam.setStyle26(textStyle);
                } else {
                    NotificationCompat.BigPictureStyle textStyle = new NotificationCompat.BigPictureStyle();
                    textStyle.setBigContentTitle("摔倒报警");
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

            // The click intent was wrapped with the int-truncated millisecond time as request
            // code. Alerts in different milliseconds therefore normally keep separate
            // PendingIntents, so FLAG_UPDATE_CURRENT does not overwrite an earlier alert's extras.
            NotificationUtil.showNotification(context, notificationParam);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

}
