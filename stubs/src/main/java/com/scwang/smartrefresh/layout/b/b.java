// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: the load-more listener under the library's own shortened names (package b, type b, method a), as one caller uses it.
package com.scwang.smartrefresh.layout.b;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface b {
    void a(@NonNull RefreshLayout refreshLayout);
}
