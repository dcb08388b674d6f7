// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.friend.model.Friend): a friend and the alias
// given to them.
package com.netease.nimlib.sdk.friend.model;

public interface Friend {

    String getAlias();
}
