// Stand-in for PagedDragDropGrid (ca.laplanete.mobile.pageddragdropgrid), not served: the items of a paged grid and what
// happens to them when one is dragged.
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {
    int pageCount();

    int itemCountInPage(int page);

    View view(int page, int index);

    int rowCount();

    int columnCount();

    void printLayout();

    /** An item was dropped on another of the same page. */
    void swapItems(int pageIndex, int itemIndexA, int itemIndexB);

    void moveItemToPreviousPage(int pageIndex, int itemIndex);

    void moveItemToNextPage(int pageIndex, int itemIndex);

    /** An item was dropped on the remove zone. */
    void deleteItem(int pageIndex, int itemIndex);

    boolean showRemoveDropZone();

    /** Where the remove zone shows while dragging: 1 top, 2 bottom. */
    int deleteDropZoneLocation();
}
