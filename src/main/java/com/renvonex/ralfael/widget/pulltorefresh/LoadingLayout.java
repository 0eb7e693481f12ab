/*
 * Base for the header and footer: a FrameLayout whose four abstract state methods the pull
 * container calls as a pull crosses the threshold, as a refresh starts, and as everything
 * collapses.
 */
package com.renvonex.ralfael.widget.pulltorefresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 下拉头部和上拉底部，按拉动状态显示提示
 */
public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * 已拉出，还没到松手刷新的距离
     */
    public abstract void pullToRefresh();

    /**
     * 已超过刷新距离，松手即刷新
     */
    public abstract void releaseToRefresh();

    /**
     * Called when a refresh starts, both after a pull is released and from setRefreshing.
     */
    public abstract void refreshing();

    /**
     * Called when the layout collapses after onRefreshComplete or a short pull; the subclasses
     * also call it to set their first text.
     */
    public abstract void reset();
}
