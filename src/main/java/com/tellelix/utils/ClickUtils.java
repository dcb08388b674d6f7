package com.tellelix.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Click listener that lets through one click a second, so a double tap acts once.
 */
public class ClickUtils {

    public static void click(View view, Action1<Object> action) {
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(action);
    }
}
