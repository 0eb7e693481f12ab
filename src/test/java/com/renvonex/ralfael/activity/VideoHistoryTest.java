/*
 * Robolectric tests of the history screen, which is opened from a home-list row's more-button menu
 * through the history helper. The stub server is seeded with alerts through StubServer.alert
 * before the screen opens. Each test binds the robot through VideoLiveTest, seeds any alerts, and
 * only then opens the screen. The waits use await because the server answers off the main thread.
 * deviceInfo asks the server directly, so a test can check what the app changed there, such as the
 * pending alert being cleared.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.device.GetDeviceInfoReq;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** A robot's history, with its fall alert opened and cleared. */
public class VideoHistoryTest extends AppTest {

    @Test
    public void historyWithAlert() throws Exception {
        // The robot is bound with no abilities string, and the alert is seeded before the history
        // opens so it is there when the screen loads its events.
        VideoLiveTest.bound(null);
        StubServer.alert(VideoLiveTest.SERIAL, 2, "检测到摔倒", null);
        HistoryActivity history = history(homeListing());

        RecyclerView events = history.findViewById(R.id.recyclerView);
        // One seeded alert gives one row and a fall count of 1, and it hides the no-data view.
        await("events listed", () -> events.getAdapter().getItemCount() == 1);
        assertEquals("1", ((TextView) history.findViewById(R.id.falltimes_tv)).getText().toString());
        assertEquals(View.GONE, history.findViewById(R.id.nodata_layout).getVisibility());

        // Opening the history also shows the pending alert as a dialog, taken here as the latest
        // dialog.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("摔倒", ((TextView) alert.findViewById(R.id.alert_type_tv)).getText().toString());
        // Showing the alert clears it on the server, as read back through deviceInfo, before its
        // check button is even pressed.
        await("alert cleared", () -> deviceInfo().optInt("alert") == 0);

        // The check button starts the replay screen, whose device name must match the server's
        // device record.
        alert.findViewById(R.id.check_btn).performClick();
        AlertPlayActivity replay = next(history, AlertPlayActivity.class);
        assertEquals("摔倒告警", ((TextView) replay.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(deviceInfo().getString("deviceName"),
                ((TextView) replay.findViewById(R.id.gif_device_name_tv)).getText().toString());
    }

    /** No events: the empty view and no alert; the detail link opens the fall messages. */
    @Test
    public void historyWithoutEvents() throws Exception {
        // No alerts are seeded, so the history answers with the no-data view.
        HistoryActivity history = history(VideoLiveTest.home(null));
        await("answered", () -> history.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        // A dialog may be shown, but it must not be the alert dialog, which is told apart by its
        // time field.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.alert_time_tv));
        }
        click(history, R.id.detail_tv);
        Intent messages = shadowOf(history).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), messages.getComponent().getClassName());
        // The detail link passes MessageType 2 to the message list.
        assertEquals(2, messages.getIntExtra("MessageType", 0));
    }

    /** A late-getting-up alert shows the routine box, which its button closes. */
    @Test
    public void routineAlert() throws Exception {
        VideoLiveTest.bound(null);
        // Code 7 with this message brings up the routine dialog rather than the fall dialog, and
        // its type text is a prefix followed by the message.
        StubServer.alert(VideoLiveTest.SERIAL, 7, "超过时间未起床", null);
        history(homeListing());
        Dialog routine = ShadowDialog.getLatestDialog();
        assertTrue(routine.isShowing());
        assertEquals("作息异常:超过时间未起床", ((TextView) routine.findViewById(R.id.routine_type_tv)).getText().toString());
        routine.findViewById(R.id.sure_btn).performClick();
        assertFalse(routine.isShowing());
    }

    /** Events come 20 a page; a pull up at the end of the list adds the next page. */
    @Test
    public void historyPages() throws Exception {
        VideoLiveTest.bound(null);
        // With 25 alerts there is one full page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            StubServer.alert(VideoLiveTest.SERIAL, 2, "检测到摔倒 " + i, null);
        }
        HistoryActivity history = history(homeListing());
        RecyclerView events = history.findViewById(R.id.recyclerView);
        await("first page", () -> events.getAdapter().getItemCount() == 20);
        // The fall count is the server's total of 25, although only 20 rows are loaded.
        assertEquals("25", ((TextView) history.findViewById(R.id.falltimes_tv)).getText().toString());

        // The list scrolls to the last loaded row, and the main looper runs so the layout sees the
        // list at its end.
        events.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = history.findViewById(R.id.history_refreshlayout);
        // A drag at x 50 from y 400 up to y 100, sent as down, move and up, is a pull-up on the
        // refresh layout that asks for the next page.
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            MotionEvent event = MotionEvent.obtain(0, 0, at[0], 50, at[1], 0);
            pull.dispatchTouchEvent(event);
            event.recycle();
        }
        // The second page appends its 5 rows to the 20 already loaded.
        await("second page", () -> events.getAdapter().getItemCount() == 25);
    }

    /** The listed robot's history, opened from its more-button menu. */
    private static HistoryActivity history(MainActivity main) {
        MoreButtonActivity more = VideoLiveTest.more(main);
        click(more, R.id.history_layout);
        return next(more, HistoryActivity.class);
    }

    /**
     * Asks the stub server for the robot's device record with the app's current token, and
     * VideoLiveTest reads the camera quality from the same record.
     */
    static org.json.JSONObject deviceInfo() {
        return ask(new GetDeviceInfoReq(RalfaelApplication.getRalfaelToken(), VideoLiveTest.SERIAL));
    }
}
