// Stand-in for OPPO push (com.coloros.mcssdk.callback.PushAdapter): a PushCallback whose methods
// do nothing until overridden.
package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int responseCode, String registerID) {
    }

    @Override
    public void onUnRegister(int responseCode) {
    }

    @Override
    public void onGetAliases(int responseCode, List<SubscribeResult> list) {
    }

    @Override
    public void onSetAliases(int responseCode, List<SubscribeResult> list) {
    }

    @Override
    public void onUnsetAliases(int responseCode, List<SubscribeResult> list) {
    }

    @Override
    public void onSetTags(int responseCode, List<SubscribeResult> list) {
    }

    @Override
    public void onUnsetTags(int responseCode, List<SubscribeResult> list) {
    }

    @Override
    public void onGetTags(int responseCode, List<SubscribeResult> list) {
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
    }
}
