package com.tellelix.utils;

import com.trello.rxlifecycle.LifecycleProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Delayed and repeated tasks bound to a provider's lifecycle: they stop when the activity or
 * fragment that provides them ends.
 */
public class RxTaskUtils {

    /**
     * Runs action once on the main thread after delay milliseconds.
     */
    @SuppressWarnings("unchecked")
    public static void delayMain(long delay, LifecycleProvider provider, Action1<Long> action) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .compose(provider.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    /**
     * Runs action once on an io thread after delay milliseconds.
     */
    @SuppressWarnings("unchecked")
    public static void delayAsync(long delay, LifecycleProvider provider, Action1<Long> action) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .compose(provider.<Long>bindToLifecycle())
                .observeOn(Schedulers.io())
                .subscribe(action);
    }

    /**
     * Runs action every period milliseconds, the first time after one period, at most count times.
     */
    @SuppressWarnings("unchecked")
    public static void intervalAsync(long period, int count, LifecycleProvider provider, Action1<Long> action) {
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .take(count)
                .compose(provider.<Long>bindToLifecycle())
                .observeOn(Schedulers.io())
                .subscribe(action);
    }
}
