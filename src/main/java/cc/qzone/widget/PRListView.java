/*
 * Presents a pull-to-refresh list with ListView-style methods, and most of these calls forward to
 * the inner ListView returned by getRefreshableView(). Ending a refresh goes through
 * onPRListRefreshCompleted, which calls onRefreshComplete after 600 ms on a Handler shared by
 * every instance. setPRListOnRefreshListener wraps the caller's listener so each pull also arms a
 * 20 s timeout that ends the refresh by that same path. The timeout is kept per instance in
 * refreshTimeout.
 */
package cc.qzone.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

// 下拉刷新listview
public class PRListView extends PullToRefreshListView {

    /**
     * One handler for all instances. Only a pull's 20 s timeout is removed, by the next pull, so
     * a delayed runnable can still run after the list has left the screen.
     */
    private static Handler handler = new Handler();

    /**
     * Holds the 20 s timeout of this list's latest pull, so the next pull can cancel it before
     * posting its own and at most one stays pending per instance.
     */
    private Runnable refreshTimeout;

	public PRListView(Context context) {
		super(context);
	}

	public PRListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * The count comes from the inner ListView's adapter, so it includes any header and footer
	 * views added through this class.
	 */
	public int getCount() {
		return this.getRefreshableView().getCount();
	}

	public void removeFooterView(View view) {
		getRefreshableView().removeFooterView(view);
	}

	public void setFooterDividersEnabled(boolean enable) {
		getRefreshableView().setFooterDividersEnabled(enable);
	}

	public void addHeaderView(View view) {
		getRefreshableView().addHeaderView(view);
	}

	public void addFooterView(View view) {
		getRefreshableView().addFooterView(view);
	}

	public int getHeaderViewsCount() {
		return getRefreshableView().getHeaderViewsCount();
	}

	public int getFooterViewsCount() {
		return getRefreshableView().getFooterViewsCount();
	}

	public void setDivider(Drawable divider) {
		getRefreshableView().setDivider(divider);
	}

	public void setSelector(Drawable sel) {
		getRefreshableView().setSelector(sel);
	}

	public void setSelector(int resournsid) {
		getRefreshableView().setSelector(resournsid);
	}

	public void setCacheColorHint(int color) {
		getRefreshableView().setCacheColorHint(color);
	}

	public void setFastScrollEnabled(boolean enable) {
		getRefreshableView().setFastScrollEnabled(enable);
	}

	public void setFadingEdgeLength(int length) {
		getRefreshableView().setFadingEdgeLength(length);
	}

	public void setScrollbarFadingEnabled(boolean enable) {
		getRefreshableView().setScrollbarFadingEnabled(enable);
	}

	public void setScrollingCacheEnabled(boolean enable) {
		getRefreshableView().setScrollingCacheEnabled(enable);
	}

	public void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setSelectionFromTop(int selection, int y) {
		getRefreshableView().setSelectionFromTop(selection, y);
	}

	public void smoothScrollBy(int distance, int duration) {
		getRefreshableView().smoothScrollBy(distance, duration);
	}

	public int getFirstVisiblePosition() {
		return getRefreshableView().getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return getRefreshableView().getLastVisiblePosition();
	}

	public void setSelection(int pos) {
		getRefreshableView().setSelection(pos);
	}
	
	/**
	 * Overrides View.setVisibility but applies it to the inner ListView only; the pull-to-refresh
	 * container keeps its own visibility.
	 */
	public void setVisibility(int visibility) {
		getRefreshableView().setVisibility(visibility);
	}

	/**
	 * Callers call this when loading is done, and a pull's timeout calls it too; the 600 ms delay
	 * runs on the shared handler before the refresh view is reset.
	 */
	public void onPRListRefreshCompleted() {
		handler.postDelayed(
				new Runnable(){
					@Override
					public void run() {
						onRefreshComplete();
					}
			
				}, 600);
	}
	
	public void updateLabel() {
		
	}
	
	/**
	 * Each pull runs updateLabel, then the caller's onRefresh, then replaces any earlier timeout
	 * with a new one. If the caller never completes, the refresh ends 20 s + 600 ms = 20.6 s after
	 * the pull. If onRefresh throws, no timeout is posted.
	 */
	public void setPRListOnRefreshListener(final OnRefreshListener<ListView> listener) {
		setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				updateLabel();
				listener.onRefresh(refreshView);
				if (refreshTimeout != null) {
					handler.removeCallbacks(refreshTimeout);
				}
				handler.postDelayed(refreshTimeout =
						new Runnable(){
							@Override
							public void run() {
								onPRListRefreshCompleted();
							}
					
						},
						20000
						);
			}
		});
		
	}

	/**
	 * Mode.DISABLED turns off the pull gesture, so pulling no longer fires the refresh listener.
	 */
	public void disabledPullRefresh() {
		setMode(Mode.DISABLED);
	}
	
}
