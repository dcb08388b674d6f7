// Stand-in for PagedDragDropGrid (ca.laplanete.mobile.pageddragdropgrid), not served: told when another page is shown.
package ca.laplanete.mobile.pageddragdropgrid;

public interface OnPageChangedListener {
    void onPageChanged(PagedDragDropGrid sender, int newPageNumber);
}
