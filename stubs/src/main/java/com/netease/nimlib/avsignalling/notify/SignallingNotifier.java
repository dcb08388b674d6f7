// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.avsignalling.notify.SignallingNotifier): hands
// signalling events to their observers; the app registers none, so nothing is told.
package com.netease.nimlib.avsignalling.notify;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.List;

public final class SignallingNotifier {
    private SignallingNotifier() {
    }

    public static void notifyEvents(List<ChannelCommonEvent> events) {
    }
}
