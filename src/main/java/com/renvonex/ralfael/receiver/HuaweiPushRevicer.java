/*
 * Receives Huawei push SDK callbacks and relays each one as an Intent to listeners registered
 * through registerPushCallback. The token callback records the token and emits an ACTION_TOKEN
 * intent, then an ACTION_UPDATEUI log intent. The message, event and connection-state callbacks
 * emit only an ACTION_UPDATEUI intent whose log extra describes what arrived. Listeners live in a
 * static list shared by all receiver instances and guarded by CALLBACK_LOCK.
 */
package com.renvonex.ralfael.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.util.PhoneBrandUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = "HuaweiPushRevicer";

    private static List<IPushCallback> pushCallbacks = new ArrayList<>();
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";
    private static final Object CALLBACK_LOCK = new Object();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        if (StringUtils.isNotEmpty(token)) {
            Log.e("华为推送","token:"+token);
            // The token is stored in RalfaelApplication.PUSH_TAG only when it is non-empty and the
            // phone check passes; the intents below are sent either way, possibly with an empty
            // token.
            if(PhoneBrandUtils.isHuaWeiPhone()) {
                RalfaelApplication.PUSH_TAG = token;
            }
        }
        // 此处token也可以通过intent发送给应用的UI界面
        Intent intent = new Intent();
        intent.setAction(ACTION_TOKEN);
        // The extra key equals the action string, so listeners read the token under ACTION_TOKEN.
        intent.putExtra(ACTION_TOKEN, token);
        callBack(intent);

        Intent intentUI = new Intent();
        intentUI.setAction(ACTION_UPDATEUI);
        intentUI.putExtra("log", "belongId is:" + belongId + " Token is:" + token);
        callBack(intentUI);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {

        try {
            // A null msg also throws here and lands in the catch, which reports the exception text
            // instead of the content.
            String content = new String(msg, "UTF-8");
            Log.e("华为推送", content);
            Intent j = new Intent();
            j.setAction(ACTION_UPDATEUI);
            j.putExtra("log", "Receive a push pass message with the message:" + content);
            callBack(j);
        } catch (Exception e) {
            //数据转换异常
            Intent j = new Intent();
            j.setAction(ACTION_UPDATEUI);
            j.putExtra("log", "Receive push pass message, exception:" + e.getMessage());
            callBack(j);
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        Intent j = new Intent();
        j.setAction(ACTION_UPDATEUI);

        int notifyId = 0;
        //通知被打开或通知按钮被点击时，取消对应的通知
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 means no id was supplied, so nothing is cancelled; other event types keep notifyId
            // at 0 in the log line.
            notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String content = extras.getString("pushMsg");
        Log.e("华为推送", String.valueOf(content));
        j.putExtra("log", "Received event,notifyId:" + notifyId + " msg:" + content);
        callBack(j);
        // The superclass handler runs only after all listeners have been called.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Intent j = new Intent();
        j.setAction(ACTION_UPDATEUI);
        j.putExtra("log", "The Push connection status is:" + pushState);
        callBack(j);

        Log.e("华为推送","onPushState");
    }

    /**
     * 注册推送回调
     *
     * @param callback
     */
    public static void registerPushCallback(IPushCallback callback) {
        // Duplicates are not checked, so registering twice makes the callback fire twice;
        // unregistering removes one entry.
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.add(callback);
        }
    }

    public static void unRegisterPushCallback(IPushCallback callback) {
        synchronized (CALLBACK_LOCK) {
            pushCallbacks.remove(callback);
        }
    }

    private static void callBack(Intent intent) {
        // The lock is held while callbacks run. The loop walks a copy of the list, so a callback
        // may register or unregister from onReceive.
        synchronized (CALLBACK_LOCK) {
            for (IPushCallback callback : new ArrayList<>(pushCallbacks)) {
                if (callback != null) {
                    callback.onReceive(intent);
                }
            }
        }
    }

    /**
     * 收到消息透传的回调
     */
    public interface IPushCallback {
        /**
         * Each intent carries either ACTION_TOKEN with the token extra, or ACTION_UPDATEUI with a
         * "log" string extra.
         */
        void onReceive(Intent intent);
    }
}
