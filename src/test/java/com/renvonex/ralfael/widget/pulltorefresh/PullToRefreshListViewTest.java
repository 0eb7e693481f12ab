/*
 * Exercises PullToRefreshListView with synthetic touch drags. setUp builds the list in
 * both-directions mode, with the header and footer layouts the app uses, three rows and a fixed
 * 480 by 800 size, and records each onRefresh as header or footer in order. The single test walks
 * through steps that each depend on the state the previous one left: a short pull that does not
 * refresh, a long pull that does, a pull during a refresh, completion, a footer load, disabling
 * the footer and a refresh started from code.
 */
package com.renvonex.ralfael.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvonex.ralfael.widget.PullToRefreshFooter;
import com.renvonex.ralfael.widget.PullToRefreshHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView listView;
    private final StringBuilder refreshes = new StringBuilder();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null attribute set, as when the view is built in code rather than inflated.
        listView = new PullToRefreshListView(activity, null);
        // As HomeFragment, NewHomeFragment and FocusDevicesListActivity set it up.
        listView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                return headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
            }
        });
        // BOTH lets a pull from the top and a pull from the bottom each start a refresh.
        listView.setMode(IPullToRefresh.Mode.BOTH);
        listView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean headerRefresh) {
                refreshes.append(headerRefresh ? "header;" : "footer;");
            }
        });
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add("robot " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // A fixed size gives the list real bounds. Idling the looper lets the pending layout run
        // before any drag.
        activity.setContentView(listView, new ViewGroup.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sends one gesture: a down, ten evenly spaced moves 10 ms apart, then an up, all sharing the
     * same down time. The looper is then idled so the work the release posts finishes.
     */
    private void drag(float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        listView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // For example, drag(100, 600) moves in 50 px steps: 150, 200 and so on up to 600.
            float y = fromY + (toY - fromY) * step / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    private int headerHeight() {
        // The height of the first header layout: 0 while hidden and WRAP_CONTENT while a header
        // refresh is shown, as the assertions expect.
        return listView.getLoadingLayoutProxy(true, false).getLayouts().get(0).getLayoutParams().height;
    }

    @Test
    public void pullDownRefreshesPullUpLoadsUntilFooterDisabled() {
        // A 30 px pull is too short to refresh, and the header closes back to 0.
        drag(100, 130);
        assertEquals("", refreshes.toString());
        assertEquals(0, headerHeight());

        // A 500 px pull starts a header refresh and leaves the header open.
        drag(100, 600);
        assertEquals("header;", refreshes.toString());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, headerHeight());
        // Pulling again while a refresh is running must not start another one.
        drag(100, 600);
        assertEquals("header;", refreshes.toString());

        // Completing the refresh must close the header again.
        listView.onRefreshComplete();
        assertEquals(0, headerHeight());
        // A 600 px upward drag starts a footer load, which is reported with headerRefresh false.
        drag(700, 100);
        assertEquals("header;footer;", refreshes.toString());

        listView.onRefreshComplete();
        listView.setFooterRefreshEnabled(false);
        // With footer refresh disabled, the same upward drag adds nothing.
        drag(700, 100);
        assertEquals("header;footer;", refreshes.toString());

        // Starting a refresh from code also calls the listener, and it counts as a header refresh.
        listView.setRefreshing();
        assertEquals("header;footer;header;", refreshes.toString());
    }
}
