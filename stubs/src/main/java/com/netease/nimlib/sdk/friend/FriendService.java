// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.FriendService): the in-process IM keeps
// no friend relations (nothing in the app adds one), so no account is a friend.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

public class FriendService {
    public Friend getFriendByAccount(String account) {
        return null;
    }
}
