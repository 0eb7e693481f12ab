/*
 * Stacks header, content and footer in a vertical LinearLayout and turns vertical drags into
 * refreshes. Header and footer start at height 0. Interception picks one to pull once the drag
 * passes touch slop while the content is at that edge, and onTouchEvent grows it to half the
 * finger distance. Releasing past its natural height starts a refresh and calls the listener, and
 * touches then pass through until onRefreshComplete collapses both. Until setLoadingLayoutCreator
 * runs there is no header, and nothing can be pulled.
 */
package com.renvonex.ralfael.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直排列的 头部 / 内容 / 底部。内容到顶时下拉拉出头部，到底时上拉拉出底部（Mode.BOTH 且允许加载时），
 * 拉过头部高度后松手即进入刷新并回调监听，onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    public enum Orientation {
        VERTICAL
    }

    /**
     * setLoadingLayoutCreator calls this twice, once with true for the header and once with false
     * for the footer.
     */
    public interface LoadingLayoutCreator {
        /**
         * @param headerOrFooter true 为头部，false 为底部
         */
        LoadingLayout create(Context context, boolean headerOrFooter, Orientation orientation);
    }

    /**
     * 头部与底部的集合
     */
    public static class LoadingLayoutProxy {
        private List<LoadingLayout> layouts;

        LoadingLayoutProxy(List<LoadingLayout> layouts) {
            this.layouts = layouts;
        }

        public List<LoadingLayout> getLayouts() {
            return layouts;
        }
    }

    //拉动距离与手指移动距离之比
    private static final float FRICTION = 2f;

    private T mRefreshableView;
    private LoadingLayout mHeader;
    private LoadingLayout mFooter;
    /**
     * The default allows only the header; setMode(BOTH) is needed before the footer can be pulled.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Lets callers switch off pull-up, for example when no more pages exist, without changing the
     * mode.
     */
    private boolean mFooterRefreshEnabled = true;
    private OnRefreshListener<T> mOnRefreshListener;
    private int mTouchSlop;
    /**
     * Y of the last ACTION_DOWN, used both for the slop check and for the pull distance.
     */
    private float mDownY;
    //当前被拉出的头部或底部，null 表示没在拉
    private LoadingLayout mPulling;
    /**
     * While this is true, interception is off, so the content scrolls normally and no new pull can
     * start.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Touch slop keeps small jitters of the finger from starting a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context);
        // Height 0 with weight 1 lets the content take all the space left over by the header and
        // footer.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * 内容已在最顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容已在最底部
     */
    protected abstract boolean isReadyForPullEnd();

    @Override
    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // Header and footer are always set together here, so checking one covers both.
        if (mHeader != null) {
            removeView(mHeader);
            removeView(mFooter);
        }
        mHeader = creator.create(getContext(), true, Orientation.VERTICAL);
        mFooter = creator.create(getContext(), false, Orientation.VERTICAL);
        // Index 0 puts the header above the content, and the footer is appended after it. Both
        // start at height 0, so they are hidden.
        addView(mHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setFooterRefreshEnabled(boolean enabled) {
        mFooterRefreshEnabled = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Builds a new list on each call and includes only layouts that exist, so before a creator is
     * set the list is empty.
     */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeHeader, boolean includeFooter) {
        List<LoadingLayout> layouts = new ArrayList<>();
        if (includeHeader && mHeader != null) {
            layouts.add(mHeader);
        }
        if (includeFooter && mFooter != null) {
            layouts.add(mFooter);
        }
        return new LoadingLayoutProxy(layouts);
    }

    @Override
    public void setRefreshing() {
        // Without a creator, mHeader is null: the refreshing flag is still set and the listener
        // still fires with true, but no view grows.
        startRefreshing(mHeader, true);
    }

    @Override
    public void onRefreshComplete() {
        // Both layouts are zeroed and reset, whichever one was pulled. When idle, this just
        // re-zeroes their heights.
        mRefreshing = false;
        mPulling = null;
        for (LoadingLayout layout : getLoadingLayoutProxy(true, true).getLayouts()) {
            setLayoutHeight(layout, 0);
            layout.reset();
        }
    }

    private boolean canPullFooter() {
        return mMode == Mode.BOTH && mFooterRefreshEnabled && mFooter != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh, or before the header exists, every event goes to the content.
        if (mRefreshing || mHeader == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Clears a pull left over from an earlier gesture.
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // A downward drag needs the content at its top. An upward drag also needs the
                // footer conditions from canPullFooter. dy is measured from the down point, not
                // from the previous move.
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPulling = mHeader;
                } else if (dy < -mTouchSlop && canPullFooter() && isReadyForPullEnd()) {
                    mPulling = mFooter;
                }
                break;
            default:
                break;
        }
        // Returning true steals the rest of the gesture from the content. Until a side is chosen
        // this stays false, and later moves keep arriving here.
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPulling == null) {
            return super.onTouchEvent(event);
        }
        // Distance is measured from the original down point and halved: a 300 px finger drag shows
        // 150 px of layout. abs means dragging back past the down point grows the same layout
        // again instead of switching sides.
        int distance = (int) (Math.abs(event.getY() - mDownY) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setLayoutHeight(mPulling, distance);
                // The prompt flips on every move, so dragging back below the threshold restores
                // the pull text.
                if (distance >= getRefreshDistance(mPulling)) {
                    mPulling.releaseToRefresh();
                } else {
                    mPulling.pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The same threshold applies on release: a header measuring 100 px needs 200 px of
                // finger travel.
                if (distance >= getRefreshDistance(mPulling)) {
                    startRefreshing(mPulling, mPulling == mHeader);
                } else {
                    // A short pull collapses both layouts through onRefreshComplete, which also
                    // resets their text.
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing(LoadingLayout layout, boolean header) {
        mRefreshing = true;
        mPulling = null;
        if (layout != null) {
            // WRAP_CONTENT shows the layout at its natural height during a refresh, however far it
            // was pulled.
            setLayoutHeight(layout, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.refreshing();
        }
        if (mOnRefreshListener != null) {
            // The listener runs synchronously. Until it later calls onRefreshComplete, mRefreshing
            // stays true and no new pull can start.
            mOnRefreshListener.onRefresh(this, header);
        }
    }

    //头部或底部完整显示时的高度
    private int getRefreshDistance(LoadingLayout layout) {
        // Measures at this view's width with unbounded height to get the natural height. This runs
        // on every move, so a text change that alters the height also moves the threshold.
        layout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    private void setLayoutHeight(View layout, int height) {
        // Relies on the layout already having LayoutParams, which addView gave both the header and
        // the footer.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
    }
}
