/*
 * Builds the dialog in code: a centred vertical panel with a spinner above a white tip text.
 * startLoading shows it and stopLoading dismisses it. One dismiss listener, set in the
 * constructor, serves both paths: the stopping flag, raised only by stopLoading, lets it skip the
 * callback for a close made from code and fire it for a close by the user.
 */
package com.tellelix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellelix.fragmention.R;
import com.tellelix.helper.ILoading;
import com.tellelix.utils.UiUtils;

/**
 * Modal "working" dialog: a spinner over a tip. Closing it with back tells the dismiss listener
 * (to cancel the work).
 */
public class TextDialogLoading implements ILoading {

    public interface MDismissListener {
        void dismiss();
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView tip;
    private MDismissListener dismissListener;
    /**
     * True from stopLoading's dismiss until the dismiss listener runs, which sets it back to
     * false.
     */
    private boolean stopping;

    public TextDialogLoading(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.base_dialog_style);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = UiUtils.dip2px(context, 20);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        layout.addView(tip);
        dialog.setContentView(layout);
        // Taps outside do not close the dialog, but back still does because the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // After stopLoading, stopping is true and nothing is reported; after back, it is
                // false and the listener, if one is set, is called.
                if (!stopping && dismissListener != null) {
                    dismissListener.dismiss();
                }
                stopping = false;
            }
        });
    }

    public void setLoadingTip(String text) {
        tip.setText(text);
    }

    public void setDismisListener(MDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void startLoading() {
        android.app.Activity activity = UiUtils.getActivity(context);
        // Does not show while already visible or when the context's activity is finishing; if no
        // activity is found, it still shows.
        if (!dialog.isShowing() && (activity == null || !activity.isFinishing())) {
            dialog.show();
        }
    }

    @Override
    public void stopLoading() {
        if (dialog.isShowing()) {
            // Raised before dismiss so the listener, whenever it runs, treats this close as one
            // from code.
            stopping = true;
            dialog.dismiss();
        }
    }
}
