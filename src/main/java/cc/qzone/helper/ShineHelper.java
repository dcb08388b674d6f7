/*
 * Plays a like animation on an image view: a ShineView burst laid over the activity's content
 * frame, plus a scale bounce of the view itself. The constructor fills one shared ShineParams
 * object, and every showAnim call hands that same object to the burst. The ShineView is created
 * and attached on the first showAnim and reused afterwards, so one helper adds at most one overlay
 * to its activity.
 */
package cc.qzone.helper;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cc.qzone.R;

import com.tellelix.utils.UiUtils;
import com.tellelix.view.shine.ShineView;

/**
 * 点赞动画help
 */

public class ShineHelper {
    Activity activity;

    public ShineHelper(Activity activity) {
        this.activity = activity;
        shineParams.allowRandomColor = false;
        shineParams.animDuration = (int) shineParams.animDuration;
        shineParams.bigShineColor = ContextCompat.getColor(activity, R.color.arc1);
        shineParams.clickAnimDuration = 200L;
        shineParams.enableFlashing = false;
        shineParams.shineCount = 7;
        shineParams.shineDistanceMultiple = 1.5f;
        shineParams.smallShineColor = ContextCompat.getColor(activity, R.color.arc3);
        shineParams.shineSize = UiUtils.dip2px(activity, 5);
    }


    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor fills it in.
     */
    ShineView.ShineParams shineParams = new ShineView.ShineParams();
    ShineView shineView;

    public void showAnim(ImageView imageView) {
        showAnim(imageView, true);
    }

    /**
     * With isSou false only the scale bounce runs; in both cases the bounce starts after a 180 ms
     * delay.
     */
    public void showAnim(ImageView imageView, boolean isSou) {
        if (isSou) {
            if (shineView == null) {
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                shineView = new ShineView(activity, imageView, shineParams);
                viewGroup.addView(shineView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                shineView.showAnim(shineParams, imageView);
            }
        }
        doShareAnim(imageView, 180);
    }


    public static void doShareAnim(final View imageView, int offset) {
        // The keyframes are spread evenly over 500 ms, about 167 ms each: 0.4 up to 1.0, down to
        // 0.9, then back to 1.0.
        ValueAnimator anim = ValueAnimator.ofFloat(0.4f, 1.0f, 0.9f, 1.0f);
        // 属性动画 的插值器
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setStartDelay(offset);

        imageView.invalidate();

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imageView.setScaleX((float) animation.getAnimatedValue());
                imageView.setScaleY((float) animation.getAnimatedValue());

            }


        });

        anim.start();
    }

    public static void doShareAnim(final View imageView) {
        doShareAnim(imageView, 20);
    }
}
