/*
 * Wraps a BaseDialog.Builder and forwards each setting to it, keeping only the cancelable flag
 * itself, which build applies to the created dialog. The click listener is adapted so the callback
 * receives the dialog typed as CommonDialog. setFullWidth, setLayoutId and setClickIds are aliases
 * that call matchParentWidth, setLayout and setClickViewIds.
 */
package com.tellelix.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * BaseDialog set up through a shorter builder: a layout, the ids whose clicks go to the listener,
 * gravity, width, animation and whether a tap outside or back closes it.
 */
public class CommonDialog extends BaseDialog {

    protected CommonDialog(BaseDialog.Builder builder) {
        super(builder);
    }

    /**
     * Receives clicks on the ids given to setClickViewIds, with the dialog already typed as
     * CommonDialog.
     */
    public interface OnViewClickListener {
        void onClick(CommonDialog dialog, View view);
    }

    public static class Builder {
        private final BaseDialog.Builder builder;
        /**
         * Held here rather than in BaseDialog.Builder and applied by build through setCancelable;
         * true unless changed.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            builder = new BaseDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnimation(IBaseDialogAnim anim) {
            builder.setDialogAnimtor(anim);
            return this;
        }

        /**
         * Full screen: nothing behind the dialog is dimmed.
         */
        public Builder setFullScreen(boolean fullScreen) {
            builder.setBgTransparent(fullScreen);
            return this;
        }

        public Builder setGravity(int gravity) {
            builder.setGravity(gravity);
            return this;
        }

        /**
         * As wide as the screen, with no side margins.
         */
        public Builder matchParentWidth() {
            builder.setFillWidth(true).noMargin();
            return this;
        }

        public Builder setFullWidth() {
            return matchParentWidth();
        }

        public Builder setLayout(int layoutId) {
            builder.setContentViewID(layoutId);
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            return setLayout(layoutId);
        }

        public Builder setClickViewIds(int[] ids) {
            builder.setOnClick(ids);
            return this;
        }

        public Builder setClickIds(int[] ids) {
            return setClickViewIds(ids);
        }

        public Builder setOnViewClickListener(final OnViewClickListener listener) {
            builder.setOnClickListener(new OnDialogClickListener() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // The cast relies on the dialog passed back being the one build created, the
                    // only dialog made from this private BaseDialog.Builder.
                    listener.onClick((CommonDialog) dialog, view);
                }
            });
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(builder);
            // Set after the super constructor has run, so this builder's flag is the cancelable
            // state the dialog ends with.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
