// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.uinfo.UserInfoHelper): a user's name
// from the app's UserInfoProvider, else the account itself.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    public static String getUserTitleName(String account, SessionTypeEnum sessionType) {
        UserInfoProvider provider = NIMClient.getSdkOptions().userInfoProvider;
        UserInfo info = provider == null ? null : provider.getUserInfo(account);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : account;
    }
}
