/*
 * Animates a dialog view in and out, and each call also turns the child view
 * R.id.img_upload_rotate to 45 degrees over 400 ms. On Lollipop and later, the dialog opens and
 * closes as a circular reveal centred on its top-right corner. On older platforms, a
 * support-library spring slides it down from above its own height and back up again. dismissAnim
 * passes the end of whichever animation ran to the caller's listener.
 */
package cc.qzone.view.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewAnimationUtils;

import cc.qzone.R;

import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.IBaseDialogAnim;

/**
 * 圆形扩散的动画
 */
public class CircularDialogAnim extends IBaseDialogAnim {
    @Override
    public void showAnim(View dialogView) {
        dialogView.getParent();
        ViewCompat.animate(dialogView.findViewById(R.id.img_upload_rotate)).setDuration(400)
                .rotation(45.0f)
                .start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Before layout getRight() is 0, so the centre x falls back to the x value of
            // UiUtils.getScreen for the hosting Activity; the view's context is cast to Activity
            // for that.
            int cx = dialogView.getRight() != 0 ? dialogView.getRight() : UiUtils.getScreen((Activity) dialogView.getContext()).x;
            int cy = dialogView.getTop();
            int height = dialogView.getHeight();
            // A view that has not been measured reports height 0, so 150 dp is used instead to
            // keep the radius from collapsing.
            if (height == 0) {
                height = UiUtils.dip2px(dialogView.getContext(), 150);
            }
            // Twice the larger side is longer than the diagonal, so a circle centred on a corner
            // covers the whole view; for 1080 wide and 450 high the radius is 2160.
            float radius = 2 * Math.max(dialogView.getWidth(), height);

            // A circular reveal animator cannot start on a detached view, so the reveal is skipped
            // while the view has no parent.
            if (dialogView.getParent() != null) {
                Animator reveal = ViewAnimationUtils.createCircularReveal(dialogView, cx, cy, 0, radius);
                reveal.setDuration(400);
                reveal.start();
            }
        } else {
            dialogView.setTranslationY(-dialogView.getHeight());
            // A damping ratio of 0.75 lets the slide overshoot slightly before it settles at
            // translation 0, and stiffness 50 keeps the motion slow.
            SpringForce spring = new SpringForce(0).setDampingRatio(0.75f).setStiffness(50);
            new SpringAnimation(dialogView, SpringAnimation.TRANSLATION_Y).setSpring(spring).start();

        }
    }


    @Override
    public void dismissAnim(View dialogView, final Animator.AnimatorListener animatorListener) {
        ViewCompat.animate(dialogView.findViewById(R.id.img_upload_rotate)).setDuration(400)
                .rotation(45.0f)
                .start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reverse reveal that shrinks from the full covering radius down to 0, centred on the
            // same corner as the opening reveal.
            final Animator reveal = ViewAnimationUtils.createCircularReveal(dialogView, dialogView.getRight(), dialogView.getTop(), 2 * Math.max(dialogView.getWidth(), dialogView.getHeight()), 0);
            reveal.addListener(animatorListener);
            reveal.setDuration(400);
            reveal.start();
        } else {
            dialogView.setTranslationY(0);
            SpringForce spring = new SpringForce(-dialogView.getHeight()).setDampingRatio(0.75f).setStiffness(50);
            SpringAnimation springAnimation = new SpringAnimation(dialogView, SpringAnimation.TRANSLATION_Y).setStartValue(0).setSpring(spring);
            springAnimation.start();
            springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                    // No Animator exists on the spring path, so null is passed; the callback runs
                    // whether the spring finished or was canceled.
                    animatorListener.onAnimationEnd(null);
                }
            });

        }
    }
}
