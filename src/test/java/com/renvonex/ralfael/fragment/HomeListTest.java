/*
 * Tests of the home tab's robot list for a logged-in user, a guest and a user with no robots.
 * Robots are bound on the server side with boundRobot, MainActivity is opened, and the tests wait
 * on the list's adapter and header until each asynchronous load has landed. The static helpers
 * (bound, home, rows, tap, drag, names) are shared by the other home tests, so changing their
 * behaviour changes those tests too.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home list of the logged-in user's robots, in pages of 10. */
public class HomeListTest extends AppTest {

    /** Robots made known by their maker and bound to the logged-in user, in this order. */
    static void bound(String... serials) throws Exception {
        // Binds in argument order, and every robot gets the same second and third arguments. The
        // list's expected order and names (see name) follow from this.
        for (String serial : serials) {
            boundRobot(serial, "ABCDEF", "RF1");
        }
    }

    static MainActivity home() {
        return open(MainActivity.class, new Intent());
    }

    static ListView rows(MainActivity main) {
        // The id names the pull-to-refresh wrapper, and getRefreshableView returns the ListView
        // inside it. The adapter and child rows are read from that inner list.
        return ((PullToRefreshListView) main.findViewById(R.id.device_listview)).getRefreshableView();
    }

    /** A tap, a frame after the last one (ButterKnife's listeners take one tap a frame). */
    static void tap(Activity screen, int id) {
        // Draining the main looper first runs whatever the previous tap queued. Without it, a
        // second tap in the same test step could land in the same frame and be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, id);
    }

    /** A finger dragged on the list from one height to another. */
    static void drag(MainActivity main, float fromY, float toY) {
        View list = main.findViewById(R.id.device_listview);
        // All events share t as their down time, so the view treats them as one gesture. The
        // finger stays at x = 100 and only y changes.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten evenly spaced moves, 10 ms apart. For drag(main, 700, 100), step 1 is at 700 +
            // (−600)·1/10 = 640, then 580, and so on until step 10 reaches 100.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * step / 10, 0));
        }
        // The release comes 200 ms after the down at the target height, which ends the pull.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The names the list shows, top to bottom. */
    static List<String> names(MainActivity main) {
        ListView rows = rows(main);
        List<String> names = new ArrayList<>();
        // Counts adapter items rather than laid-out children, so rows that have loaded but are not
        // yet drawn are still included.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(((RalfaelDevice) rows.getAdapter().getItem(i)).getDeviceName());
        }
        return names;
    }

    static String name(int i) {
        // The name expected for the i-th serial bound in listsTheUsersRobotsTenAPage. For example,
        // name(0) is "RF1(D10000010)" and name(11) is "RF1(D10000021)".
        return "RF1(D" + (10000010 + i) + ")";
    }

    /** Pull down reloads page 0 with what the server now holds; pull up at the end adds the next page. */
    @Test
    public void listsTheUsersRobotsTenAPage() throws Exception {
        loggedIn("13800000001", "secret123");
        // Twelve serials, D10000010 to D10000021, so page 0 holds 10 robots and page 1 holds the
        // remaining 2.
        String[] serials = new String[12];
        for (int i = 0; i < serials.length; i++) {
            serials[i] = "D" + (10000010 + i);
        }
        bound(serials);
        MainActivity main = home();
        await("first page", () -> names(main).size() == 10);
        // The header count shows the server's total (12), not the 10 rows on the first page.
        assertEquals("12台机器人", text(main, R.id.tvMachineNum));
        assertEquals(name(0), names(main).get(0));
        assertEquals(View.GONE, main.findViewById(R.id.llVirtual).getVisibility());

        // Dragging up from 700 to 100 at the end of the list is the pull-up that appends the next
        // page.
        drag(main, 700, 100);
        await("next page", () -> names(main).size() == 12);
        assertEquals(name(11), names(main).get(11));
        // Separate from the adapter count: this checks that all 12 rows have actually been laid
        // out as views.
        await("all rows shown", () -> rows(main).getChildCount() == 12);

        // A 13th robot, bound after the list loaded. It appears only after the pull-down below.
        bound("D10000022");
        drag(main, 100, 700);
        await("reloaded", () -> text(main, R.id.tvMachineNum).equals("13台机器人"));
        // The reload starts again at page 0, so the list drops back to 10 rows even though the
        // total is now 13.
        assertEquals(10, names(main).size());
        assertEquals(name(0), names(main).get(0));
    }

    /** A guest, and a user without robots, get the virtual-robot layout instead of the list. */
    @Test
    public void noRobotsShowsTheVirtualLayout() {
        // No loggedIn call, so the screen opens as a guest.
        MainActivity guest = home();
        assertEquals("未登录", text(guest, R.id.tvHomeName));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.llVirtual).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.device_listview).getVisibility());

        loggedIn("13800000002", "secret123");
        MainActivity main = home();
        await("empty list", () -> text(main, R.id.tvMachineNum).equals("0台机器人"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llVirtual).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.device_listview).getVisibility());
        // A logged-in user without robots also loses the add button while the virtual layout
        // shows.
        assertEquals(View.GONE, main.findViewById(R.id.ivAdd).getVisibility());
    }
}
