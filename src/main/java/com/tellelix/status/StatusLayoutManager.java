/*
 * Builds one EmptyView from the Builder's settings and maps the state calls onto it: showLoading
 * starts its loading, showContent stops it, and showEmpty shows its failure state, the only one
 * given the retry listener.
 */
package com.tellelix.status;

import android.view.View;

import com.tellelix.helper.EmptyView;

/**
 * Loading, empty (with a retry tap) and content states of a content view, shown as EmptyView does.
 */
public class StatusLayoutManager {

    private final EmptyView emptyView;

    private StatusLayoutManager(Builder builder) {
        // The same image goes to both icons because showEmpty uses the failure state; the fixed
        // tip and the retry listener belong to that state.
        emptyView = new EmptyView.Builder(builder.content)
                .setEmptyIcon(builder.emptyImage)
                .setFailureIcon(builder.emptyImage)
                .setFailureTip("暂无内容，点击重试")
                .setOnFailureClickListener(builder.onRetryClickListener)
                .build();
    }

    public void showLoading() {
        emptyView.startLoading();
    }

    public void showContent() {
        emptyView.stopLoading();
    }

    /**
     * The empty state; a tap on it retries.
     */
    public void showEmpty() {
        emptyView.showFailure();
    }

    public static class Builder {
        private final View content;
        /**
         * Left at 0 when setEmptyImage is never called, and 0 is then passed to EmptyView as both
         * icons.
         */
        private int emptyImage;
        private View.OnClickListener onRetryClickListener;

        public Builder(View content) {
            this.content = content;
        }

        public Builder setEmptyImage(int emptyImage) {
            this.emptyImage = emptyImage;
            return this;
        }

        public Builder setOnRetryClickListener(View.OnClickListener listener) {
            this.onRetryClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
