// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served: an activity that loads, starts, pops, shows and
// hides fragments with its FragmentManager and offers the back key to the shown fragment first.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (!Transactions.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** The back key, when no fragment handled it: pops the back stack, or closes the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Transactions.loadRoot(getSupportFragmentManager(), containerId, 0, toFragment);
    }

    /** Adds the fragments to one container; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        Transactions.loadRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Transactions.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    /** Starts the fragment in place of the top one. */
    public void startWithPop(ISupportFragment toFragment) {
        Transactions.startWithPop((Fragment) getTopFragment(), toFragment);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public ISupportFragment getTopFragment() {
        return Transactions.topSupport(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return Transactions.find(getSupportFragmentManager(), fragmentClass);
    }
}
