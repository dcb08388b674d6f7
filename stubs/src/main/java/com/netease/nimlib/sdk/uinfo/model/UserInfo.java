// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.model.UserInfo): a user's name and
// avatar, as a UserInfoProvider hands them out.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {

    String getName();

    String getAvatar();
}
