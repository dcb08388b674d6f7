/*
 * Builds a white layer of spinner, icon and tip over a content view, hidden at first, and each
 * state method sets which of those show. The constructor moves the content into a new frame at its
 * old place in its parent, with the layer above it. Icons, tips and the failure listener are read
 * from the builder each time a state shows, so the layer itself keeps no state of its own apart
 * from its views.
 */
package com.tellelix.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * States shown over a content view while it has nothing to show: loading, no data (icon and tip)
 * and failure (icon and tip; a tap calls the failure listener). The content view is wrapped in a
 * frame with the state layer above it; stopLoading hides the layer and shows the content.
 */
public class EmptyView implements ILoading {

    /**
     * Kept so each state call reads the current icons, tips and failure listener.
     */
    private final Builder builder;
    private final LinearLayout layer;
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView tip;

    private EmptyView(Builder builder) {
        this.builder = builder;
        View content = builder.content;
        Context context = content.getContext();
        layer = new LinearLayout(context);
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundColor(Color.WHITE);
        progress = new ProgressBar(context);
        icon = new ImageView(context);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        layer.addView(progress);
        layer.addView(icon);
        layer.addView(tip);
        // Hidden until the first state call, so the content shows as before.
        layer.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) content.getParent();
        // Without a parent the layer never joins a view hierarchy, and the state calls change
        // nothing on screen.
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The content is detached first because a view can have only one parent.
            parent.removeView(content);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the content, so the layer draws on top and covers it fully.
            frame.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Inserted at the content's old index with its old params, so the parent arranges the
            // frame exactly where the content was.
            parent.addView(frame, index, params);
        }
    }

    private void show(boolean loading, int iconRes, String text, boolean failure) {
        layer.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A resource of 0 means no icon, which is the builder's default.
        icon.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        if (iconRes != 0) icon.setImageResource(iconRes);
        // A null text hides the tip; startLoading passes null.
        tip.setVisibility(text != null ? View.VISIBLE : View.GONE);
        tip.setText(text);
        // Only the failure state gets the listener; the others clear it, so taps while loading or
        // empty do nothing.
        layer.setOnClickListener(failure ? builder.onFailureClickListener : null);
        // Clickable in every state, so the layer takes taps that would otherwise reach the content
        // beneath.
        layer.setClickable(true);
    }

    @Override
    public void startLoading() {
        show(true, 0, null, false);
    }

    /**
     * Hides the state layer: the content shows.
     */
    @Override
    public void stopLoading() {
        // Hides the layer whatever it shows, no-data and failure included.
        layer.setVisibility(View.GONE);
    }

    public void showNoData() {
        show(false, builder.emptyIcon, builder.noDataTip, false);
    }

    public void showFailure() {
        show(false, builder.failureIcon, builder.failureTip, true);
    }

    public static class Builder {
        private final View content;
        private int emptyIcon;
        private int failureIcon;
        private String noDataTip = "暂无数据";
        private String failureTip = "加载失败，点击重试";
        private View.OnClickListener onFailureClickListener;

        public Builder(View content) {
            this.content = content;
        }

        public Builder setEmptyIcon(int emptyIcon) {
            this.emptyIcon = emptyIcon;
            return this;
        }

        public Builder setFailureIcon(int failureIcon) {
            this.failureIcon = failureIcon;
            return this;
        }

        public Builder setNoDataTip(String noDataTip) {
            this.noDataTip = noDataTip;
            return this;
        }

        public Builder setFailureTip(String failureTip) {
            this.failureTip = failureTip;
            return this;
        }

        public Builder setOnFailureClickListener(View.OnClickListener listener) {
            this.onFailureClickListener = listener;
            return this;
        }

        public EmptyView build() {
            return new EmptyView(this);
        }
    }
}
