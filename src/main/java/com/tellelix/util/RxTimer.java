package com.tellelix.util;

import com.tellelix.utils.RxTaskUtils;
import com.trello.rxlifecycle.LifecycleProvider;

import rx.functions.Action1;

/**
 * Timer on the main thread, bound to the provider's lifecycle.
 */
public class RxTimer {

    public static void delay(long delay, LifecycleProvider provider, Action1<Long> action) {
        RxTaskUtils.delayMain(delay, provider, action);
    }
}
