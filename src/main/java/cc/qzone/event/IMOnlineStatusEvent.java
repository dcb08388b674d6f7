/*
 * Wraps one StatusCode value from the NIM SDK in a public mutable field.
 */
package cc.qzone.event;

import com.netease.nimlib.sdk.StatusCode;

public class IMOnlineStatusEvent {
    public StatusCode status;

    public IMOnlineStatusEvent(StatusCode status){
        this.status = status;
    }

}
