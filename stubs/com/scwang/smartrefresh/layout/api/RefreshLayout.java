// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve
// (only the 2.x line, under another package). Written from this app's callers.
package com.scwang.smartrefresh.layout.api;

/** What the refresh and load-more listeners get: a way to end the running refresh or load. */
public interface RefreshLayout {

    /** Ends the pull-down refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the pull-up load after the given delay in milliseconds. */
    void finishLoadMore(int delayed);
}
