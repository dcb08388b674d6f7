package com.tellelix.view.watcher;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens (and how tall it is) or closes, from the size of the
 * activity's visible window area.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    private final View root;
    private OnKeyboardToggleListener listener;
    private boolean shown;

    public KeyboardWatcher(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getRootView().getHeight() - visible.bottom;
        // More than a quarter of the screen covered counts as the keyboard.
        boolean nowShown = hidden > root.getRootView().getHeight() / 4;
        if (nowShown != shown && listener != null) {
            if (nowShown) listener.onKeyboardShown(hidden);
            else listener.onKeyboardClosed();
        }
        shown = nowShown;
    }
}
