// Stand-in for the vivo push SDK (com.vivo.push), which no registry here serves: the broadcast
// receiver the app subclasses. With no vivo push service here, what a run sends it becomes the
// matching callback: an intent with String "regId" gives onReceiveRegId, one with long "msgId"
// (and String "skipContent") gives onNotificationMessageClicked.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if (intent.hasExtra("msgId")) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(
                    intent.getLongExtra("msgId", 0), intent.getStringExtra("skipContent")));
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage msg);

    public abstract void onReceiveRegId(Context context, String regId);
}
