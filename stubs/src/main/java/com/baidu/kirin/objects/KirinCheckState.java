// Stand-in for Baidu's update check (com.baidu.kirin.objects.KirinCheckState).
package com.baidu.kirin.objects;

public enum KirinCheckState {
    ALREADY_UP_TO_DATE, ERROR_CHECK_VERSION, NEWER_VERSION_FOUND
}
