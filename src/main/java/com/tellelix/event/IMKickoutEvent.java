package com.tellelix.event;

/**
 * The IM account was signed in elsewhere (reason: the IM status name); the listener either signs
 * the user back in or quits.
 */
public class IMKickoutEvent {
    private final String reason;
    private final onReloginListener listener;

    public IMKickoutEvent(String reason, onReloginListener listener) {
        this.reason = reason;
        this.listener = listener;
    }

    public onReloginListener getListener() {
        return listener;
    }

    public interface onReloginListener {
        void onRelogin();

        void onQuit();
    }
}
