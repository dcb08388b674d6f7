// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.protocol.request.sync.SyncAckRequest): the
// acknowledgement of synced items, by their server indexes.
package com.netease.nimlib.protocol.request.sync;

import com.netease.nimlib.protocol.request.Request;

import java.util.ArrayList;

public class SyncAckRequest extends Request {
    private ArrayList<Long> ids = new ArrayList<>();

    public void setIds(ArrayList<Long> ids) {
        this.ids = ids;
    }
}
