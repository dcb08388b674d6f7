// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served: what a fragment managed by SupportActivity and
// SupportFragment offers.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Called each time the fragment becomes visible to the user (resumed, shown, parent visible). */
    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** Called once, the first time the fragment becomes visible. */
    void onLazyInitView(Bundle savedInstanceState);

    /** Back key; return true when handled here. */
    boolean onBackPressedSupport();

    /** The enter and exit animations of this fragment when it is started and popped. */
    FragmentAnimator onCreateFragmentAnimator();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
