package com.netease.nimlib.avsignalling.sync;

import com.netease.nimlib.avsignalling.notify.SignallingNotifier;
import com.netease.nimlib.avsignalling.parser.EventParser;
import com.netease.nimlib.avsignalling.plugin.SignallingInteract;
import com.netease.nimlib.avsignalling.response.SyncUnreadResponse;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.model.packet.property.Property;
import com.netease.nimlib.protocol.RequestSender;
import com.netease.nimlib.protocol.handler.ResponseHandler;
import com.netease.nimlib.protocol.option.SendOption;
import com.netease.nimlib.protocol.request.sync.SyncAckRequest;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acknowledges the server indexes of synced unread signalling events, then dispatches them sorted
 * by server time.
 */
public final class SyncUnreadHandler extends ResponseHandler {
    @Override
    public final void handleResponse(Response abstractPacket) {

        // A failed response or an empty event list sends no ack and dispatches nothing.
        if (!abstractPacket.isSuccess()) {
            return;
        }

        ArrayList<Property> events = ((SyncUnreadResponse) abstractPacket).getEvents();

        if (events == null || events.isEmpty()) {
            return;
        }

        ArrayList<Long> indexs = new ArrayList<>();

        ArrayList<ChannelCommonEvent> syncEvents = new ArrayList<>();

        for (Property item : events) {

            SignallingEventType eventType = EventParser.getEventType(item);

            // Unknown or unparsable events are dropped and, since the index is read only for kept
            // events, never acknowledged.
            if (eventType == SignallingEventType.UN_KNOW) {
                NimLog.e("SignallingSyncUnreadHandler", "event type is nu know , attach = " + item.getString(19));
                continue;
            }

            ChannelCommonEvent channelCommonEvent = EventParser.parseEvent(item, eventType);
            if (channelCommonEvent == null) {
                NimLog.e("SignallingSyncUnreadHandler", "event = null  , eventType = " + eventType);
                continue;
            }

            syncEvents.add(channelCommonEvent);

            long index = item.getLong(22);

            // Indexes of zero or below are not acknowledged.
            if (index > 0) {
                indexs.add(index);
            }

        }

        // The ack goes out before dispatch, and only if at least one positive index was collected.
        if (indexs.size() > 0) {

            SyncAckRequest syncPacket = new SyncAckRequest();
            syncPacket.setServiceId((byte) 0xf);
            syncPacket.setCommandId((byte) 11);

            syncPacket.setIds(indexs);

            RequestSender.getInstance().send(syncPacket, SendOption.DEFAULT);

        }

        if (syncEvents.size() > 0) {
            // order events by server time before dispatching
            Collections.sort(syncEvents, new Comparator<ChannelCommonEvent>() {

                @Override
                public int compare(ChannelCommonEvent o1, ChannelCommonEvent o2) {

                    // Parsed events are never null here, because null results were skipped above.
                    if (o1 == null || o2 == null) {
                        return 0;
                    }

                    long t1 = o1.getServerTime();
                    long t2 = o2.getServerTime();
                    return (int) (t1 - t2);
                }
            });

            // The plugin receives the sorted list before the notifier does.
            SignallingInteract.onSyncEvents(syncEvents);
            SignallingNotifier.notifyEvents(syncEvents);
        }


    }

}
