// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth.AuthService): logs an account in the
// in-process IM. The app's own account, with the token its server issued, is accepted; an empty
// account or token is refused. Each change of state reaches the online observers.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

public class AuthService {
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return InvocationFuture.failed(ResponseCode.RES_EUNAUTHORIZED);
        }
        setStatus(StatusCode.LOGINING);
        account = info.getAccount();
        AuthServiceObserver observer = NIMClient.getService(AuthServiceObserver.class);
        setStatus(StatusCode.SYNCING);
        observer.notifyLoginSyncStatus(LoginSyncStatus.BEGIN_SYNC);
        setStatus(StatusCode.LOGINED);
        observer.notifyLoginSyncStatus(LoginSyncStatus.SYNC_COMPLETED);
        return InvocationFuture.success(info);
    }

    public void logout() {
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, null when logged out (the stand-in's own accessor). */
    public String getAccount() {
        return account;
    }

    private void setStatus(StatusCode next) {
        if (status != next) {
            status = next;
            NIMClient.getService(AuthServiceObserver.class).notifyOnlineStatus(next);
        }
    }
}
