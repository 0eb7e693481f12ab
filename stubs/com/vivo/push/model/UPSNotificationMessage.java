// Stand-in for the vivo push SDK (com.vivo.push), which no registry here serves: a clicked
// notification as OpenClientPushMessageReceiver hands it to the app.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final long msgId;
    private final String skipContent;

    public UPSNotificationMessage(long msgId, String skipContent) {
        this.msgId = msgId;
        this.skipContent = skipContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
