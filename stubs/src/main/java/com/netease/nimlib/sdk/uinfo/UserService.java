// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.UserService): IM profiles. The
// in-process IM has no profile server and nothing in the app uploads a profile, so it knows none;
// names and avatars come from the app's UserInfoProvider instead (see the UI kit stand-in).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return null;
    }
}
