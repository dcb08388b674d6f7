// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.Observer): receives the events it was
// registered for.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
