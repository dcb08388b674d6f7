// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.avsignalling.response.SyncUnreadResponse): the
// signalling events that arrived while offline.
package com.netease.nimlib.avsignalling.response;

import com.netease.nimlib.model.packet.property.Property;
import com.netease.nimlib.protocol.response.Response;

import java.util.ArrayList;

public class SyncUnreadResponse extends Response {
    private final ArrayList<Property> events;

    public SyncUnreadResponse(short resCode, ArrayList<Property> events) {
        super(resCode);
        this.events = events;
    }

    public ArrayList<Property> getEvents() {
        return events;
    }
}
