/*
 * Base for custom dialog animations. show() opens the window with the content hidden, then 30 ms
 * later reveals it and runs showAnim. dismiss() runs dismissAnim and closes the window when that
 * animation ends or is cancelled.
 */
package com.tellelix.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public abstract class IBaseDialogAnim {

    public abstract void showAnim(View contentView);

    public abstract void dismissAnim(View contentView, Animator.AnimatorListener l);

    public void show(final BaseDialog dialog,final View contentView){
        dialog.showDialog();
        contentView.setVisibility(View.INVISIBLE);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the reveal and animation if the content's visibility changed during the
                // delay.
                if (contentView.getVisibility() == View.INVISIBLE) {
                    contentView.setVisibility(View.VISIBLE);
                    showAnim(contentView);
                }
            }
        },30);
    }

    /**
     * dismissAnim must report end or cancel to the listener, or the window stays open.
     */
    public void dismiss(final BaseDialog dialog,final View contentView){
        dismissAnim(contentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismissDialogForOuter();
            }

            @Override
            public void onAnimationCancel(Animator animation){
                dialog.dismissDialogForOuter();
            }
        });
    }
}
