// Stand-in for Toasty (es.dmoral.toasty), not served: toasts of a text through android.widget.Toast; each kind (normal,
// info, success, error, warning) has its background colour, which Toasty.Config can change.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every kind is a plain Toast whose view, where the system still provides one, takes the kind's
 * background and white text; unlike Toasty, there are no icons, no error toast, and Config only
 * changes the info and success colours.
 */
public final class Toasty {
    private static int normalColor = Color.rgb(0x35, 0x3A, 0x3E);
    private static int infoColor = Color.rgb(0x3F, 0x51, 0xB5);
    private static int successColor = Color.rgb(0x38, 0x8E, 0x3C);
    private static int errorColor = Color.rgb(0xD5, 0x00, 0x00);
    private static int warningColor = Color.rgb(0xFF, 0xA9, 0x00);

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, normalColor);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, normalColor);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, infoColor);
    }

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, successColor);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, warningColor);
    }

    private static Toast make(Context context, CharSequence message, int duration, int color) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = Toast.makeText(app, message, duration);
        View view = toast.getView(); // null where the system draws text toasts itself
        if (view != null) {
            view.setBackgroundColor(color);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setTextColor(Color.WHITE);
            }
        }
        return toast;
    }

    /** Changes the colours of the toasts made afterwards. */
    public static final class Config {
        private int info = infoColor;
        private int success = successColor;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setInfoColor(int infoColor) {
            info = infoColor;
            return this;
        }

        public Config setSuccessColor(int successColor) {
            success = successColor;
            return this;
        }

        public void apply() {
            Toasty.infoColor = info;
            Toasty.successColor = success;
        }
    }
}
