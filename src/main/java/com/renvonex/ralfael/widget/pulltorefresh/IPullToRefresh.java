/*
 * Contract for a pull container: the pull mode, the refresh listener, starting a refresh from
 * code, collapsing when work completes, and access to the wrapped content view.
 */
package com.renvonex.ralfael.widget.pulltorefresh;

import android.view.View;

/**
 * 可下拉刷新、上拉加载的控件
 */
public interface IPullToRefresh<T extends View> {

    /**
     * PULL_FROM_START 只能下拉刷新，BOTH 还能上拉加载
     */
    enum Mode {
        PULL_FROM_START, BOTH
    }

    /**
     * The listener receives the base class, so it can call onRefreshComplete on it directly.
     */
    interface OnRefreshListener<V extends View> {
        /**
         * @param headerRefresh true 为下拉刷新，false 为上拉加载
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean headerRefresh);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener<T> listener);

    /**
     * 开始刷新：显示头部并回调 onRefresh(this, true)
     */
    void setRefreshing();

    /**
     * 刷新或加载结束，收起头部和底部
     */
    void onRefreshComplete();

    /**
     * Returns the content view that the implementation created, for example to set its adapter.
     */
    T getRefreshableView();
}
