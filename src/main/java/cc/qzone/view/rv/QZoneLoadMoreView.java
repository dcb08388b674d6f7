package cc.qzone.view.rv;

import cc.qzone.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The app's load-more row: a loading line, a failure line to tap again and an end line.
 */
public class QZoneLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_qzone_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
