// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.protocol.RequestSender): sends packets to the
// IM server. The in-process IM has no signalling server, so packets go nowhere.
package com.netease.nimlib.protocol;

import com.netease.nimlib.protocol.option.SendOption;
import com.netease.nimlib.protocol.request.Request;

public final class RequestSender {
    private static final RequestSender INSTANCE = new RequestSender();

    private RequestSender() {
    }

    public static RequestSender getInstance() {
        return INSTANCE;
    }

    public void send(Request request, SendOption option) {
    }
}
