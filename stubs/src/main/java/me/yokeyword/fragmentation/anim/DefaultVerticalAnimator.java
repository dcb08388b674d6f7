// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served: a started fragment slides up from the bottom and
// slides down again when popped.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class DefaultVerticalAnimator extends FragmentAnimator {
    @Override
    public Animation createAnimation(boolean enter, boolean pop) {
        Animation animation;
        if (enter && !pop) {
            animation = slide(1f, 0f);
        } else if (!enter && pop) {
            animation = slide(0f, 1f);
        } else {
            return null; // the fragment underneath stays in place
        }
        animation.setDuration(300);
        return animation;
    }

    private static Animation slide(float fromY, float toY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }
}
