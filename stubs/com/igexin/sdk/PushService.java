// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: the core push
// service the app subclasses and hands to PushManager.initialize. With no Getui cloud here it
// holds no connection; it is a started service that stays idle.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
