/*
 * Robolectric tests of alert pushes handed to MsgPushIntentService as a Getui pass-through
 * payload. alert builds the JSON payload, push runs the intent service on it, and the tests
 * inspect the results. These are the posted notifications, the media players and vibration pattern
 * captured by the AppTest helpers, and the home red dot. The fall test also follows the
 * notification's content intent through MessageListActivity and AlarmActivity to
 * AdjustPlayActivity. The @Before hook takes the player list before any push, so every sound a
 * test triggers is recorded in it.
 */
package com.renvonex.ralfael.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.AdjustPlayActivity;
import com.renvonex.ralfael.activity.AlarmActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MessageListActivity;
import com.renvonex.ralfael.activity.VideoPalyVerifyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import server.StubServer;

/** A Getui alert push → notification and red dot → MessageListActivity → AlarmActivity → live video. */
public class AlertPushTest extends AppTest {

    private List<MediaPlayer> players;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void sound() {
        players = soundPlayers();
    }

    @Test
    public void fallPushOpensTheAlertAndItsVideo() throws Exception {
        loggedIn("13800000005", "secret123");
        // The returned robot uid goes into the push, so the alert names the bound robot.
        String uid = boundRobot("D50000001", "ABCDEF", "RF1");
        MainActivity main = open(MainActivity.class, new Intent());
        assertEquals(View.GONE, main.findViewById(R.id.tvRedPoint).getVisibility());

        // The push first, so that only its broadcast can show the red dot; then the alert the
        // server keeps, which the list reads.
        push(alert("FallAlarm", 2, uid, 1));
        // The final argument is null; this stored alert is what MessageListActivity reads.
        StubServer.alert("D50000001", 2, "检测到有人摔倒", null);

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("摔倒报警", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("检测到有人摔倒", n.extras.getString(Notification.EXTRA_TEXT));
        // force 1: raw/sound and the long vibration.
        assertEquals(1, players.size());
        assertEquals(R.raw.sound, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // With force 1 the pattern is three 2000 ms pulses, each after a 100 ms pause; force 0
        // gives {100, 1000} instead.
        assertArrayEquals(new long[]{100, 2000, 100, 2000, 100, 2000}, vibration());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvRedPoint).getVisibility());

        // The user taps the notification.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), tap.getComponent().getClassName());
        MessageListActivity list = open(MessageListActivity.class, tap);
        assertEquals("摔倒识别", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        // No tap is made: the list starts AlarmActivity for the alert by itself, so the test waits
        // for it.
        AlarmActivity box = awaitNext(list, AlarmActivity.class);
        // The text joins the device name, the serial in square brackets and the fall wording.
        assertEquals("RF1(D50000001)[D50000001]识别到摔倒",
                ((TextView) box.findViewById(R.id.tvContent)).getText().toString());

        click(box, R.id.tvGoVideo);
        // The alarm box finishes itself as it hands over to the video screen.
        assertTrue(box.isFinishing());
        AdjustPlayActivity play = next(box, AdjustPlayActivity.class);
        assertEquals("RF1(D50000001)", ((TextView) play.findViewById(R.id.tvDeviceName)).getText().toString());
        // The permit request names the robot of the alert; a first view asks for the SMS check.
        awaitNext(play, VideoPalyVerifyActivity.class);
    }

    /** Logged out, another msgType, or a payload that is not JSON: no notification, sound or vibration. */
    @Test
    public void pushesTheAppDoesNotShow() throws Exception {
        // FallAlarm is a shown type, but nobody is logged in yet, so this push is dropped.
        push(alert("FallAlarm", 2, "", 1));
        loggedIn("13800000006", "secret123");
        // Logged in now, but LowBattery is not a shown msgType.
        push(alert("LowBattery", 2, "", 1));
        // A payload that is not JSON must not throw, or the assertions below would never run.
        push("not json".getBytes());
        assertEquals(0, notifications().size());
        assertTrue(players.isEmpty());
        // A null pattern means no vibration was started.
        assertNull(vibration());
    }

    /** force 0: no sound, the short vibration. */
    @Test
    public void lightHintOnlyVibrates() throws Exception {
        loggedIn("13800000007", "secret123");
        push(alert("LyingAlarm", 12, "", 0));
        assertEquals(1, notifications().size());
        assertTrue(players.isEmpty());
        assertArrayEquals(new long[]{100, 1000}, vibration());
    }

    /** An emotion alert, then a long-lying one: the older notification still opens the emotion list. */
    @Test
    public void olderNotificationOpensItsOwnList() throws Exception {
        loggedIn("13800000008", "secret123");
        push(alert("EmotionAlarm", 13, "", 0));
        // The first notification is kept before the second push, which posts another one.
        Notification emotion = notifications().get(0);
        push(alert("LyingAlarm", 12, "", 0));
        // If both notifications shared one PendingIntent, the later push's extras would make this
        // open the lying list.
        MessageListActivity list = open(MessageListActivity.class, shadowOf(emotion.contentIntent).getSavedIntent());
        assertEquals("情绪识别", text(list, R.id.tvTitle));
    }

    /**
     * Only the type fields, the device uid and force vary; the title, content and device fields
     * are the same for every alert.
     */
    private static byte[] alert(String msgType, int messageType, String deviceUid, int force) throws Exception {
        return new JSONObject().put("msgType", msgType).put("messageType", messageType)
                .put("title", "摔倒报警").put("content", "检测到有人摔倒").put("deviceUid", deviceUid)
                .put("deviceSerial", "D50000001").put("deviceName", "RF1(D50000001)").put("alertType", 1)
                .put("force", force).put("imgUrl", "").toString().getBytes("UTF-8");
    }

    /** Delivers a pass-through message as the Getui service does. */
    private void push(byte[] payload) {
        // The payload travels under GTIntentService.EXTRA_PAYLOAD, the key the service reads.
        Intent intent = new Intent(app, MsgPushIntentService.class).putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        // handleIntent runs the service's handling on the test thread, so the push is processed
        // before the next line.
        Robolectric.buildIntentService(MsgPushIntentService.class, intent).create().handleIntent();
        await("push handled", () -> true);
    }

    private List<Notification> notifications() {
        // getAllNotifications lists every notification posted so far, so each count includes
        // earlier pushes in the same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
