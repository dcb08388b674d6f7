// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth.AuthServiceObserver): observers of the
// login state and of the sync after login.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;

public class AuthServiceObserver {
    private final List<Observer<StatusCode>> onlineObservers = new ArrayList<>();
    private final List<Observer<LoginSyncStatus>> syncObservers = new ArrayList<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        update(onlineObservers, observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        update(syncObservers, observer, register);
    }

    /** The stand-in's own hook: tells the online observers of a new state. */
    public void notifyOnlineStatus(StatusCode status) {
        for (Observer<StatusCode> observer : new ArrayList<>(onlineObservers)) {
            observer.onEvent(status);
        }
    }

    /** The stand-in's own hook: tells the sync observers of a sync step. */
    public void notifyLoginSyncStatus(LoginSyncStatus status) {
        for (Observer<LoginSyncStatus> observer : new ArrayList<>(syncObservers)) {
            observer.onEvent(status);
        }
    }

    static <T> void update(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }
}
