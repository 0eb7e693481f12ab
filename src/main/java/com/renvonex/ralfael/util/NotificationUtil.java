/*
 * Posts alert notifications with matching sound and vibration, and checks or opens the system
 * notification settings. showNotification takes its content from a NotificationParam. On Android O
 * and later it posts on a low-importance channel inside a group, with an id derived from the
 * current time. Older versions use the compat builder with the param's priority, extras, flags and
 * own id. After posting, both paths run the same vibration step, and also play a raw sound
 * resource when the param's force value is 1. OpenNotificationSetting combines
 * isNotificationEnabled and gotoSet.
 */
package com.renvonex.ralfael.util;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.notification.param.NotificationParam;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtil {

    public static final String NOTIFICATION_PERMISSION_TIME = "NOTIFICATION_PERMISSION_TIME";
    public static final String NOTIFICATION_PERMISSION_NUM = "NOTIFICATION_PERMISSION_NUM";
    public static Integer[] listNum = {0, 2, 4, 7, 10};
    /**
     * Listener set by setOnNextLitener; the static OpenNotificationSetting takes its own listener
     * argument and does not read this field.
     */
    private OnNextLitener mOnNextLitener;

    public interface OnNextLitener {
        void onNext();
    }

    public static void showNotification(Context context, NotificationParam param) {
        String channelId = "com.renvonex.ralfael";

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // The channel group and channel are created on every call with the same ids, so all
        // notifications on O and later share this one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建用户可以看到的渠道组名称
            notificationManager.createNotificationChannelGroup(
                    new NotificationChannelGroup("com.renvonex.ralfael", "告警消息"));
            NotificationChannel channel = new NotificationChannel(channelId, "告警消息", NotificationManager.IMPORTANCE_LOW);//设置通道重要性
            channel.enableLights(true); //设置指示灯，如果设备有的话
            channel.enableVibration(true);
            channel.setLightColor(Color.RED);   //设置指示灯颜色
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//设置是否应在锁定屏幕上显示此频道的通知
            channel.setShowBadge(true);
            channel.setBypassDnd(true);//设置可绕过，请勿打扰模式
            channel.setVibrationPattern(new long[]{100, 2000, 500, 2000});
            channel.setDescription("警告");
            channel.setGroup("com.renvonex.ralfael");//给通道设置组
            notificationManager.createNotificationChannel(channel);

            //创建通知
            Notification.Builder builder = new Notification.Builder(context, channelId);
            builder.setSmallIcon(param.getSmallIcon())  //设置图标
                    .setContentTitle(param.getContentTitle())   //设置标题
                    .setContentText(param.getContentText())   //设置内容
                    .setContentIntent(param.getContentIntent())     //设置点击出发事件
                    .setWhen(System.currentTimeMillis())   //设置通知栏的时间与系统时间一致
                    .setAutoCancel(true)
                    .setVisibility(param.getVisibility())
                    .setNumber(1);
            if (param.getStyle26() != null) builder.setStyle(param.getStyle26());

            // The id is the current time cast to int, so each post normally gets a new id and adds
            // a notification instead of replacing an earlier one.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        } else {
            //创建通知
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(param.getSmallIcon())  //设置图标
                    .setContentTitle(param.getContentTitle())   //设置标题
                    .setContentText(param.getContentText())   //设置内容
                    .setContentIntent(param.getContentIntent())     //设置点击出发事件
                    .setPriority(param.getPriority())
                    .setAutoCancel(true)
                    .setNumber(1);
            // A force value of exactly 1 applies the system default sound, vibration and lights;
            // every other value takes the else branch.
            if (param.getForce() == 1) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setVibrate(null);
                builder.setVibrate(new long[]{0});
                builder.setSound(null);
                builder.setLights(0, 0, 0);
                builder.setDefaults(Notification.DEFAULT_ALL);

            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(param.getVisibility());
            }
            // Ticker, vibration, sound and style from the param are applied after the branch
            // above, so when set they take precedence over the values set there.
            if (param.getTicker() != null) builder.setTicker(param.getTicker());
            if (param.getVibrate() != null) builder.setVibrate(param.getVibrate());
            if (param.getSound() != null) builder.setSound(param.getSound());
            if (param.getStyle() != null) builder.setStyle(param.getStyle());
            Notification notification = builder.build();
            // This assignment replaces every flag the builder set, including the auto-cancel flag,
            // with the param's flags.
            notification.flags = param.getFlags();
            // Unlike the O path, this uses the param's id, so posting twice with the same id
            // updates one notification.
            notificationManager.notify(param.getId(), notification);

        }

        Vibrator vibrator;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Forced alerts play the bundled sound and a pattern of three 2000 ms pulses, each after a
        // 100 ms pause; other alerts get one 1000 ms pulse after 100 ms. A repeat index of -1
        // plays the pattern once.
        if (param.getForce() == 1) {
            MediaPlayer mediaPlayer = null;
            mediaPlayer = MediaPlayer.create(context, R.raw.sound);
            try {
                // Errors from prepare are only printed, and playback is still started afterwards.
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
            vibrator.cancel();
            vibrator.vibrate(6000);
            vibrator.vibrate(new long[]{100, 2000, 100, 2000, 100, 2000}, -1);
        } else {
            vibrator.cancel();
            vibrator.vibrate(1000);
            vibrator.vibrate(new long[]{100, 1000}, -1);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void OpenNotificationSetting(Context context, OnNextLitener mOnNextLitener) {
        // When notifications are off, the user is sent to settings and the listener is not called;
        // otherwise the listener, if non-null, runs at once.
        if (!isNotificationEnabled(context)) {
            gotoSet(context);
        } else {
            if (mOnNextLitener != null) {
                mOnNextLitener.onNext();
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // From KitKat on, the support library answers directly; the other branch reads the
        // OP_POST_NOTIFICATION constant and calls checkOpNoThrow by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        } else {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                int value = (int) opPostNotificationValue.get(Integer.class);
                // Enabled only when the op check returns MODE_ALLOWED; any reflection or
                // invocation error is printed and reported as disabled.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static void gotoSet(Context context) {
        // O and later pass the package through the platform extra; Lollipop through N use the
        // "app_package" and "app_uid" extras; older versions fall back to the app details page.
        Intent intent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));

        }
        // NEW_TASK lets this start from a non-Activity context, such as the application context,
        // where startActivity would otherwise throw.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setOnNextLitener(OnNextLitener onNextLitener) {
        this.mOnNextLitener = onNextLitener;
    }

}
