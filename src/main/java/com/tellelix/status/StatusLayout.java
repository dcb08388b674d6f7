package com.tellelix.status;

import android.content.Context;
import android.view.View;

import com.tellelix.helper.EmptyView;

/**
 * Loading and empty states of a content view, shown as EmptyView does.
 */
public class StatusLayout {

    private final EmptyView emptyView;

    private StatusLayout(Builder builder) {
        emptyView = new EmptyView.Builder(builder.content)
                .setEmptyIcon(builder.emptyImage)
                .setNoDataTip(builder.emptyText)
                .build();
    }

    public void showLoading() {
        emptyView.startLoading();
    }

    public static class Builder {
        private final View content;
        private int emptyImage;
        private String emptyText;

        public Builder(Context context, View content) {
            this.content = content;
        }

        public Builder setEmptyImage(int emptyImage) {
            this.emptyImage = emptyImage;
            return this;
        }

        public Builder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public StatusLayout build() {
            return new StatusLayout(this);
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
}
