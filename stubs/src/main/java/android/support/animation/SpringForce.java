// Stand-in for the support library's dynamic-animation (android.support.animation), not served: a damped spring
// pulling a value towards its final position.
package android.support.animation;

public final class SpringForce {
    private float mFinalPosition;
    private float mDampingRatio = 0.5f;
    private float mStiffness = 1500f;

    public SpringForce(float finalPosition) {
        mFinalPosition = finalPosition;
    }

    float getFinalPosition() {
        return mFinalPosition;
    }

    /** 1 is critically damped (no overshoot); below 1 the value overshoots and swings back. */
    public SpringForce setDampingRatio(float dampingRatio) {
        mDampingRatio = dampingRatio;
        return this;
    }

    public SpringForce setStiffness(float stiffness) {
        mStiffness = stiffness;
        return this;
    }

    /** The acceleration (per second squared) at this value and velocity, for a unit mass. */
    float acceleration(float value, float velocity) {
        return -mStiffness * (value - mFinalPosition) - 2f * mDampingRatio * (float) Math.sqrt(mStiffness) * velocity;
    }
}
