/*
 * Forwards to RxTaskUtils.delayMain: action runs once on the main thread after delay milliseconds,
 * unless the provider's lifecycle ends first.
 */
package com.tellelix.utils;

import com.trello.rxlifecycle.LifecycleProvider;

import rx.functions.Action1;

/**
 * Short form of RxTaskUtils.delayMain.
 */
public class RxUtils {

    public static void delay(long delay, LifecycleProvider provider, Action1<Long> action) {
        RxTaskUtils.delayMain(delay, provider, action);
    }
}
