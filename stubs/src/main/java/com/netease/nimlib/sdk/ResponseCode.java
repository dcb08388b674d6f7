// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.ResponseCode): the result codes the
// in-process stand-in reports.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final short RES_SUCCESS = 200;
    /** Login refused: no account or no token. */
    public static final short RES_EUNAUTHORIZED = 302;
    /** The request needs a logged-in account. */
    public static final short RES_UNLOGIN = 1000;
    public static final short RES_EXCEPTION = 1001;

    private ResponseCode() {
    }
}
