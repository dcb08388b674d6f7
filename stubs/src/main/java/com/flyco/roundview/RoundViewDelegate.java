// Stand-in for FlycoRoundView (com.flyco.roundview), not served: draws a view's background as a rounded rectangle from
// the XML attributes rv_* (res/values/attrs_libui.xml): colour, pressed colour, corner radii, stroke, pressed text colour.
// The attributes are looked up by name, since the stand-ins compile before the app's R.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public class RoundViewDelegate {
    private static final String[] ATTRS = {"rv_backgroundColor", "rv_backgroundPressColor", "rv_cornerRadius",
            "rv_cornerRadius_TL", "rv_cornerRadius_TR", "rv_cornerRadius_BL", "rv_cornerRadius_BR",
            "rv_strokeWidth", "rv_strokeColor", "rv_textPressColor", "rv_isRadiusHalfHeight"};

    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) {
            return;
        }
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = Arrays.stream(ids).filter(id -> id != 0).sorted().toArray(); // ascending, as obtainStyledAttributes wants
        TypedArray ta = context.obtainStyledAttributes(attrs, sorted);
        int[] at = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            at[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
            at[i] = at[i] >= 0 && ta.hasValue(at[i]) ? at[i] : -1; // -1: not set
        }
        backgroundColor = at[0] < 0 ? 0 : ta.getColor(at[0], 0);
        backgroundPressColor = at[1] < 0 ? 0 : ta.getColor(at[1], 0);
        cornerRadius = at[2] < 0 ? 0 : ta.getDimensionPixelSize(at[2], 0);
        cornerRadiusTL = at[3] < 0 ? 0 : ta.getDimensionPixelSize(at[3], 0);
        cornerRadiusTR = at[4] < 0 ? 0 : ta.getDimensionPixelSize(at[4], 0);
        cornerRadiusBL = at[5] < 0 ? 0 : ta.getDimensionPixelSize(at[5], 0);
        cornerRadiusBR = at[6] < 0 ? 0 : ta.getDimensionPixelSize(at[6], 0);
        strokeWidth = at[7] < 0 ? 0 : ta.getDimensionPixelSize(at[7], 0);
        strokeColor = at[8] < 0 ? 0 : ta.getColor(at[8], 0);
        textPressColor = at[9] < 0 ? Integer.MAX_VALUE : ta.getColor(at[9], 0);
        isRadiusHalfHeight = at[10] >= 0 && ta.getBoolean(at[10], false);
        ta.recycle();
    }

    public void setBackgroundRes(int colorRes) {
        backgroundColor = ContextCompat.getColor(view.getContext(), colorRes);
        setBgSelector();
    }

    /** Radius in pixels of the top left corner. */
    public void setCornerRadius_TL(int cornerRadius) {
        cornerRadiusTL = cornerRadius;
        setBgSelector();
    }

    public void setCornerRadius_TR(int cornerRadius) {
        cornerRadiusTR = cornerRadius;
        setBgSelector();
    }

    public void setCornerRadius_BL(int cornerRadius) {
        cornerRadiusBL = cornerRadius;
        setBgSelector();
    }

    public void setCornerRadius_BR(int cornerRadius) {
        cornerRadiusBR = cornerRadius;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            drawable.setCornerRadii(new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            drawable.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /** Sets the view's background (and pressed text colour) from the current settings. */
    public void setBgSelector() {
        StateListDrawable background = new StateListDrawable();
        // A pressed colour of 0 counts as unset here, so an explicitly transparent pressed colour
        // adds no pressed state. FlycoRoundView marks "unset" with Integer.MAX_VALUE instead, so
        // it would still add that state.
        if (backgroundPressColor != 0) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        background.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(background);
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            TextView text = (TextView) view;
            int normal = text.getTextColors().getDefaultColor();
            text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{textPressColor, normal}));
        }
    }
}
