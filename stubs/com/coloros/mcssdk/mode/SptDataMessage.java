// Stand-in for the OPPO push SDK (com.coloros.mcssdk), which no registry here serves:
// a pass-through message as PushService hands it to the app.
package com.coloros.mcssdk.mode;

public class SptDataMessage {

    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
