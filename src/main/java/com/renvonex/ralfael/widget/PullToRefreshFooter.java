/*
 * Footer for pull-up loading: a single centred line of text that the pull container switches
 * between the pull, release and loading prompts.
 */
package com.renvonex.ralfael.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.renvonex.ralfael.widget.pulltorefresh.LoadingLayout;

/**
 * 上拉加载底部
 */
public class PullToRefreshFooter extends LoadingLayout {

    /**
     * Style only has MORE, and the constructor never reads its argument.
     */
    public enum Style {
        //上拉加载更多
        MORE
    }

    private TextView mStateTv;

    public PullToRefreshFooter(Context context, Style style) {
        super(context);
        mStateTv = new TextView(context);
        mStateTv.setTextColor(Color.DKGRAY);
        mStateTv.setGravity(Gravity.CENTER);
        // The 12dp vertical padding is part of the footer's natural height, and the container uses
        // that height as the pull distance needed to start loading.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mStateTv.setPadding(0, padding, 0, padding);
        // TOP gravity reveals the text from the footer's top edge as its height grows from 0.
        addView(mStateTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Sets the initial prompt so the footer has text before it is first measured or pulled.
        reset();
    }

    @Override
    public void pullToRefresh() {
        mStateTv.setText("上拉加载更多");
    }

    @Override
    public void releaseToRefresh() {
        mStateTv.setText("松开加载");
    }

    @Override
    public void refreshing() {
        mStateTv.setText("正在加载...");
    }

    @Override
    public void reset() {
        mStateTv.setText("上拉加载更多");
    }
}
