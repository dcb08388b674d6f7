// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.avsignalling.parser.EventParser): reads a
// signalling event from a packet's fields.
package com.netease.nimlib.avsignalling.parser;

import android.text.TextUtils;

import com.netease.nimlib.model.packet.property.Property;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

public final class EventParser {
    public static final int TAG_EVENT_TYPE = 1;
    public static final int TAG_CHANNEL_ID = 2;
    public static final int TAG_FROM_ACCOUNT = 3;
    public static final int TAG_SERVER_TIME = 4;
    public static final int TAG_ATTACH = 19;

    private EventParser() {
    }

    public static SignallingEventType getEventType(Property property) {
        return SignallingEventType.getSignallingEventType((int) property.getLong(TAG_EVENT_TYPE));
    }

    /** The event, or null when the packet names no channel. */
    public static ChannelCommonEvent parseEvent(Property property, SignallingEventType type) {
        String channelId = property.getString(TAG_CHANNEL_ID);
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        return new ChannelCommonEvent(channelId, property.getString(TAG_FROM_ACCOUNT), type,
                property.getLong(TAG_SERVER_TIME), property.getString(TAG_ATTACH));
    }
}
