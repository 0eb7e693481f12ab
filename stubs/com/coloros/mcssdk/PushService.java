// Stand-in for the OPPO push SDK (com.coloros.mcssdk), which no registry here serves: the service
// the app subclasses. With no OPPO push service here, what a run starts it with becomes the
// matching processMessage: String "type" of "command", "app" or "spt", and String "content".
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("type");
            String content = intent.getStringExtra("content");
            if ("command".equals(type)) {
                processMessage(this, new CommandMessage());
            } else if ("app".equals(type)) {
                processMessage(this, new AppMessage(content));
            } else if ("spt".equals(type)) {
                processMessage(this, new SptDataMessage(content));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
    }

    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }
}
