// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve
// (only the 2.x line, under another package). Written from this app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * A layout around one list. Pulling down is handled by the support SwipeRefreshLayout, which shows
 * its spinner; letting go of a long enough pull calls the refresh listener. Pulling up when the
 * list cannot scroll further down calls the load-more listener and shows the footer at the bottom
 * edge. finishRefresh and finishLoadMore end them after the given delay.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final int mTouchSlop;
    private View mFooter;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(
            com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshHeader(WaterDropHeader header) {
        setColorSchemeColors(header.getColor());
    }

    /** Set once, while the screen is made: the footer stays hidden until a load-more starts. */
    public void setRefreshFooter(ClassicsFooter footer) {
        mFooter = footer;
        footer.setVisibility(GONE);
        addView(footer);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                if (mFooter != null) {
                    mFooter.setVisibility(GONE);
                }
            }
        }, delayed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Load-more starts only from a finger dragged up more than twice the touch slop
                // while the list is at its end. SmartRefreshLayout also starts it by itself when a
                // scroll or fling reaches the end, since its auto load-more is on by default.
                if (mDownY - ev.getY() > mTouchSlop * 2 && !mLoading && !isRefreshing()
                        && mLoadMoreListener != null && !canContentScrollDown()) {
                    mLoading = true;
                    if (mFooter != null) {
                        mFooter.setVisibility(VISIBLE);
                    }
                    mLoadMoreListener.onLoadMore(this);
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // SwipeRefreshLayout starts refreshing when a pull down is let go far enough. The listener
        // is called then, not when the spinner's animation ends.
        if (!wasRefreshing && isRefreshing() && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return handled;
    }

    /** Whether the list can still scroll towards its end. */
    private boolean canContentScrollDown() {
        // Child 0 is the spinner that SwipeRefreshLayout adds in its constructor; the list follows.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooter) {
                return child.canScrollVertically(1);
            }
        }
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooter != null) {
            mFooter.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFooter != null) {
            int height = getMeasuredHeight();
            // The footer is laid over the bottom of the list, which does not move. In
            // SmartRefreshLayout the content slides up to make room for the footer.
            mFooter.layout(0, height - mFooter.getMeasuredHeight(), getMeasuredWidth(), height);
        }
    }
}
