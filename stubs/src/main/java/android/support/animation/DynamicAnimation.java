// Stand-in for the support library's dynamic-animation (android.support.animation), which Maven Central does not serve:
// an animation of one view property that is moved frame by frame by a physics model (see SpringAnimation).
package android.support.animation;

import android.animation.TimeAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A property of a view that an animation moves; minimumVisibleChange tells when it has settled. */
    public abstract static class ViewProperty {
        final float minimumVisibleChange;

        ViewProperty(float minimumVisibleChange) {
            this.minimumVisibleChange = minimumVisibleChange;
        }

        abstract void setValue(View view, float value);

        abstract float getValue(View view);
    }

    public static final ViewProperty TRANSLATION_Y = new ViewProperty(1f) {
        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }

        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty(1f / 500) {
        @Override
        void setValue(View view, float value) {
            view.setScaleX(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleX();
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty(1f / 500) {
        @Override
        void setValue(View view, float value) {
            view.setScaleY(value);
        }

        @Override
        float getValue(View view) {
            return view.getScaleY();
        }
    };

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final View mView;
    final ViewProperty mProperty;
    float mValue;
    float mVelocity;
    private boolean mStartValueSet;
    private TimeAnimator mAnimator;
    private final List<OnAnimationEndListener> mEndListeners = new ArrayList<>();

    DynamicAnimation(View view, ViewProperty property) {
        mView = view;
        mProperty = property;
    }

    @SuppressWarnings("unchecked")
    public T setStartValue(float startValue) {
        mValue = startValue;
        mStartValueSet = true;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addEndListener(OnAnimationEndListener listener) {
        if (!mEndListeners.contains(listener)) {
            mEndListeners.add(listener);
        }
        return (T) this;
    }

    /**
     * This stub starts from any thread, while the support library's start throws an
     * AndroidRuntimeException when it is not called on the main thread.
     */
    public void start() {
        if (mAnimator != null) {
            return;
        }
        if (!mStartValueSet) {
            mValue = mProperty.getValue(mView);
        }
        mStartValueSet = false;
        mProperty.setValue(mView, mValue);
        mAnimator = new TimeAnimator();
        mAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                boolean done = updateValueAndVelocity(Math.min(deltaTime, 64));
                mProperty.setValue(mView, mValue);
                if (done) {
                    end(false);
                }
            }
        });
        mAnimator.start();
    }

    private void end(boolean canceled) {
        mAnimator.end();
        mAnimator = null;
        for (OnAnimationEndListener listener : new ArrayList<>(mEndListeners)) {
            listener.onAnimationEnd(this, canceled, mValue, mVelocity);
        }
    }

    /** Moves the value on by deltaTime milliseconds; returns true once it has come to rest. */
    abstract boolean updateValueAndVelocity(long deltaTime);
}
