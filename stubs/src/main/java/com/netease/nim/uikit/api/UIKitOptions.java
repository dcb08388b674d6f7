// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.UIKitOptions): the options the app sets;
// the stand-in's session screen uses the message backgrounds and the input length.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public boolean aitEnable = true;
    public boolean aitIMRobot = true;
    public boolean aitChatRoomRobot = true;
    public int messageLeftBackground;
    public int messageRightBackground;
    public boolean shouldHandleReceipt = true;
    public int maxInputTextLength = 5000;
}
