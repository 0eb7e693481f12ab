/*
 * Header shown above the content when pulling down. A vertical block holds a state line and a
 * last-refresh time line, pinned to the header's bottom. While the header is only partly revealed,
 * the lines nearest the content show first. The pull container drives the state text through the
 * four overridden methods.
 */
package com.renvonex.ralfael.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonex.ralfael.widget.pulltorefresh.LoadingLayout;

/**
 * 下拉刷新头部：状态提示和上次刷新时间
 */
public class PullToRefreshHeader extends LoadingLayout {

    private TextView mStateTv;
    private TextView mTimeTv;

    public PullToRefreshHeader(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding, both lines and the text sizes all add up to the measured height, which is the
        // distance the user must pull to trigger a refresh.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(0, padding, 0, padding);
        mStateTv = new TextView(context);
        mStateTv.setTextColor(Color.DKGRAY);
        mTimeTv = new TextView(context);
        mTimeTv.setTextColor(Color.GRAY);
        mTimeTv.setTextSize(12);
        layout.addView(mStateTv);
        layout.addView(mTimeTv);
        // BOTTOM gravity keeps the text block against the content edge while the header's height
        // grows from 0.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        reset();
    }

    /**
     * @param time 调用方传入 ":" 加时间
     */
    public void setLastRefreshTime(String time) {
        // The prefix is joined directly to the argument, so the caller supplies any separator;
        // until this is called the time line stays empty.
        mTimeTv.setText("上次刷新" + time);
    }

    @Override
    public void pullToRefresh() {
        mStateTv.setText("下拉刷新");
    }

    @Override
    public void releaseToRefresh() {
        mStateTv.setText("松开刷新");
    }

    @Override
    public void refreshing() {
        mStateTv.setText("正在刷新...");
    }

    @Override
    public void reset() {
        mStateTv.setText("下拉刷新");
    }
}
