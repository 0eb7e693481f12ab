/*
 * Tests the Message tab of MainActivity and MessageListActivity against alerts seeded on
 * StubServer. It covers category summaries, paging by ten, pull-to-refresh, filtering by robot,
 * the guest case and the empty state. row and drag are shared with AlertNoticesTest. row reads one
 * list row's text by adapter position; drag plays a vertical finger gesture over the refresh
 * layout, so pull up loads the next page and pull down reloads the first.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.AlarmActivity;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The Message tab's six categories → MessageListActivity by robot, refresh, load-more. */
public class AlertMessagesTest extends AppTest {

    @Test
    public void categoriesThenAlertsByRobot() throws Exception {
        loggedIn("13800000016", "secret123");
        boundRobot("D60000001", "ABCDEF", "RF1");
        boundRobot("D60000002", "ABCDEF", "RF2");
        // Eleven fall alerts here plus one from the second robot make twelve of that type, so the
        // list needs two pages: 10 + 2.
        for (int i = 1; i <= 11; i++) {
            StubServer.alert("D60000001", 2, "客厅摔倒" + i, null);
        }
        StubServer.alert("D60000002", 13, "情绪异常", null);
        StubServer.alert("D60000002", 10, "有人走动", null);
        StubServer.alert("D60000002", 8, "起床晚了", null);
        StubServer.alert("D60000002", 11, "离开视线", null);
        StubServer.alert("D60000002", 2, "卧室摔倒", null);

        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_message_layout);
        // Each category shows the text of its newest alert; the bedroom fall was added last, so it
        // wins over the eleven earlier ones.
        await("categories", () -> text(main, R.id.fall_alarm_item_tv).equals("卧室摔倒"));
        // The count is 11 + 1 = 12, across both robots.
        assertEquals("12", text(main, R.id.fall_alarm_number_tv));
        assertEquals("情绪异常", text(main, R.id.emotion_alarm_item_tv));
        assertEquals("有人走动", text(main, R.id.human_alarm_item_tv));
        assertEquals("起床晚了", text(main, R.id.rest_alarm_item_tv));
        assertEquals("1", text(main, R.id.oos_alarm_number_tv));
        assertEquals("无消息", text(main, R.id.lying_alarm_item_tv));
        // A category with no alerts hides its count badge.
        assertEquals(View.GONE, main.findViewById(R.id.lying_alarm_number_tv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvRedPoint).getVisibility());

        click(main, R.id.fall_alarm_layout);
        MessageListActivity list = next(main, MessageListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("first page", () -> rows.getAdapter().getItemCount() == 10);
        // Rows are newest first, so row 0 is the last alert added.
        assertEquals("卧室摔倒", row(rows, 0));
        // Unread alerts on the first page: the newest one opens as an alarm card.
        assertEquals(AlarmActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Pull up at the end of the list: the next page.
        rows.scrollToPosition(9);
        await("at the end", () -> !rows.canScrollVertically(1));
        // The finger moves from 400 up to 100 while the list is at its end: a pull up.
        drag(list, 400, 100);
        // The second page is appended after the first: 10 + 2 = 12.
        await("second page", () -> rows.getAdapter().getItemCount() == 12);

        // A new alert, then a pull down: the first page again, newest first.
        StubServer.alert("D60000001", 2, "又摔倒了", null);
        rows.scrollToPosition(0);
        await("at the top", () -> !rows.canScrollVertically(-1));
        // The finger moves down from 100 to 600 at the top: a pull down. The list then holds only
        // the first page again, 10 rows, led by the new alert.
        drag(list, 100, 600);
        await("refreshed", () -> rows.getAdapter().getItemCount() == 10 && row(rows, 0).equals("又摔倒了"));
        assertEquals(AlarmActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Only the second robot's alerts.
        click(list, R.id.tvChooseDevice);
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView robots = chooser.getContentView().findViewById(R.id.recyclerView);
        // Three rows: the all-robots entry plus the two bound robots.
        await("robots listed", () -> robots.getChildCount() == 3);
        assertEquals("全部机器人", ((TextView) robots.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // Child 2 is the second robot, after the all-robots entry and RF1; the title check below
        // confirms which one was picked.
        robots.getChildAt(2).performClick();
        assertEquals("RF2(D60000002)", text(list, R.id.tvChooseDevice));
        await("one robot", () -> rows.getAdapter().getItemCount() == 1 && row(rows, 0).equals("卧室摔倒"));
        // Its alert was read already: no alarm card.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A guest on the Message tab: every category says 无消息, and a tap asks for a login. */
    @Test
    public void guestIsAskedToLogIn() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_message_layout);
        // Waits only until the tab's views exist, since a guest gets no alerts to wait for.
        await("message tab", () -> main.findViewById(R.id.fall_alarm_item_tv) != null);
        assertEquals("无消息", text(main, R.id.fall_alarm_item_tv));
        click(main, R.id.human_alarm_layout);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** No alerts of the type and no robot: the empty view, no alarm card, nothing to choose. */
    @Test
    public void noAlertsNoRobots() throws Exception {
        loggedIn("13800000017", "secret123");
        // The list type comes from the MessageType extra, and the title names that type.
        MessageListActivity list = open(MessageListActivity.class, new Intent().putExtra("MessageType", 12));
        assertEquals("久卧识别", text(list, R.id.tvTitle));
        await("empty view", () -> list.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(list).getNextStartedActivity());
        click(list, R.id.tvChooseDevice);
        // With no bound robot, tapping the chooser shows a toast instead of a popup.
        assertEquals("暂无机器可选，请返回重试", ShadowToast.getTextOfLatestToast());
    }

    static String row(RecyclerView rows, int i) {
        View row = rows.getLayoutManager().findViewByPosition(i);
        // findViewByPosition returns null for rows not laid out yet. Returning "" keeps an await
        // condition false instead of throwing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.message_content_tv)).getText().toString();
    }

    /** A finger drag over the list's refresh layout, from fromY to toY. */
    static void drag(Activity screen, float fromY, float toY) {
        View layout = screen.findViewById(R.id.message_refreshlayout);
        long t = System.currentTimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps from fromY to toY; from 400 to 100, step 1 is at 370 and step 10 at
            // 100.
            float y = fromY + (toY - fromY) * step / 10;
            // Moves are 10 ms apart and x stays at 100, so the gesture is purely vertical.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The finger lifts at the end point 200 ms after it went down.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
