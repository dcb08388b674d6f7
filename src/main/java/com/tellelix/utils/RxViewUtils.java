/*
 * Forwards to ClickUtils.click, which lets through the first click per second; the raw Action1
 * goes in as Action1<Object>, hence the suppressed warning.
 */
package com.tellelix.utils;

import android.view.View;

import rx.functions.Action1;

/**
 * Throttled click listener, as ClickUtils.click.
 */
public class RxViewUtils {

    @SuppressWarnings("unchecked")
    public static void setOnClick(View view, Action1 action) {
        ClickUtils.click(view, action);
    }
}
