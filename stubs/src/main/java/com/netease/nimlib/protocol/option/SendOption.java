// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.protocol.option.SendOption): how a packet is
// sent.
package com.netease.nimlib.protocol.option;

public final class SendOption {
    public static final SendOption DEFAULT = new SendOption();

    private SendOption() {
    }
}
