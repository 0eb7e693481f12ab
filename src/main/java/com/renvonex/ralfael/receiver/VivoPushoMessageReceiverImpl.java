/*
 * Receives vivo push SDK callbacks and only logs them: the clicked notification's message id with
 * its skip content, and the registration id.
 */
package com.renvonex.ralfael.receiver;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushoMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = "VivoPushoMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // No action follows a click; the skip content is only written to the log.
        String customContentString = msg.getSkipContent();
        Log.e("vivo推送", "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e("vivo推送", "onReceiveRegId regId = " + regId);
    }
}
