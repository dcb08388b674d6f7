// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the view above the content that shows a pull-to-refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
