// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), which no registry here serves: the
// broadcast receiver the app subclasses. With no MiPush service here, what a run sends it (an
// explicit broadcast with one of the actions below and plain extras) becomes the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** Message actions; extras: String "topic", String "alias". */
    public static final String ACTION_PASS_THROUGH = "com.xiaomi.mipush.PASS_THROUGH";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.xiaomi.mipush.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.xiaomi.mipush.NOTIFICATION_ARRIVED";
    /** Command actions; extras: String "command", String[] "arguments", long "resultCode", String "reason". */
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String ACTION_REGISTER_RESULT = "com.xiaomi.mipush.REGISTER_RESULT";
    /** Extras: String[] "permissions". */
    public static final String ACTION_REQUIRE_PERMISSIONS = "com.xiaomi.mipush.REQUIRE_PERMISSIONS";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PASS_THROUGH.equals(action)) {
            onReceivePassThroughMessage(context, message(intent));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationMessageClicked(context, message(intent));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, message(intent));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            onCommandResult(context, command(intent));
        } else if (ACTION_REGISTER_RESULT.equals(action)) {
            onReceiveRegisterResult(context, command(intent));
        } else if (ACTION_REQUIRE_PERMISSIONS.equals(action)) {
            onRequirePermissions(context, intent.getStringArrayExtra("permissions"));
        }
    }

    private static MiPushMessage message(Intent intent) {
        return new MiPushMessage(intent.getStringExtra("topic"), intent.getStringExtra("alias"));
    }

    private static MiPushCommandMessage command(Intent intent) {
        String[] arguments = intent.getStringArrayExtra("arguments");
        List<String> list = arguments == null ? null : Arrays.asList(arguments);
        return new MiPushCommandMessage(intent.getStringExtra("command"), list,
                intent.getLongExtra("resultCode", 0), intent.getStringExtra("reason"));
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
