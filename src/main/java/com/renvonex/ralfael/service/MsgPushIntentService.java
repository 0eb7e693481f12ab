/*
 * Handles push events delivered through the GTIntentService callbacks and acts only on
 * pass-through payloads. A payload is decoded to text and stripped of one leading slash. It is
 * then parsed as JSON. When its msgType names one of seven alarm kinds and a user is logged in, it
 * goes to AlarmHandle and a PUSH_ALARM broadcast follows. The other callbacks only log or do
 * nothing.
 */
package com.renvonex.ralfael.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renvonex.ralfael.notification.handle.AlarmHandle;
import com.renvonex.ralfael.util.LoginUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class MsgPushIntentService extends GTIntentService {

    private long currentTime = 0;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("GTIntentService", "test");
    }

    /**
     * 接收到消息后进行处理
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Bytes are decoded with the platform default charset; an empty payload returns before any
        // parsing.
        String data = new String(payload);
        Log.e("GTIntentService", "个推:" + data);
        if(StringUtils.isEmpty(data))return;
        try {
            // removeStart drops at most one leading slash, so "/{...}" becomes "{...}" while plain
            // JSON passes through unchanged.
            data = StringUtils.removeStart(data, "/");
            JSONObject jsonObject = new JSONObject(data);
            // getString throws when msgType is missing; that case and malformed JSON both end in
            // the catch below with only a log line.
            String msgType = jsonObject.getString("msgType");
            switch (msgType) {
                case "FallAlarm":
                case "WakeAlarm":
                case "SleepAlarm":
                case "HumanAlarm":
                case "LyingAlarm":
                case "OosAlarm":
                case "EmotionAlarm": {
                    // Alarms that arrive while logged out are dropped with no broadcast; message
                    // types outside this list are ignored.
                    if (!LoginUtil.isLogin()) return;
                    AlarmHandle alarmHandle = new AlarmHandle();
                    alarmHandle.handle(context, data);
                    sendBroadcast(new Intent("PUSH_ALARM"));
                }
            }
        }catch (Exception e){
            Log.e("GTIntentService",e.getMessage());
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "test");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    private void creatNotification(JSONObject obj) {
    }
    
    public void goActivity(Context context, Class activity){
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may be a service rather
        // than an activity.
        Intent i = new Intent(context,activity);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
