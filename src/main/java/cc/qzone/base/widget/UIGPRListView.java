/*
 * Forwards ListView methods to the list inside a PullToRefreshListView so callers can treat it as
 * a plain list. setPRListOnRefreshListener chains a refresh through updateLabel, a reset of
 * UIGFooterMoreListView's request throttle, and the caller's listener. It then arms a fallback
 * that ends the refresh indicator. A static Handler runs every delayed step.
 */
package cc.qzone.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class UIGPRListView extends PullToRefreshListView {


	/**
	 * Created without a Looper argument, so it binds to the thread that loads this class; posted
	 * work runs there.
	 */
	private static Handler handler = new Handler();

	/**
	 * Holds only the latest fallback so the next refresh can cancel it.
	 */
	private Runnable refreshFallback;

	public UIGPRListView(Context context) {
		super(context);
	}
	
	public UIGPRListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getCount() {
		return getRefreshableView().getCount();
	}

	public void removeFooterView(View view) {
		getRefreshableView().removeFooterView(view);
	}

	public void setFooterDividersEnabled(boolean isEnabled) {
		getRefreshableView().setFooterDividersEnabled(isEnabled);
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

	public void setSelector(int resID) {
		getRefreshableView().setSelector(resID);
	}

	public void setCacheColorHint(int color) {
		getRefreshableView().setCacheColorHint(color);
	}

	public void setFastScrollEnabled(boolean enabled) {
		getRefreshableView().setFastScrollEnabled(enabled);
	}

	@Override
	public void setFadingEdgeLength(int length) {
		getRefreshableView().setFadingEdgeLength(length);
	}

	@Override
	public void setScrollbarFadingEnabled(boolean fadeScrollbars) {
		getRefreshableView().setScrollbarFadingEnabled(fadeScrollbars);
	}

	public void setScrollingCacheEnabled(boolean enabled) {
		getRefreshableView().setScrollingCacheEnabled(enabled);
	}

	@Override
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

	public int getFirstVisiblePosition(){
		return getRefreshableView().getFirstVisiblePosition();
	}
	public int getLastVisiblePosition(){
		return getRefreshableView().getLastVisiblePosition();
	}
	
	public void setSelection(int position){
		getRefreshableView().setSelection(position);
	}

	@Override
	public void setVisibility(int visibility) {
		// Only the inner list changes visibility; the pull-to-refresh frame around it keeps its
		// own.
		getRefreshableView().setVisibility(visibility);
	}

	public void onPRListRefreshCompleted() {
		// Ending the indicator 600 ms later keeps it visible briefly even when data returns at
		// once.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onRefreshComplete();
			}
		}, 600);
	}

	/**
	 * Empty hook, called at the start of each refresh.
	 */
	public void updateLabel() {
	}

	public void setPRListOnRefreshListener(
			final PullToRefreshBase.OnRefreshListener<ListView> listener) {

		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				updateLabel();
				// Clearing the throttle lets the bottom of the refreshed list request its next
				// page at once.
				UIGFooterMoreListView.clearRequest();
				listener.onRefresh(refreshView);

				// Cancelling first keeps at most one pending fallback when refreshes overlap.
				handler.removeCallbacks(refreshFallback);
				refreshFallback = new Runnable() {

					@Override
					public void run() {
						onPRListRefreshCompleted();
					}
				};
				// If the caller never ends the refresh, the indicator is closed about 20.6 s
				// later: 20 s here plus the 600 ms delay.
				handler.postDelayed(refreshFallback, 20000);
			}

		});
	}

	public void disabledPullRefresh() {
		// With Mode.DISABLED, pulling no longer starts a refresh.
		setMode(PullToRefreshBase.Mode.DISABLED);
	}
}
