/*
 * Turns a pull-to-refresh list into an endless list with a footer that shows either a loading bar
 * or an end notice. When scrolling stops on the last position, the scroll callback asks the
 * ScrollToBottomListener for more data, unless the footer is in its end state. Repeat requests for
 * the same position are throttled through a static map shared by every instance. The footer's
 * loading-bar visibility is the only record of end state; isEndStatus and getNextPageId read it,
 * and the set…Status methods write it.
 */
package cc.qzone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.base.listener.ScrollToBottomListener;
import cc.qzone.base.utils.DeviceUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UIGFooterMoreListView extends UIGPRListView {

	private View footer;
	/**
	 * Computed before defaultListener because field initializers run in order, so the
	 * PauseOnScrollListener below sees this value.
	 */
	private boolean pauseOnScroll = DeviceUtils.getNumCores() < 2;
	private ExternalOnScrollListener externalListener;
	private ScrollToBottomListener listener;
	/**
	 * Keyed by last visible position, valued by the time bottom() was last allowed there; static,
	 * so every list and clearRequest share it.
	 */
	static final Map<Integer, Long> lastRequestOfPage = Collections
			.synchronizedMap(new HashMap<Integer, Long>());

	private static final int MIN_RECONNECT_DURATION = 10000;

	/**
	 * Wraps the inner listener so ImageLoader pauses during flings, and during touch scrolls on
	 * single-core devices; the external listener is always told first, even when the bottom check
	 * later returns early.
	 */
	public AbsListView.OnScrollListener defaultListener = new PauseOnScrollListener(
			ImageLoader.getInstance(), pauseOnScroll, true,
			new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (externalListener != null) {
						externalListener.onScrollStateChanged(view, scrollState);
					}
					if (scrollState != SCROLL_STATE_IDLE) return;
					int lastVisibleItem = view.getLastVisiblePosition();
					// A negative position means no row is visible; the footer is reset to its
					// loading state.
					if (lastVisibleItem < 0) {
						setLoadingStatus();
					}
					if (lastVisibleItem == getCount() - 1) {

						// Throttle example: rows 0..19, idle at 19 at t=0 records 0 and calls
						// bottom(); idle again at t=5000 returns since 5000 < 10000; at t=12000 it
						// proceeds.
						long time = System.currentTimeMillis();
						if (lastRequestOfPage.containsKey(lastVisibleItem)
								&& time
										- lastRequestOfPage
												.get(lastVisibleItem) < MIN_RECONNECT_DURATION) {
							return;
						}
						lastRequestOfPage.put(lastVisibleItem, time);

						// In end state the timestamp is still recorded, so bottom() stays blocked
						// for that position for 10 s.
						if (listener != null && getCount() > 0
								&& !isEndStatus()) {
							listener.bottom();
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (externalListener != null) {
						externalListener.onScroll(view, firstVisibleItem,
								visibleItemCount, totalItemCount);
					}
				}
			});

	public UIGFooterMoreListView(Context context) {
		super(context);
		initWidget();
	}

	public UIGFooterMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
	}

	/**
	 * Re-adds the footer if setFooterGone removed it; a visible loading bar is what makes
	 * isEndStatus false. Expects footer to have been inflated by initWidget.
	 */
	public void setLoadingStatus() {
		if(footer.getVisibility()==View.GONE) addFooterView(footer);
		footer.setVisibility(View.VISIBLE);
		String loadingText = "加载更多...";
		footer.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
		((TextView) footer.findViewById(R.id.loading_text))
				.setText(loadingText);
	}
	
	/**
	 * 设置已到底部提示
	 */
	public void setEndStatus() {
		// Hiding the loading bar is what makes isEndStatus true, which stops further bottom()
		// calls.
		if(footer.getVisibility()==View.GONE) addFooterView(footer);
		footer.setVisibility(View.VISIBLE);
		String loadingText = "没有更多了";
		footer.findViewById(R.id.loading_bar).setVisibility(View.GONE);
		((TextView) footer.findViewById(R.id.loading_text))
				.setText(loadingText);
	}
	/**
	 * 移除底部提示
	 */
	public void setFooterGone() {
		 if(footer!=null){
			 // Setting end state before removal keeps isEndStatus true, so scrolling cannot
			 // trigger loads while the footer is gone.
			 setEndStatus();
			 footer.setVisibility(View.GONE);
			 removeFooterView(footer);
		 }
	}
	
	/**
	 * 设置footer高度
	 */
	public void setLoadingFooterViewHeight(int height){
		if(footer!=null){
			LinearLayout footermore=(LinearLayout)footer.findViewById(R.id.footermore_loading_footer);
			// The cast expects the footer layout to place this container inside a RelativeLayout.
			RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) footermore.getLayoutParams();
			lp.height=height;
			footermore.setLayoutParams(lp);
			// Hiding the bar also puts the list into end state as far as isEndStatus is concerned.
			footer.findViewById(R.id.loading_bar).setVisibility(View.GONE);
			((TextView) footer.findViewById(R.id.loading_text)).setText("");
		}
	}
	
	
	/**
	 * 设置footer不可见
	 */
	public void setFooterInVisible(){
		 if(footer!=null){
			 footer.setVisibility(View.INVISIBLE);
		 }
	}
	/**
	 * 设置footer可见
	 */
	public void setFooterVisible(){
		 if(footer!=null){
			 footer.setVisibility(View.VISIBLE);
		 }
	}

	public boolean isEndStatus() {
		// A missing footer counts as end state.
		return footer == null || ((footer != null && footer.findViewById(R.id.loading_bar).getVisibility()!=View.VISIBLE));
	}

	public void initWidget() {
		// Skips setup in the layout editor, where ImageLoader and the inflated footer aren't
		// needed.
		if (isInEditMode())
			return;

		if (DeviceUtils.getNumCores() >= 2)
			pauseOnScroll = false;

		// 尝试添加加载更多
		if(getFooterViewsCount()<=0){
			footer = LayoutInflater.from(getContext()).inflate(R.layout.base_widget_uifootermorelistview, null);
			addFooterView(footer);
			setFooterDividersEnabled(false);
		}

		// Starts the shared throttle empty so the first bottom reach is never blocked.
		lastRequestOfPage.clear();
		setLoadingStatus();
		setOnScrollListener(defaultListener);
	}

	public void setExternalOnScrollListener(ExternalOnScrollListener l) {
		externalListener = l;
	}

	public static void clearRequest() {
		lastRequestOfPage.clear();
	}
	
	public int getNextPageId(int page_size) {
        // Example: page_size 20 and 40 items gives 1 + 40/20 = 3; page_size 0 gives 1; end state
        // gives -1.
        return 0 == page_size ? 1 : isEndStatus() ? -1 : (1 + getCount() / page_size);
    }
	
	public interface ExternalOnScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState);

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}
	
	public void setScrollToBottomListener(ScrollToBottomListener l)
    {
       listener = l;
    }
}
