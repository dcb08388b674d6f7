/*
 * Watches the decor view's global layouts and compares the screen height with the bottom of the
 * visible window frame. Listeners hear only when the state flips between shown and hidden.
 */
package cc.qzone.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens (with its height) and closes, from the visible height of the
 * activity's content: more than a fifth of the screen hidden counts as the keyboard.
 */
public class KeyBordStateUtil {

    public interface onKeyBordStateListener {
        void onSoftKeyBoardShow(int keyBoardHeight);

        void onSoftKeyBoardHide();
    }

    private final View rootView;
    private final List<onKeyBordStateListener> listeners = new ArrayList<>();
    private boolean isShowing;
    /**
     * Example: a root height of 2000 with the visible bottom at 1200 hides 800, which is more than
     * 400, so the listeners get a show with height 800.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = rootView.getRootView().getHeight();
            int hidden = screenHeight - visible.bottom;
            // A zero height, before the first layout, always counts as hidden.
            boolean showing = screenHeight > 0 && hidden > screenHeight / 5;
            // Layouts that leave the state as it was are not reported, so a show is never repeated
            // while the keyboard stays open.
            if (showing != isShowing) {
                isShowing = showing;
                // Iterating over a copy lets a listener register another listener during the
                // callback.
                for (onKeyBordStateListener l : new ArrayList<>(listeners)) {
                    if (showing) {
                        l.onSoftKeyBoardShow(hidden);
                    } else {
                        l.onSoftKeyBoardHide();
                    }
                }
            }
        }
    };

    public KeyBordStateUtil(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void addOnKeyBordStateListener(onKeyBordStateListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
