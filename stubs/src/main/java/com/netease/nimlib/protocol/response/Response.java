// Stand-in for the NetEase IM SDK's signalling internals (com.netease.nimlib.protocol.response.Response): a server response
// and its result code (200 is success).
package com.netease.nimlib.protocol.response;

public class Response {
    private final short resCode;

    public Response(short resCode) {
        this.resCode = resCode;
    }

    public boolean isSuccess() {
        return resCode == 200;
    }
}
