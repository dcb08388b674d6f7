// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.protocol.request.Request): a packet to the
// server, addressed by service and command id.
package com.netease.nimlib.protocol.request;

public class Request {
    private byte serviceId;
    private byte commandId;

    public void setServiceId(byte serviceId) {
        this.serviceId = serviceId;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }
}
