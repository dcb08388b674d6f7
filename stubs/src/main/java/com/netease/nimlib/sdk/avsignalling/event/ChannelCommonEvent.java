// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent): one
// signalling event of a channel.
package com.netease.nimlib.sdk.avsignalling.event;

import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;

/**
 * Only the server time can be read back here, while the SDK's event also exposes getEventType and
 * getFromAccountId.
 */
public class ChannelCommonEvent {
    private final String channelId;
    private final String fromAccountId;
    private final SignallingEventType eventType;
    private final long serverTime;
    private final String customInfo;

    public ChannelCommonEvent(String channelId, String fromAccountId, SignallingEventType eventType,
                              long serverTime, String customInfo) {
        this.channelId = channelId;
        this.fromAccountId = fromAccountId;
        this.eventType = eventType;
        this.serverTime = serverTime;
        this.customInfo = customInfo;
    }

    public long getServerTime() {
        return serverTime;
    }
}
