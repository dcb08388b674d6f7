// Stand-in for the support library's dynamic-animation (android.support.animation), not served: moves a view property
// along a SpringForce until it rests at the spring's final position.
package android.support.animation;

import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private SpringForce mSpring;

    public SpringAnimation(View view, ViewProperty property) {
        super(view, property);
    }

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        mSpring = new SpringForce(finalPosition);
    }

    public SpringAnimation setSpring(SpringForce force) {
        mSpring = force;
        return this;
    }

    @Override
    boolean updateValueAndVelocity(long deltaTime) {
        if (mSpring == null) {
            mSpring = new SpringForce(mValue);
        }
        // semi-implicit Euler in steps of at most 4 ms
        for (long left = deltaTime; left > 0; left -= 4) {
            float h = Math.min(left, 4) / 1000f;
            mVelocity += mSpring.acceleration(mValue, mVelocity) * h;
            mValue += mVelocity * h;
        }
        float threshold = mProperty.minimumVisibleChange;
        if (Math.abs(mValue - mSpring.getFinalPosition()) < threshold && Math.abs(mVelocity) < threshold * 62.5f) {
            mValue = mSpring.getFinalPosition();
            mVelocity = 0;
            return true;
        }
        return false;
    }
}
