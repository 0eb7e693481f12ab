// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: the intent
// service the SDK sends its events to. A delivered intent carrying a payload becomes
// onReceiveMessageData with a GTTransmitMessage; one carrying a client id becomes onReceiveClientId.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    /** byte[] extra: a pass-through message's payload. */
    public static final String EXTRA_PAYLOAD = "payload";
    /** String extra: the client id the push service assigned. */
    public static final String EXTRA_CLIENT_ID = "clientid";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
        if (payload != null) {
            onReceiveMessageData(this, new GTTransmitMessage(payload));
        }
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
    }

    /**
     * This stub never calls onReceiveServicePid, onReceiveOnlineState, onReceiveCommandResult or
     * the two notification callbacks. The Getui SDK calls each of them as its service reports
     * those events.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
