package cc.qzone.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Html image getter for texts built before they have a view: each picture keeps its place as an
 * empty square of the default text size (the emoticon codes are drawn separately).
 */
public class MyImageGetter2 implements Html.ImageGetter {
    private final int size;

    public MyImageGetter2(Context context) {
        size = (int) (context.getResources().getDisplayMetrics().scaledDensity * 16);
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = new ColorDrawable(0);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
