// Stand-in for PagedDragDropGrid (ca.laplanete.mobile.pageddragdropgrid), not served: the pages of items side by side,
// each laid out in the adapter's rows and columns. A long press picks an item up; dropping it on another item of the
// page swaps the two, dropping it on the remove zone deletes it (through the adapter).
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class DragDropGrid extends ViewGroup {
    private final PagedDragDropGrid pager;
    private final Paint zonePaint = new Paint();
    private final Paint zoneTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PagedDragDropGridAdapter adapter;
    private int cellWidth;
    private int cellHeight;
    private View dragged;
    private int draggedIndex = -1;
    private float downX;
    private float downY;
    private final Runnable pickUp = new Runnable() {
        @Override
        public void run() {
            int index = indexAt(downX, downY);
            if (index >= 0) {
                draggedIndex = index;
                dragged = getChildAt(index);
                dragged.bringToFront();
                invalidate();
            }
        }
    };

    DragDropGrid(Context context, PagedDragDropGrid pager) {
        super(context);
        this.pager = pager;
        setWillNotDraw(false);
        zonePaint.setColor(Color.argb(0xB0, 0xD5, 0x00, 0x00));
        zoneTextPaint.setColor(Color.WHITE);
        zoneTextPaint.setTextAlign(Paint.Align.CENTER);
        zoneTextPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    boolean isDragging() {
        return dragged != null;
    }

    /** Asks the adapter for every item's view again. */
    void populate() {
        removeAllViews();
        dragged = null;
        draggedIndex = -1;
        if (adapter != null) {
            for (int page = 0; page < adapter.pageCount(); page++) {
                for (int index = 0; index < adapter.itemCountInPage(page); index++) {
                    addView(adapter.view(page, index));
                }
            }
        }
        requestLayout();
    }

    private int pageOf(int child) {
        for (int page = 0, first = 0; page < adapter.pageCount(); page++) {
            first += adapter.itemCountInPage(page);
            if (child < first) {
                return page;
            }
        }
        return adapter.pageCount() - 1;
    }

    private int indexInPage(int child) {
        int page = pageOf(child);
        for (int p = 0; p < page; p++) {
            child -= adapter.itemCountInPage(p);
        }
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageWidth = Math.max(pager.pageWidth(), MeasureSpec.getSize(widthMeasureSpec));
        int columns = adapter == null ? 1 : Math.max(1, adapter.columnCount());
        int rows = adapter == null ? 0 : Math.max(1, adapter.rowCount());
        cellWidth = pageWidth / columns;
        cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        if (cellHeight == 0) {
            cellHeight = cellWidth;
        }
        int pages = adapter == null ? 1 : Math.max(1, adapter.pageCount());
        setMeasuredDimension(pageWidth * pages, rows * cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, adapter.columnCount());
        int pageWidth = getMeasuredWidth() / Math.max(1, adapter.pageCount());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int index = indexInPage(i);
            int left = pageOf(i) * pageWidth + (index % columns) * cellWidth;
            int top = (index / columns) * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int indexAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != dragged && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private boolean inRemoveZone(float y) {
        if (adapter == null || !adapter.showRemoveDropZone()) {
            return false;
        }
        int zone = cellHeight / 3;
        return adapter.deleteDropZoneLocation() == 1 ? y < zone : y > getHeight() - zone;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            postDelayed(pickUp, ViewConfiguration.getLongPressTimeout());
        } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || Math.hypot(ev.getX() - downX, ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            removeCallbacks(pickUp);
        }
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragged.setTranslationX(ev.getX() - downX);
                dragged.setTranslationY(ev.getY() - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int from = draggedIndex;
                int page = pageOf(from);
                if (inRemoveZone(ev.getY())) {
                    adapter.deleteItem(page, indexInPage(from));
                } else {
                    int to = indexAt(ev.getX(), ev.getY());
                    if (to >= 0 && pageOf(to) == page) {
                        adapter.swapItems(page, indexInPage(from), indexInPage(to));
                    }
                }
                populate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                populate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragged != null && adapter.showRemoveDropZone()) {
            int zone = cellHeight / 3;
            int top = adapter.deleteDropZoneLocation() == 1 ? 0 : getHeight() - zone;
            int left = pager.getScrollX();
            canvas.drawRect(left, top, left + pager.pageWidth(), top + zone, zonePaint);
            canvas.drawText("删除", left + pager.pageWidth() / 2f, top + zone / 2f + zoneTextPaint.getTextSize() / 3, zoneTextPaint);
        }
    }
}
