// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve
// (only the 2.x line, under another package). Written from this app's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the list down far enough to refresh it. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
