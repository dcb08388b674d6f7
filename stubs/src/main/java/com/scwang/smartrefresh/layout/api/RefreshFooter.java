// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the view below the content that shows a load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
