package cc.qzone.view.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager for the feed lists: a layout pass that meets an adapter changed under it
 * (RecyclerView's "Inconsistency detected") is logged and skipped instead of crashing the list.
 */
public class QZoneLinearLayoutManager extends LinearLayoutManager {

    public QZoneLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("QZoneLinearLayoutManager", "layout skipped", e);
        }
    }
}
