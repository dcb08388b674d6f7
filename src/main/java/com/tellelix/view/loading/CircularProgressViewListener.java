package com.tellelix.view.loading;

/**
 * Progress view callbacks; implement directly, or extend CircularProgressViewAdapter to avoid
 * writing unused empty methods.
 */
public interface CircularProgressViewListener {
    /**
     * Called when progress of the view has changed.
     * @param currentProgress Current progress.
     */
    void onProgressUpdate(float currentProgress);

    /**
     * Called when a progress update has ended.
     * @param currentProgress Current progress.
     */
    void onProgressUpdateEnd(float currentProgress);

    /**
     * Called when the view has been reset.
     */
    void onAnimationReset();

    /**
     * Called when the mode of the view has changed.
     * @param isIndeterminate True if indeterminate.
     */
    void onModeChanged(boolean isIndeterminate);
}
