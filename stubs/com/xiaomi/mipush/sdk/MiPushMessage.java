// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), which no registry here serves: a
// message as PushMessageReceiver hands it to the app.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String topic;
    private final String alias;

    MiPushMessage(String topic, String alias) {
        this.topic = topic;
        this.alias = alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }
}
