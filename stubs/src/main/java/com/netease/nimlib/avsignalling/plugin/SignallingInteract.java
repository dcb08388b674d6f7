// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.avsignalling.plugin.SignallingInteract): the
// signalling plugin's hook for synced events; no plugin is loaded here, so nothing takes them.
package com.netease.nimlib.avsignalling.plugin;

import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.List;

public final class SignallingInteract {
    private SignallingInteract() {
    }

    public static void onSyncEvents(List<ChannelCommonEvent> events) {
    }
}
