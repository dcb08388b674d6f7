/*
 * Static helpers that color a RoundTextView step button for its enabled or disabled state, and
 * that swap a step container between three scene layouts with bound-change transitions. Each scene
 * switch replaces the container's children with the newly inflated layout, so any view lookups
 * must happen after the switch.
 */
package cc.qzone.helper;

import android.content.Context;
import android.support.transition.ChangeBounds;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

public class StepTransitionHelper {

    public static void setStepEnable(Context context,RoundTextView tv, boolean enable) {
        tv.getDelegate().setBackgroundRes(enable ? R.color.main_color : R.color.log_reg_btn_unEnable);
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv.setSelected(enable);
    }

    /**
     * Same as setStepEnable except for the background color used when disabled.
     */
    public static void setBtEnable(Context context,RoundTextView tv, boolean enable) {
        tv.getDelegate().setBackgroundRes(enable ? R.color.main_color : R.color.main_color_enable);
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        tv.setSelected(enable);
    }

    public static void btnChangeLoading(final ViewGroup stepView, final Context context) {
        TransitionManager.go(Scene.getSceneForLayout(stepView, R.layout.layout_scene3, context), new ChangeBounds());
        // Scene3 shows for 250 ms before scene2 replaces it. If loadingChangeBtn is called inside
        // that window, the delayed switch to scene2 still runs after it.
        stepView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransitionManager.go(Scene.getSceneForLayout(stepView, R.layout.layout_scene2, context), new ChangeBounds());
            }
        }, 250);
    }

    public static RoundTextView loadingChangeBtn(ViewGroup stepView, Context context, String text, View.OnClickListener onClickListener) {
        if (stepView == null || context == null){
            return null;
        }
        TransitionManager.go(Scene.getSceneForLayout(stepView, R.layout.layout_scene1, context), new ChangeBounds());
        // Looked up only after the switch, because scene1's button is a newly inflated view.
        // Returns null if the view is missing or is not a RoundTextView.
        View tv = stepView.findViewById(R.id.rtv_step);
        if (tv instanceof RoundTextView) {
            RoundTextView tv1 = (RoundTextView) tv;
            tv1.setText(text);
            tv1.setOnClickListener(onClickListener);
            return tv1;
        }
        return null;
    }
}
