/*
 * Overrides the three processMessage overloads of the coloros PushService, and each one calls the
 * superclass first. Command messages get no further handling, while app messages and pass-through
 * data messages have their content logged. The data overload passes the superclass the application
 * context rather than the context it received.
 */
package com.renvonex.ralfael.service;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class OppoPushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        Log.e("oppo推送", "普通消息:" + appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        Log.e("oppo推送", "透传消息:" + sptDataMessage.getContent());
    }

}
