// Stand-in for the Getui push SDK (com.igexin.sdk.message.GTTransmitMessage): a pass-through
// message and its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
