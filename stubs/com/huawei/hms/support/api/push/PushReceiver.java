// Stand-in for Huawei's HMS push SDK, which no registry here serves: the broadcast receiver the app
// subclasses. With no HMS on this machine, what a run sends it (an explicit broadcast with one of
// the actions below) becomes the matching callback.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    /** Extras: String "token", Bundle extras as the intent's other extras. */
    public static final String ACTION_TOKEN = "com.huawei.hms.push.TOKEN";
    /** Extras: byte[] "msg". */
    public static final String ACTION_MESSAGE = "com.huawei.hms.push.MESSAGE";
    /** Extras: String "event" (an Event name), plus the event's own extras. */
    public static final String ACTION_EVENT = "com.huawei.hms.push.EVENT";
    /** Extras: boolean "pushState". */
    public static final String ACTION_STATE = "com.huawei.hms.push.STATE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString("token"), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, extras.getByteArray("msg"), extras);
        } else if (ACTION_EVENT.equals(action)) {
            onEvent(context, Event.valueOf(extras.getString("event")), extras);
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, extras.getBoolean("pushState"));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
