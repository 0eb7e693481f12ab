// Stand-in for Huawei's HMSAgent (the HMS connection helper apps copy in), which no registry here
// serves. There are no Huawei Mobile Services here: connect and getToken accept the request and
// report success through the handler; the token itself reaches the app's PushReceiver only when a
// run sends it one.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    private static final int SUCCESS = 0;

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(SUCCESS);
            }
        });
    }

    public static final class Push {

        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(SUCCESS);
                }
            });
        }
    }
}
