/*
 * Builds one EmptyView from the Builder's images, empty text and retry flag, and maps showLoading,
 * showContent, showEmpty and showError to its loading, stop, no-data and failure states. Retry is
 * on unless setRetryEnabled(false) is called; when it is off, no failure click listener is set.
 */
package com.tellelix.view;

import android.content.Context;
import android.view.View;

import com.tellelix.helper.EmptyView;

/**
 * Loading, empty and error states of a content view, shown as EmptyView does; with retry enabled
 * a tap on the error state shows loading again.
 */
public class StatusView {

    private EmptyView emptyView;

    private StatusView(Builder builder) {
        // The retry listener reads the emptyView field only when clicked, by which time the
        // constructor has assigned it, so it reaches the built view.
        emptyView = new EmptyView.Builder(builder.content)
                .setEmptyIcon(builder.emptyImage)
                .setNoDataTip(builder.emptyText)
                .setFailureIcon(builder.errorImage)
                .setOnFailureClickListener(builder.retryEnabled ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing here reloads the data; the tap only switches to the loading
                        // state, and the caller decides which state comes next.
                        emptyView.startLoading();
                    }
                } : null)
                .build();
    }

    public void showLoading() {
        emptyView.startLoading();
    }

    public static class Builder {
        private final View content;
        private int emptyImage;
        private int errorImage;
        private String emptyText;
        private boolean retryEnabled = true;

        /**
         * context is not kept; only the content view reaches EmptyView.
         */
        public Builder(Context context, View content) {
            this.content = content;
        }

        public Builder setEmptyImage(int emptyImage) {
            this.emptyImage = emptyImage;
            return this;
        }

        public Builder setErrorImage(int errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public Builder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public StatusView build() {
            return new StatusView(this);
        }
    }

    /**
     * Hides the state: the content shows.
     */
    public void showContent() {
        emptyView.stopLoading();
    }

    public void showEmpty() {
        emptyView.showNoData();
    }

    public void showError() {
        emptyView.showFailure();
    }
}
