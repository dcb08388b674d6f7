/*
 * Extends PRListView with a footer row that shows either a progress bar with loading text or
 * end-of-list text, and asks a ScrollToBottomListener for more rows when scrolling stops at the
 * last position. Scroll events pass through Universal Image Loader's PauseOnScrollListener, which
 * pauses image loading during scrolls and flings. They then reach the bottom check and an optional
 * external listener. Repeated bottom requests for the same position are throttled through a static
 * map shared by every instance. Whether the progress bar is showing doubles as the end-of-data
 * flag that getNextPageId reads.
 */
package cc.qzone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.listener.ScrollToBottomListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FooterMoreListView extends PRListView {
    private View footer;
    private ScrollToBottomListener listener;
    private ExternalOnScrollListener externalListener;
    /**
     * Milliseconds that must pass before a bottom request for the same last position may be sent
     * again.
     */
    private static final int MIN_RECONNECT_DURATION = 10000;
    /**
     * Maps a last visible position to the time of its latest bottom request. It is static, so
     * every instance shares it, and the initWidget of any instance clears it.
     */
    static final Map<Integer, Long> lastRequestOfPage = Collections
            .synchronizedMap(new HashMap<Integer, Long>());

    public FooterMoreListView(Context context) {
        super(context);
        this.initWidget();
    }

    public FooterMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWidget();
    }
    
    public void setLoadingStatus() {
        // GONE marks a footer that setFooterGone has detached from the list, so the footer is
        // attached again before being shown.
        if (this.footer.getVisibility() == View.GONE) {
            this.addFooterView(this.footer);
        }
        this.footer.setVisibility(View.VISIBLE);
        String loadingText = "加载更多...";
        this.footer.findViewById(R.id.loading_bar).setVisibility(View.VISIBLE);
        ((TextView) this.footer.findViewById(R.id.loading_text)).setText(loadingText);
    }

    public void setEndStatus() {
        if (this.footer.getVisibility() == View.GONE) {
            this.addFooterView(this.footer);
        }
        this.footer.setVisibility(View.VISIBLE);
        String loadingText = "没有更多了";
        this.footer.findViewById(R.id.loading_bar).setVisibility(View.GONE);
        ((TextView) this.footer.findViewById(R.id.loading_text)).setText(loadingText);
    }

    public void setFooterGone() {
        // Runs setEndStatus first so the progress bar stays hidden and isEndStatus reports true
        // once the footer is removed.
        if (this.footer != null) {
        	this.setEndStatus();
            this.footer.setVisibility(View.GONE);
            this.removeFooterView(this.footer);
        }
    }
    
    /**
     * INVISIBLE keeps the footer attached and holding its space, unlike setFooterGone.
     */
    public void setFooterInVisible() {
        if (this.footer != null) {
            this.footer.setVisibility(View.INVISIBLE);
        }
    }
    
    public void setFooterVisible() {
        if (this.footer != null) {
            this.footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when there is no footer or its progress bar is not VISIBLE, so a removed footer counts
     * as the end.
     */
    public boolean isEndStatus() {
        if(this.footer != null && this.footer.findViewById(R.id.loading_bar).getVisibility() == View.VISIBLE) {
        	return false;
        }else{
        	return true;
        }
    }

    public void initWidget() {
        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            // A footer is inflated only when the list has none yet.
            if (this.getFooterViewsCount() <= 0) {
                this.footer = LayoutInflater.from(this.getContext()).inflate(R.layout.list_footer_loading1, null);
                this.addFooterView(this.footer);
                this.setFooterDividersEnabled(false);
            }
            lastRequestOfPage.clear();
            this.setLoadingStatus();
            this.setOnScrollListener(defaultListener);
        }
    }

    public AbsListView.OnScrollListener defaultListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new
            AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (FooterMoreListView.this.externalListener != null) {
                        FooterMoreListView.this.externalListener.onScrollStateChanged(view, scrollState);
                    }
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // Last visible position, used as the throttle key. It is negative when no
                        // row is laid out, and in that case the footer is put back into the
                        // loading state.
                        int currentPage = view.getLastVisiblePosition();
                        //加载状态
                        if (currentPage < 0) {
                            FooterMoreListView.this.setLoadingStatus();
                        }

                        // Fires only when the last position the list counts is visible, which is
                        // the footer while it is attached.
                        if (currentPage == FooterMoreListView.this.getCount() - 1) {
                            long now = System.currentTimeMillis();
                            // A request for the same position within 10 s is dropped. For example,
                            // with 20 rows and a footer the key is 20, and a second stop there 4 s
                            // later is ignored; after 10 more rows load the key becomes 30 and
                            // fires at once.
                            if (lastRequestOfPage.containsKey(currentPage)
                                    && now - lastRequestOfPage.get(currentPage) < MIN_RECONNECT_DURATION) {
                                // too frequent
                            } else {
                                lastRequestOfPage.put(currentPage, now);
                                // The timestamp is stored even when no listener is set or the list
                                // is empty, so those stops also start the 10 s window.
                                if (FooterMoreListView.this.listener != null && FooterMoreListView.this.getCount() > 0) {
                                    FooterMoreListView.this.listener.bottom();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (FooterMoreListView.this.externalListener != null) {
                        FooterMoreListView.this.externalListener.onScroll(view, firstVisibleItem,
                                visibleItemCount, totalItemCount);
                    }
                }
            });

    public void setExternalOnScrollListener(ExternalOnScrollListener externalListener) {
        this.externalListener = externalListener;
    }

    public static interface ExternalOnScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public static void clearRequest() {
        lastRequestOfPage.clear();
    }
    
    /**
     * Returns the 1-based page to request next. A limit of 0 returns 1 without dividing; otherwise
     * the result is getCount()/limit + 1, e.g. 21 positions with limit 10 gives 3. A result of -1
     * means the end state is showing and nothing more should be loaded.
     */
    public int getNextPageId(int limit) {
        if (limit == 0) {
            return 1;
        } else {
            //第几页
            int page = this.getCount() / limit + 1;
            if (this.isEndStatus()) {
                //已经在最后一页了
                page = -1;
            }

            return page;
        }
    }
    
    public void setScrollToBottomListener(ScrollToBottomListener scrollToBottomListener) {
    	this.listener = scrollToBottomListener;
    }
}
