// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType):
// the kinds of signalling event, by their code; UN_KNOW for any other code.
package com.netease.nimlib.sdk.avsignalling.constant;

public enum SignallingEventType {
    UN_KNOW(-1), CLOSE(1), JOIN(2), INVITE(3), CANCEL_INVITE(4), REJECT(5), ACCEPT(6), LEAVE(7), CONTROL(8);

    private final int value;

    SignallingEventType(int value) {
        this.value = value;
    }

    public static SignallingEventType getSignallingEventType(int value) {
        for (SignallingEventType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UN_KNOW;
    }
}
