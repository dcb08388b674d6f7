// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served: the animations of a fragment that is started or
// popped. This one has none; subclasses make them in code.
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public class FragmentAnimator {
    /**
     * @param enter true for the fragment that comes in, false for the one that goes
     * @param pop   true when the back stack is popped, false when a fragment is started
     * @return the animation, or null for none
     */
    public Animation createAnimation(boolean enter, boolean pop) {
        return null;
    }
}
