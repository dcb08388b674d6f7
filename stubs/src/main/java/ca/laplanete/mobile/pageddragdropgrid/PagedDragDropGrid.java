// Stand-in for PagedDragDropGrid (ca.laplanete.mobile.pageddragdropgrid), not served: a horizontal scroller of pages,
// each page a grid of the adapter's items (its one child is the DragDropGrid); it snaps to whole pages.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class PagedDragDropGrid extends HorizontalScrollView {
    private final DragDropGrid grid;
    private OnPageChangedListener pageChangedListener;
    private int currentPage;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        grid = new DragDropGrid(context, this);
        addView(grid);
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        grid.setAdapter(adapter);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListener = listener;
    }

    public void notifyDataSetChanged() {
        grid.populate();
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !grid.isDragging() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (grid.isDragging()) {
            return false;
        }
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pageWidth() > 0) {
            int page = Math.round(getScrollX() / (float) pageWidth());
            smoothScrollTo(page * pageWidth(), 0);
            if (page != currentPage) {
                currentPage = page;
                if (pageChangedListener != null) {
                    pageChangedListener.onPageChanged(this, page);
                }
            }
        }
        return handled;
    }
}
