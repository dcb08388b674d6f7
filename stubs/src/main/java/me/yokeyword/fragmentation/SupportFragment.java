// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served: a fragment that starts, pops, shows and hides other
// fragments with the FragmentManager and tells when it becomes visible to the user (onSupportVisible, onLazyInitView).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;
    private FragmentAnimator mFragmentAnimator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN || transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            return mFragmentAnimator.createAnimation(enter, transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // This stub gives an animator with no animations, so started and popped fragments appear
        // at once, whereas in Fragmentation the default comes from the activity, which slides
        // vertically.
        return new FragmentAnimator();
    }

    // ---- visibility ----

    @Override
    public void onResume() {
        super.onResume();
        if (shouldBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(shouldBeVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(shouldBeVisible());
        }
    }

    private boolean shouldBeVisible() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return parent == null || (parent instanceof ISupportFragment ? ((ISupportFragment) parent).isSupportVisible() : parent.isVisible());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && child.isResumed()) {
                    SupportFragment fragment = (SupportFragment) child;
                    fragment.dispatchSupportVisible(visible && fragment.shouldBeVisible());
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    // ---- fragments ----

    /** Starts {@code toFragment} above this one, in the same container, on the back stack. */
    public void start(ISupportFragment toFragment) {
        Transactions.start(this, toFragment);
    }

    /** Goes back to the fragment below this one. */
    public void pop() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /** Adds the child fragments to one container; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        Transactions.loadRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows the child fragment and hides the others of its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        Transactions.showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Transactions.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return Transactions.find(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return getFragmentManager() == null ? null : Transactions.topSupport(getFragmentManager());
    }
}
