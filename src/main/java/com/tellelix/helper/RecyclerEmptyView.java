/*
 * Builds one padded column of spinner, icon, tip and settings link, and hands it to the
 * RecyclerView's BaseQuickAdapter as its empty view. The adapter is read only when a state is
 * shown, so it may be set on the list after create. Each state call first runs attach, which also
 * hides any no-more footer, then show picks the visible children; showNoMore adds that footer once
 * and reuses it.
 */
package com.tellelix.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The states of a list that BaseQuickAdapter shows while it has no rows: loading, no data (icon
 * and tip), failure (icon and tip, a tap retries; optionally a "to settings" link), and a "no
 * more" footer under a list that is complete. It attaches to the RecyclerView's adapter when a
 * state is first shown.
 */
public class RecyclerEmptyView {

    private final Builder builder;
    private final LinearLayout layout;
    private final ProgressBar progress;
    private final ImageView icon;
    private final TextView tip;
    private final TextView toSetting;
    private TextView noMoreView;
    /**
     * The adapter the layout was last given to, used to tell whether the list has a new one.
     */
    private BaseQuickAdapter attachedAdapter;

    private RecyclerEmptyView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 32dp as pixels: at density 2 this is 64, and the settings link gets half, 32, above it.
        int pad = (int) (32 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        // Full screen fills the list's height; otherwise the column is only as tall as its
        // content.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                builder.fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        icon = new ImageView(context);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        toSetting = new TextView(context);
        toSetting.setText("去设置");
        toSetting.setPadding(0, pad / 2, 0, 0);
        layout.addView(progress);
        layout.addView(icon);
        layout.addView(tip);
        layout.addView(toSetting);
        // Starts with every child hidden, the settings link included.
        show(false, 0, null, false);
    }

    public Builder getBuilder() {
        return builder;
    }

    private void attach() {
        RecyclerView.Adapter adapter = builder.recyclerView.getAdapter();
        // Sets the empty view once per adapter, and again if the list gets a new BaseQuickAdapter;
        // other adapters are ignored and the last one stays attached.
        if (adapter instanceof BaseQuickAdapter && adapter != attachedAdapter) {
            attachedAdapter = (BaseQuickAdapter) adapter;
            attachedAdapter.setEmptyView(layout);
        }
        // Any state hides the no-more footer, so it never shows beside an empty state.
        if (noMoreView != null) {
            noMoreView.setVisibility(View.GONE);
        }
    }

    private void show(boolean loading, int iconRes, CharSequence text, boolean failure) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        icon.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        if (iconRes != 0) icon.setImageResource(iconRes);
        tip.setVisibility(text != null ? View.VISIBLE : View.GONE);
        tip.setText(text);
        // The link shows only in the failure state and only when a settings listener was given.
        toSetting.setVisibility(failure && builder.onToSettingClickListener != null ? View.VISIBLE : View.GONE);
        toSetting.setOnClickListener(builder.onToSettingClickListener);
        layout.setOnClickListener(failure ? builder.onFailureClickListener : null);
        // Clickable only with a failure listener, so other states let taps fall through.
        layout.setClickable(failure && builder.onFailureClickListener != null);
    }

    public void startLoading() {
        attach();
        show(true, 0, null, false);
    }

    public void stopLoading() {
        // Only the spinner goes; the layout stays as the adapter's empty view with the rest
        // unchanged.
        progress.setVisibility(View.GONE);
    }

    public void showNoData() {
        attach();
        show(false, builder.emptyIcon, builder.emptyTip, false);
    }

    public void showNoDataAndNoTip() {
        attach();
        // Same as no data but with the icon alone.
        show(false, builder.emptyIcon, null, false);
    }

    public void showFailure() {
        attach();
        show(false, builder.failureIcon, builder.failureTip, true);
    }

    /**
     * Shows the "no more" footer under the rows.
     */
    public void showNoMore() {
        attach();
        // Without a BaseQuickAdapter there is nowhere to add the footer.
        if (attachedAdapter == null) return;
        // Created and added once; later calls only refresh its text and show it.
        if (noMoreView == null) {
            noMoreView = new TextView(builder.context);
            noMoreView.setGravity(Gravity.CENTER);
            int pad = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
            noMoreView.setPadding(0, pad, 0, pad);
            attachedAdapter.addFooterView(noMoreView);
        }
        noMoreView.setText(builder.noMoreTip);
        noMoreView.setVisibility(View.VISIBLE);
    }

    public void setEmptyViewVisiblity(int visibility) {
        // attach and show never reset this, so a layout hidden here stays hidden across state
        // calls.
        layout.setVisibility(visibility);
    }

    public static class Builder {
        private final Context context;
        private final RecyclerView recyclerView;
        private int emptyIcon;
        private String emptyTip = "暂无数据";
        private int failureIcon;
        /**
         * A CharSequence, unlike the other tips, so styled text can be passed.
         */
        private CharSequence failureTip = "加载失败，点击重试";
        private String noMoreTip = "没有更多了";
        private boolean fullScreen;
        private View.OnClickListener onFailureClickListener;
        private View.OnClickListener onToSettingClickListener;

        public Builder(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
        }

        public Builder setEmptyIcon(int emptyIcon) {
            this.emptyIcon = emptyIcon;
            return this;
        }

        public Builder setEmptyTip(String emptyTip) {
            this.emptyTip = emptyTip;
            return this;
        }

        public Builder setFailureIcon(int failureIcon) {
            this.failureIcon = failureIcon;
            return this;
        }

        public Builder setFailureTip(CharSequence failureTip) {
            this.failureTip = failureTip;
            return this;
        }

        public Builder setNoMoreTip(String noMoreTip) {
            this.noMoreTip = noMoreTip;
            return this;
        }

        /**
         * Whether the empty states fill the list's height.
         */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder setOnFailureClickListener(View.OnClickListener listener) {
            this.onFailureClickListener = listener;
            return this;
        }

        public Builder setOnToSettingClickListener(View.OnClickListener listener) {
            this.onToSettingClickListener = listener;
            return this;
        }

        public RecyclerEmptyView create() {
            return new RecyclerEmptyView(this);
        }
    }
}
