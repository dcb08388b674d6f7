/*
 * Styles a TextView as a user badge: a level or role label, a text color, an outlined or filled
 * background, and a star icon at the start of the text. Two static tables, filled once in the
 * static block, map each level key to a color resource and to an icon resource. Ordinary levels up
 * to 99 are grouped five to a tier and looked up by tier 1 to 12, while role codes above 99 are
 * looked up directly. The club-name methods apply a fixed green or blue style and use neither
 * table.
 */
package cc.qzone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.widget.TextView;

import cc.qzone.R;

import com.tellelix.utils.UiUtils;

public class FlagUtils {
    /**
     * Color resource for each key: tiers 1 to 12 plus the role codes 100 to 103, 200, 201 and 403;
     * it holds the same keys as levelRes.
     */
    private static SparseIntArray levelColor = new SparseIntArray();
    /**
     * Start-icon drawable for each key, kept in step with levelColor so that any key found in one
     * is found in the other.
     */
    private static SparseIntArray levelRes = new SparseIntArray();

    static {
        levelColor.put(1, R.color.level1);
        levelColor.put(2, R.color.level2);
        levelColor.put(3, R.color.level3);
        levelColor.put(4, R.color.level4);
        levelColor.put(5, R.color.level5);
        levelColor.put(6, R.color.level6);
        levelColor.put(7, R.color.level7);
        levelColor.put(8, R.color.level8);
        levelColor.put(9, R.color.level9);
        levelColor.put(10, R.color.level10);
        levelColor.put(11, R.color.level11);
        levelColor.put(12, R.color.level12);
        levelColor.put(100, R.color.level100);
        levelColor.put(101, R.color.level101);
        levelColor.put(102, R.color.level102);
        levelColor.put(103, R.color.level103);
        levelColor.put(200, R.color.level200);
        levelColor.put(201, R.color.level201);
        levelColor.put(403, R.color.level403);

        levelRes.put(1, R.drawable.star_1);
        levelRes.put(2, R.drawable.star_2);
        levelRes.put(3, R.drawable.star_3);
        levelRes.put(4, R.drawable.star_4);
        levelRes.put(5, R.drawable.star_5);
        levelRes.put(6, R.drawable.star_6);
        levelRes.put(7, R.drawable.star_7);
        levelRes.put(8, R.drawable.star_8);
        levelRes.put(9, R.drawable.star_9);
        levelRes.put(10, R.drawable.star_10);
        levelRes.put(11, R.drawable.star_11);
        levelRes.put(12, R.drawable.star_12);
        levelRes.put(100, R.drawable.star_100);
        levelRes.put(101, R.drawable.star_101);
        levelRes.put(102, R.drawable.star_102);
        levelRes.put(103, R.drawable.star_103);
        levelRes.put(200, R.drawable.star_200);
        levelRes.put(201, R.drawable.star_201);
        levelRes.put(403, R.drawable.star_403);
    }

    /**
     * DefaultLocale is suppressed for the String.format call below, which passes no Locale. Colors
     * and drawables are resolved from context on every call.
     */
    @SuppressLint("DefaultLocale")
    public static void setLevelResource(Context context, TextView textView, int level) {
        // Only role codes get a title here; for levels at or below 99 this text is overwritten
        // just below, and an unlisted code above 99 keeps whatever text the view already had.
        switch (level) {
            case 100:
                textView.setText("荣誉会员");
                break;
            case 101:
                textView.setText("官方团队");
                break;
            case 102:
                textView.setText("小组长");
                break;
            case 103:
                textView.setText("小队长");
                break;
            case 200:
                textView.setText("原创达人");
                break;
            case 201:
                textView.setText("专题小编");
                break;
            case 403:
                textView.setText("系统屏蔽");
                break;

        }

        int userLevel;

        int levelBackground, textColor;
        if (level <= 99) {
            textView.setText(String.format("Lv %d", level));

            // Five levels per tier: levels 1 and 5 give tier 1, level 6 gives 2, level 56 gives
            // 12, and level 99 gives 20, which is clamped to 12. Java division truncates toward
            // zero, so level 0 gives 1 and negative levels give 1 or less before clamping.
            userLevel = (level - 1) / 5 + 1;
            if (userLevel < 1)
                userLevel = 1;
            else if (userLevel > 12)
                userLevel = 12;

            levelBackground = levelRes.get(userLevel, 1);
            textColor = ContextCompat.getColor(context, levelColor.get(userLevel, 1));
            textView.setTextColor(textColor);
        } else {
            // -1 keeps role codes out of the tier-12 branch below, so every known role code gets
            // the outlined style.
            userLevel = -1;
            // An unknown code above 99 returns here, leaving the view's color, background and icon
            // as they were.
            if (levelColor.indexOfKey(level) < 0)
                return;
            levelBackground = levelRes.get(level, 1);
            textColor = ContextCompat.getColor(context, levelColor.get(level, 1));
            textView.setTextColor(textColor);
        }

        // The top tier swaps the outline for a filled background with white text. Padding is saved
        // first and restored afterwards, because setting a background resource can replace the
        // view's padding with the drawable's own.
        if (userLevel == 12) {
            int paddingLeft = textView.getPaddingLeft();
            int paddingTop = textView.getPaddingTop();
            int paddingRight = textView.getPaddingRight();
            int paddingBottom = textView.getPaddingBottom();

            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.level_bg_12);
            textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            Drawable bg = textView.getBackground();
            GradientDrawable gd;
            // A GradientDrawable already on the view, such as one left by an earlier call, is
            // restroked in place. Otherwise a mutated copy of the shared shape is used, so
            // changing its stroke does not alter other views showing that resource.
            if (bg != null && bg instanceof GradientDrawable) {
                gd = (GradientDrawable) bg;
            } else {
                gd = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.bg_element_lv).mutate();
            }
            // The outline is 0.5 dp, converted to pixels, in the same color as the text.
            gd.setStroke(UiUtils.dip2px(context, 0.5f), textColor);
            textView.setBackground(gd);
        }

        // levelBackground holds the star icon of the tier or role code, not the view background.
        Drawable drawable = context.getResources().getDrawable(levelBackground);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws the icon at the bounds set above, unlike the intrinsic-bounds
        // variant.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Shows clubName in green with the best-flag icon at its start; it behaves the same as
     * setBestUserFlag.
     */
    @SuppressLint("DefaultLocale")
    public static void setRecommendFeedFlag(Context context, TextView textView, String clubName) {
        textView.setText(clubName);

        int textColor = ContextCompat.getColor(context, R.color.text_green);
        textView.setTextColor(textColor);

        // The icon is drawn 4 pixels narrower and 4 pixels shorter than its minimum size, anchored
        // at its top-left corner.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_best_flag);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 4, drawable.getMinimumHeight() - 4);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @SuppressLint("DefaultLocale")
    public static void setBestUserFlag(Context context, TextView textView, String clubName) {
        textView.setText(clubName);

        int textColor = ContextCompat.getColor(context, R.color.text_green);
        textView.setTextColor(textColor);

        // The icon is sized 4 pixels under its minimum, as in setRecommendFeedFlag.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_best_flag);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 4, drawable.getMinimumHeight() - 4);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @SuppressLint("DefaultLocale")
    public static void setPartnerFlag(Context context, TextView textView, String clubName) {
        textView.setText(clubName);

        int textColor = ContextCompat.getColor(context, R.color.blue_color_text);
        textView.setTextColor(textColor);

        // A fresh mutated copy is always used, so any earlier background is replaced rather than
        // reused as in setLevelResource.
        GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.bg_element_lv).mutate();
        gd.setStroke(UiUtils.dip2px(context, 0.5f), textColor);
        textView.setBackground(gd);
    }
}
