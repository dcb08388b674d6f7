// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the states a refresh layout goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    PullDownToRefresh(false),
    ReleaseToRefresh(false),
    Refreshing(true),
    RefreshFinish(false),
    PullUpToLoad(false),
    ReleaseToLoad(false),
    Loading(true),
    LoadFinish(false);

    /** Whether a refresh or a load is running. */
    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
