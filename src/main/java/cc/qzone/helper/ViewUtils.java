package cc.qzone.helper;

import android.app.Activity;
import android.view.View;

/**
 * View helpers of a screen.
 */
public class ViewUtils {

    private final Activity activity;

    public ViewUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Disables a retry button for a second after a tap, so one tap starts one reload.
     */
    public static void handleRetryClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }
}
