/*
 * Delegates to UiUtils.dip2px: 10 dp at density 1.5 gives 15 px.
 */
package com.tellelix.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return UiUtils.dip2px(context, dp);
    }
}
