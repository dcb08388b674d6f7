package cc.qzone.listener;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public class MyAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
