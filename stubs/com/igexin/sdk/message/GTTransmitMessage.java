// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: a pass-through
// message as GTIntentService hands it to the app.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
