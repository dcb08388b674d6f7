/*
 * Spring and circular-reveal animations for popping in, revealing and hiding a single View.
 * startAnim springs the view's scale up from 80%, while showAnim and dismissAnim are a matching
 * pair: on Lollipop and newer they use a circular reveal anchored at the view's right and top
 * edges, and on older releases a vertical spring slide. dismissAnim reports the end of its
 * animation through the caller's AnimatorListener on both paths, so the caller can wait for it
 * before hiding or removing the view.
 */
package cc.qzone.utils;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.tellelix.utils.UiUtils;

public class SpringAnimUtils
{
    private SpringAnimUtils()
    {
    }

    /**
     * 开始View动画，弹簧缩放动画
     *
     * @param view View
     */
    public static void startAnim(View view)
    {
        // One spring object is shared by both axes, so X and Y settle at scale 1 with the same
        // damping and stiffness and stay in step.
        SpringForce spring = new SpringForce(1f);
        spring.setDampingRatio(0.75f).setStiffness(50f);
        // The 0.8 start value makes the view jump to 80% size before springing back to full size;
        // the final position given in the constructor is replaced by the spring set here.
        final SpringAnimation animX = new SpringAnimation(view, SpringAnimation.SCALE_X, 1f).setStartValue(0.8f).setSpring(spring);
        final SpringAnimation animY = new SpringAnimation(view, SpringAnimation.SCALE_Y, 1f).setStartValue(0.8f).setSpring(spring);
        animX.start();
        animY.start();
    }

    /**
     * 显示动画
     *
     * @param view View
     */
    public static void showAnim(View view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Before layout getRight() is still 0, so the screen width is used as the reveal's
            // horizontal centre; the cast assumes the view's context is an Activity.
            int x = view.getRight() == 0 ? (UiUtils.getScreen((Activity) view.getContext()).x) : view.getRight();
            int y = view.getTop();
            // An unmeasured view reports height 0, so 150dp stands in. For example, width 300 px
            // with a 150dp fallback of 450 px gives an end radius of max(300, 450) * 2 = 900 px.
            int h = view.getHeight() == 0 ? UiUtils.dip2px(view.getContext(), 150) : view.getHeight();
            Animator anim = ViewAnimationUtils.createCircularReveal(view, x, y, 0, Math.max(view.getWidth(), h) * 2);
            anim.setDuration(400);
            anim.start();
        } else
        {
            // Pre-Lollipop path: the view is moved up by its own height, then springs down to
            // translation 0.
            view.setTranslationY(-view.getHeight());
            SpringForce springForce = new SpringForce(0f);
            springForce.setDampingRatio(0.75f).setStiffness(50f);
            final SpringAnimation springAnimation = new SpringAnimation(view, SpringAnimation.TRANSLATION_Y);
            springAnimation.setSpring(springForce).start();
        }
    }

    /**
     * 隐藏动画
     *
     * @param view            View
     * @param animatorListener AnimatorListener
     */
    public static void dismissAnim(final View view, final Animator.AnimatorListener animatorListener)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // The reverse reveal shrinks from twice the larger side down to radius 0; the caller's
            // listener is attached so it learns when the view is fully covered.
            Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getRight(), view.getTop(), Math.max(view.getWidth(), view.getHeight()) * 2, 0);
            anim.addListener(animatorListener);
            anim.setDuration(400);
            anim.start();
        } else
        {
            view.setTranslationY(0);
            // The spring's rest position is minus the view's height, so the view slides up out of
            // its own slot, starting from translation 0.
            SpringForce springForce = new SpringForce(-view.getHeight());
            springForce.setDampingRatio(0.75f).setStiffness(50f);
            final SpringAnimation springAnimation = new SpringAnimation(view, SpringAnimation.TRANSLATION_Y).setStartValue(0).setSpring(springForce);
            springAnimation.start();
            springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener()
            {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity)
                {
                    // The end listener fires whether the spring finished or was cancelled, and
                    // passes a null Animator, so the listener must not rely on its argument; its
                    // other callbacks are not invoked on this path.
                    animatorListener.onAnimationEnd(null);
                }
            });
        }
    }
}
