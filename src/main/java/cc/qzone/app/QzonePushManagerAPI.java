/*
 * Declares the start, stop, account-unbind and user-switch calls of a push manager.
 */
package cc.qzone.app;

public interface QzonePushManagerAPI {
    boolean initPush();
    void closePush();
    void cancelAccount();
    boolean changeUser();
}
