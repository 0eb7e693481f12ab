/*
 * Robolectric tests of the home list row for a bound robot: its more button, the fall-detection
 * toggle reached through MoreButtonActivity, and the dialog that reminds the user to allow
 * notifications. MoreButtonActivity is opened from the intent the home screen started, so the
 * RalfaelDevice extra and the fall state arrive as the app passes them. The reminder test drives
 * the back-off stored in SPUtil under NOTIFICATION_PERMISSION_TIME and
 * NOTIFICATION_PERMISSION_NUM. It rewrites the stored time and reopens the home screen, resetting
 * ShadowDialog before each reopen so that only the newest dialog counts.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.DeviceSettingActivity;
import com.renvonex.ralfael.activity.HistoryActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MoreButtonActivity;
import com.renvonex.ralfael.api.device.GetDeviceListReq;
import com.renvonex.ralfael.api.function.FallDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10 and 11 of the home list: a row's more button, and the notification-permission reminder. */
public class RobotHomeTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The more button opens MoreButtonActivity with the robot; its entries reach history and settings
     * (talk: VideoTalkTest, through this button; fall: moreMenuReopensWithFallAsSet).
     */
    @Test
    public void moreButtonReachesTheRobotsEntries() throws Exception {
        MainActivity main = homeWithRobot("D12345678");
        main.findViewById(R.id.more_btn).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next activity started.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreButtonActivity.class.getName(), more.getComponent().getClassName());
        // The robot travels as a Parcelable extra under the key "RalfaelDevice".
        RalfaelDevice robot = more.getParcelableExtra("RalfaelDevice");
        assertEquals("D12345678", robot.getDeviceSerial());

        int[] entries = {R.id.history_layout, R.id.setting_layout};
        Class<?>[] screens = {HistoryActivity.class, DeviceSettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each entry gets a fresh screen built from the same intent, so a tap in one pass does
            // not affect the screen checked in the next.
            MoreButtonActivity screen = open(MoreButtonActivity.class, more);
            screen.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Fall turned on in the more menu shows on in the home row and in the menu opened from it again,
     * whose tap then turns it off; each intent passes through a Parcel as Android delivers it.
     */
    @Test
    public void moreMenuReopensWithFallAsSet() throws Exception {
        MainActivity main = homeWithRobot("D12345678");
        // The first pass turns fall detection on (1) and the second turns it back off (0); each
        // tap flips the state the menu opened with.
        for (int fall : new int[]{1, 0}) {
            main.findViewById(R.id.more_btn).performClick();
            Parcel parcel = Parcel.obtain();
            shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
            // The Parcel is rewound to its start before reading; without this createFromParcel
            // would read past the written data.
            parcel.setDataPosition(0);
            MoreButtonActivity screen = open(MoreButtonActivity.class, Intent.CREATOR.createFromParcel(parcel));
            screen.findViewById(R.id.fall_layout).performClick();
            // The row shows what the home reloaded from the server.
            int drawn = fall == 1 ? R.drawable.img_fall_dection : R.drawable.img_not_fall_dection;
            // The row is polled until its background was created from the expected drawable,
            // because the home screen reloads from the server after the toggle.
            await("home row shows fall " + fall, () -> shadowOf(main.findViewById(R.id.fall_dection).getBackground()).getCreatedFromResId() == drawn);
        }
    }

    /**
     * With notifications off and a robot's fall detection on, the home screen shows the reminder,
     * whose button opens the system's notification settings; then it waits listNum days per prompt.
     */
    @Test
    public void notificationReminderFollowsItsBackOff() throws Exception {
        // Notifications stay disabled until the last part of the test turns them back on.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = homeWithRobot("D12345678");
        assertNull("no reminder while no robot detects falls", shownReminder());

        // The first device in the list is taken as the only robot bound to this account.
        String deviceUid = ask(new GetDeviceListReq(RalfaelApplication.getRalfaelToken()))
                .getJSONArray("deviceInfoDatas").getJSONObject(0).getString("deviceUid");
        // Fall detection is turned on at the server directly, and the home screen is reopened so
        // that it reads the new state.
        ask(new FallDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid, true));

        main = reopenHome();
        Dialog reminder = shownReminder();
        // The button both closes the reminder and starts the settings screen, which the next lines
        // check.
        reminder.findViewById(R.id.check_btn).performClick();
        assertFalse(reminder.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // The first prompt was just shown: the next waits two days, the one after four.
        reopenHome();
        assertNull(shownReminder());
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;
        // A last prompt three days ago passes the two-day wait, so the reminder shows; the same
        // three days falls short of the four-day wait that follows, so the next check finds none.
        SPUtil.put(app, "NOTIFICATION_PERMISSION_TIME", String.valueOf(System.currentTimeMillis() - 3 * day));
        reopenHome();
        assertTrue(shownReminder() != null);
        SPUtil.put(app, "NOTIFICATION_PERMISSION_TIME", String.valueOf(System.currentTimeMillis() - 3 * day));
        reopenHome();
        assertNull(shownReminder());

        // Notifications on: no reminder, and the back-off starts again.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        reopenHome();
        assertNull(shownReminder());
        // The counter goes back to 0 once notifications are allowed, so a later prompt starts the
        // waits over.
        assertEquals(0, SPUtil.getInt(app, "NOTIFICATION_PERMISSION_NUM"));
    }

    /** Opens the home screen again, as a new start would, until its list has loaded. */
    private static MainActivity reopenHome() {
        // The reset drops dialogs from earlier screens, so shownReminder only sees what the new
        // home screen shows.
        ShadowDialog.reset();
        return homeListing();
    }

    private static Dialog shownReminder() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts as the reminder only if it is showing and contains check_btn, which
        // keeps loading or other dialogs from matching.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.check_btn) != null ? dialog : null;
    }
}
