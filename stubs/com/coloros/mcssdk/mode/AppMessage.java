// Stand-in for the OPPO push SDK (com.coloros.mcssdk), which no registry here serves:
// a notification message as PushService hands it to the app.
package com.coloros.mcssdk.mode;

public class AppMessage {

    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
