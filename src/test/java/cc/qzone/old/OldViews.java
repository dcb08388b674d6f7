package cc.qzone.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a user taps on the older screens: the control that shows a word. */
final class OldViews {

    private OldViews() {
    }

    /**
     * The shown view under root whose text (or, while empty, hint) is word when it takes taps
     * itself, else the nearest ancestor with a click listener that holds it (an entry showing a
     * label); null if none.
     */
    static View withWord(View root, String word) {
        View shown = shown(root, word);
        if (shown == null || shown.isClickable()) {
            return shown;
        }
        for (View v = shown; v != null; v = v != root && v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return shown;
    }

    private static View shown(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence hint = text.getText().length() == 0 ? text.getHint() : null;
            if (word.contentEquals(text.getText()) || (hint != null && word.contentEquals(hint))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
