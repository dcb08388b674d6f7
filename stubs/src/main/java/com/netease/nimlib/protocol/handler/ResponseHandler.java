// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.protocol.handler.ResponseHandler): handles
// one kind of server response; the app's SyncUnreadHandler is one.
package com.netease.nimlib.protocol.handler;

import com.netease.nimlib.protocol.response.Response;

public abstract class ResponseHandler {
    public abstract void handleResponse(Response response);
}
