// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat): the platform's name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
