// Stand-in for Fragmentation (me.yokeyword.fragmentation), not served: the fragment transactions that SupportActivity and
// SupportFragment share. Each fragment is added under its class name; a started fragment goes on the back stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class Transactions {
    private static final String ARG_IN_STACK = "fragmentation_in_stack";

    private Transactions() {
    }

    static String tag(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            ft.add(containerId, fragment, tag(fragment));
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds {@code to} above {@code from} (hidden), in from's container, on the back stack. */
    static void start(Fragment from, ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        markInStack(fragment, true);
        from.getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(from.getId(), fragment, tag(fragment))
                .hide(from)
                .addToBackStack(tag(fragment))
                .commitAllowingStateLoss();
    }

    /** Replaces {@code from} by {@code to}: from leaves (popped, or removed if it was a root) and to takes its place. */
    static void startWithPop(Fragment from, ISupportFragment to) {
        FragmentManager fm = from.getFragmentManager();
        Fragment fragment = (Fragment) to;
        if (isInStack(from)) {
            int containerId = from.getId();
            fm.popBackStackImmediate();
            Fragment below = top(fm);
            if (below != null) {
                start(below, to);
                return;
            }
            fm.beginTransaction().add(containerId, fragment, tag(fragment)).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().remove(from).add(from.getId(), fragment, tag(fragment)).commitAllowingStateLoss();
        }
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        Fragment shown = (Fragment) show;
        if (shown.getFragmentManager() != null) {
            fm = shown.getFragmentManager();
        }
        FragmentTransaction ft = fm.beginTransaction().show(shown);
        if (hide != null) {
            if (hide != show) {
                ft.hide((Fragment) hide);
            }
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment != shown && fragment.getId() == shown.getId()) {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> type) {
        Fragment fragment = fm.findFragmentByTag(type.getName());
        return type.isInstance(fragment) ? (T) fragment : null;
    }

    /** The fragment added last that is shown, else the one added last. */
    static ISupportFragment topSupport(FragmentManager fm) {
        Fragment top = top(fm);
        return top instanceof ISupportFragment ? (ISupportFragment) top : null;
    }

    private static Fragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        Fragment last = null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()) {
                if (!fragment.isHidden()) {
                    return fragment;
                }
                if (last == null) {
                    last = fragment;
                }
            }
        }
        return last;
    }

    /** Offers the back key to the shown fragment, its children first; true when one handled it. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        Fragment top = top(fm);
        if (top == null || top.isHidden()) {
            return false;
        }
        if (dispatchBackPressed(top.getChildFragmentManager())) {
            return true;
        }
        if (((ISupportFragment) top).onBackPressedSupport()) {
            return true;
        }
        if (fm != top.getActivity().getSupportFragmentManager() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    private static void markInStack(Fragment fragment, boolean inStack) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putBoolean(ARG_IN_STACK, inStack);
    }

    private static boolean isInStack(Fragment fragment) {
        return fragment.getArguments() != null && fragment.getArguments().getBoolean(ARG_IN_STACK);
    }
}
