/*
 * Plugs a plain ListView into the pull container and uses the visible child rows to decide whether
 * the list sits at its top or bottom edge.
 */
package com.renvonex.ralfael.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        if (listView.getChildCount() == 0) {
            // An empty list counts as being at the top, so pulling down still refreshes, but never
            // at the bottom, so pull-up loading needs at least one row.
            return true;
        }
        // The first visible row must be adapter position 0 and must not be scrolled under the top
        // padding. With padding 0, a top of 0 is ready and a top of -5 is not.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getChildCount();
        if (count == 0) {
            return false;
        }
        View last = listView.getChildAt(count - 1);
        // The last adapter item must be visible, with its bottom inside the list's padded height.
        // A list shorter than its view meets both conditions, so it can load more straight away.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
