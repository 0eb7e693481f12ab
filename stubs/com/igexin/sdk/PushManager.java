// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves. There is no
// Getui cloud on this machine: initialising makes the client id the push service would assign,
// starts the app's push service and hands the id to the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        context.startService(new Intent(context, pushServiceClass));
        deliverClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentServiceClass = serviceClass;
        deliverClientId(context);
    }

    /** The id made by initialize; null before. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    private void deliverClientId(Context context) {
        if (clientId != null && intentServiceClass != null) {
            context.startService(new Intent(context, intentServiceClass)
                    .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
    }
}
