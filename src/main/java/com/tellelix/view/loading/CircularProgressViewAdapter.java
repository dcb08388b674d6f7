/*
 * Gives every CircularProgressViewListener callback an empty body, so a subclass overrides only
 * the events it needs.
 */
package com.tellelix.view.loading;

public class CircularProgressViewAdapter implements CircularProgressViewListener {
    @Override
    public void onProgressUpdate(float currentProgress) {

    }

    @Override
    public void onProgressUpdateEnd(float currentProgress) {

    }

    @Override
    public void onAnimationReset() {

    }

    @Override
    public void onModeChanged(boolean isIndeterminate) {

    }
}
