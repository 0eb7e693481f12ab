/*
 * Covers the notice screens reached from the Mine tab. MessageTypeActivity shows the latest
 * account and device notices, and MessageActivity shows a paged list of one kind. Binding a robot
 * is what creates the account notice checked below. The tests reuse AlertMessagesTest.row and drag
 * to read rows and to pull the list up.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MessageActivity;
import com.renvonex.ralfael.activity.MessageTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.StubServer;

/** Mine → MessageTypeActivity's latest notices → MessageActivity's list of one kind. */
public class AlertNoticesTest extends AppTest {

    @Test
    public void latestNoticesThenTheAccountList() throws Exception {
        loggedIn("13800000027", "secret123");
        boundRobot("D70000001", "ABCDEF", "RF1");
        StubServer.alert("D70000001", 2, "检测到有人摔倒", null);

        MainActivity main = mineTab();
        click(main, R.id.message_layout);
        MessageTypeActivity kinds = next(main, MessageTypeActivity.class);
        // The server turns the binding into an account notice naming the model and serial.
        await("latest notices", () -> text(kinds, R.id.account_news).equals("添加了设备 RF1(D70000001)"));
        // Notice times show as month-day. The notices were made during this test, so today's date
        // is expected.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        assertEquals(today, text(kinds, R.id.account_time));
        assertEquals("检测到有人摔倒", text(kinds, R.id.device_news));
        assertEquals(today, text(kinds, R.id.device_time));

        click(kinds, R.id.account_layout);
        MessageActivity list = next(kinds, MessageActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("account notices", () -> AlertMessagesTest.row(rows, 0).equals("添加了设备 RF1(D70000001)"));
        // The binding is the only account notice.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** Device notices page by ten, and a pull up past the last says so; no dynamic notice: the empty view. */
    @Test
    public void pagesAndTheEmptyList() throws Exception {
        loggedIn("13800000028", "secret123");
        boundRobot("D70000002", "ABCDEF", "RF1");
        for (int i = 1; i <= 11; i++) {
            StubServer.alert("D70000002", 2, "摔倒" + i, null);
        }
        MessageActivity list = open(MessageActivity.class, new Intent().putExtra("MessageType", 2));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await("first page", () -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        await("at the end", () -> !rows.canScrollVertically(1));
        AlertMessagesTest.drag(list, 400, 100);
        // The second page adds the eleventh notice: 10 + 1.
        await("second page", () -> rows.getAdapter().getItemCount() == 11);
        // The footer closes half a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertMessagesTest.drag(list, 400, 100);
        // A pull up past the last notice shows a toast and loads nothing more.
        await("nothing more", () -> "没有更多消息啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows.getAdapter().getItemCount());

        // No notices of type 3 were seeded, so this list shows its empty view.
        MessageActivity none = open(MessageActivity.class, new Intent().putExtra("MessageType", 3));
        await("empty view", () -> none.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }
}
