/*
 * Scrolls a RecyclerView with a LinearLayoutManager back to its first item. When the first visible
 * item is far down, it first jumps without animation to a nearer position and then smooth-scrolls
 * the rest, so the animation covers a bounded distance. Null views and other layout managers are
 * ignored.
 */
package com.tellelix.view.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollTopUtils {
    /**
     * Both the threshold and the jump target for the one-argument scrollTop.
     */
    public static final int MAX_SCROLL_POSITION = 20;

    /**
     * Only acts on a {@link LinearLayoutManager}
     */
    public static void scrollTop(RecyclerView recyclerView) {
        if (null != recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // With the first visible position at 50, the list jumps to 20 and then animates to
                // 0. At 10, it animates straight to 0.
                if (firstVisibleItemPosition < MAX_SCROLL_POSITION) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(MAX_SCROLL_POSITION);
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * @return whether the first visible item was past the top
     */
    public static boolean scrollTop(RecyclerView recyclerView, int position) {
        boolean canScroll = false;
        if (null != recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Read before any scrolling. It is true only when item 0 was not already first. An
                // empty list reports NO_POSITION (-1), which gives false.
                canScroll = firstVisibleItemPosition > 0;
                // Here position acts as both the threshold and the jump target, as
                // MAX_SCROLL_POSITION does above.
                if (firstVisibleItemPosition < position) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(position);
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }
        return canScroll;
    }
}
