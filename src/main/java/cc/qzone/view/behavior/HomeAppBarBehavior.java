/*
 * Controls an extra section inside an AppBarLayout: the view tagged expand, which is opened and
 * closed through the view tagged expandIcon. On the first nested scroll start both views are
 * looked up, the section's height is recorded and the section is shrunk to 0, so it starts
 * collapsed. Scrolling the content up while the section is open animates it shut, and tapping the
 * icon animates it either way. The icon's selected state mirrors whether the section is open.
 * While a 250 ms height animation runs, isAniming makes the behavior swallow scrolls and flings.
 */
package cc.qzone.view.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.tellelix.utils.UiUtils;

public class HomeAppBarBehavior extends AppBarLayout.Behavior implements View.OnClickListener {
    private boolean isCollapsed;//view是否收缩了
    private View expandView = null;
    private View expandIcon;
    /**
     * Full height the section animates to and from; it is set from the view's laid-out height on
     * the first scroll start or through setExpandHeight.
     */
    private int expandOrginHeight = 0;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    /**
     * True until the first onStartNestedScroll has recorded the height and collapsed the section.
     */
    private boolean isFrist = true;
    private boolean isAniming;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int axes, int type) {
        boolean b = super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
        if (expandView == null || expandIcon == null) {
            expandView = child.findViewWithTag("expand");
            expandIcon = child.findViewWithTag("expandIcon");
            // The icon only gets its click listener here, so taps on it do nothing until a nested
            // scroll has started once.
            expandIcon.setOnClickListener(this);
        }
        if (isFrist) {
            expandOrginHeight = expandView.getHeight();
            // A view that is not yet laid out reports 0, so 100dp converted to pixels is used as
            // the height instead.
            if (expandOrginHeight == 0) {
                expandOrginHeight = UiUtils.dip2px(parent.getContext(), 100);
            }
            changeExpandViewSize(0);
            isCollapsed = true;
            expandIcon.setSelected(false);
            isFrist = false;
        }
        return b;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View target, int type) {

        super.onStopNestedScroll(parent, abl, target, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(parent, child, directTargetChild, target, axes, type);
    }



    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (isAniming) {
            // During an animation the whole vertical delta is reported as consumed, so neither the
            // app bar nor the scrolling content moves.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            // A positive dy is an upward scroll of the content; if the section is open, it is
            // closed and the delta is consumed, replacing whatever super consumed.
            if (expandView != null && (dy > 0 && !isCollapsed)) {
                collapsedView();
                consumed[1] = dy;
            }

        }
    }



    private void collapsedView() {
        // The animation always starts from the recorded height, not from the section's current
        // height.
        ValueAnimator va = ValueAnimator.ofInt(expandOrginHeight, 0);
        va.setInterpolator(interpolator);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                changeExpandViewSize(height);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isCollapsed = true;
                isAniming = false;
                expandIcon.setSelected(false);
            }
        });

        va.setDuration(250);
        va.start();
    }


    private void expandView() {
        ValueAnimator va = ValueAnimator.ofInt(0, expandOrginHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();

                changeExpandViewSize(height);
                isAniming = false;
            }
        });
        va.setInterpolator(interpolator);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After opening, the height switches to WRAP_CONTENT so the section follows its
                // own content instead of the recorded pixel value.
                changeExpandViewSize(ViewGroup.LayoutParams.WRAP_CONTENT);
                expandIcon.setSelected(true);
                isCollapsed = false;

            }

            @Override
            public void onAnimationStart(Animator animation) {
                isAniming = true;
            }
        });
        va.setDuration(250);
        va.start();
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        if (isAniming) {
            return true;
        } else {
            return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
        }
    }

    private void changeExpandViewSize(int height) {
        // The cast needs the section's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) expandView.getLayoutParams();
        lp.height = height;
        expandView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            collapsedView();
        } else {
            expandView();
        }
        if (onExpandTagListener != null) {
            // Selection only changes when the animation ends, so this line still sees the old
            // state: a selected icon (open section) reports false, and an unselected one reports
            // true.
            onExpandTagListener.onExpand(!v.isSelected());
        }
    }


    private OnExpandTagListener onExpandTagListener;


    public void setOnExpandTagListener(OnExpandTagListener onExpandTagListener) {
        this.onExpandTagListener = onExpandTagListener;
    }

    public interface OnExpandTagListener {
        void onExpand(boolean isExpand);
    }

    /**
     * The first onStartNestedScroll overwrites this value, so a height set before then is replaced
     * by the measured one.
     */
    public void setExpandHeight(int expandOrginHeight) {
        this.expandOrginHeight = expandOrginHeight;
    }
}
