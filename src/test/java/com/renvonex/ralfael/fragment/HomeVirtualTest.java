/*
 * Tests of the demo robot that the home tab offers when there are no real robots. Entering demo
 * mode puts one local robot in the home list. Its video and settings screens are walked through,
 * sub-screen results are handed back by hand, and the changes are then read from the list's
 * adapter item. Exiting restores the virtual layout, and re-entering starts with a fresh demo
 * robot.
 */
package com.renvonex.ralfael.fragment;

import static com.renvonex.ralfael.fragment.HomeListTest.home;
import static com.renvonex.ralfael.fragment.HomeListTest.names;
import static com.renvonex.ralfael.fragment.HomeListTest.rows;
import static com.renvonex.ralfael.fragment.HomeListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.DeviceSettingActivity;
import com.renvonex.ralfael.activity.EmotionSettingActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.RoutineRemindActivity;
import com.renvonex.ralfael.activity.SetSceneActivity;
import com.renvonex.ralfael.activity.VirtualPlayVideoActivity;
import com.renvonex.ralfael.model.RalfaelDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The virtual demo robot a guest, or a user without robots, can try. */
public class HomeVirtualTest extends AppTest {

    static View row(MainActivity main, int id) {
        // Reads a view from the first laid-out row, so callers must first wait until the list has
        // a child.
        return rows(main).getChildAt(0).findViewById(id);
    }

    /** The sub-screen the screen started for a result hands back its result, as Android would. */
    static void handBack(Activity screen, Activity sub) {
        // The request's intent is what matches the result to its caller. The result code and data
        // are those the sub-screen set before finishing.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    static void exitDemo(MainActivity main) {
        // The exit view gets a raw press and release at (5, 5), 50 ms apart, rather than a
        // performClick.
        View exit = main.findViewById(R.id.tvExitVirtual);
        long t = SystemClock.uptimeMillis();
        exit.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        exit.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Video and settings of the demo robot; its settings change only the robot on the home list. */
    @Test
    public void demoRobotPlaysAndKeepsItsSettingsLocally() {
        MainActivity main = home();
        tap(main, R.id.llToVirtual);
        // Entering the demo as a guest replaces the list with exactly one robot, named "若菲尔".
        assertEquals(Collections.singletonList("若菲尔"), names(main));
        // In demo mode the menu is hidden and the exit control shows; the exit asserts at the end
        // check the reverse.
        assertEquals(View.GONE, main.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvExitVirtual).getVisibility());
        await("row", () -> rows(main).getChildCount() == 1);
        assertEquals(View.VISIBLE, row(main, R.id.tvVirtualTag).getVisibility());

        row(main, R.id.llVideo).performClick();
        VirtualPlayVideoActivity video = next(main, VirtualPlayVideoActivity.class);
        assertEquals("虚拟设备", ((TextView) video.findViewById(R.id.tvTopName)).getText().toString());

        row(main, R.id.llSetting).performClick();
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));  // no scene yet: the picker opens
        SetSceneActivity scene = next(settings, SetSceneActivity.class);
        // Choosing the living room is what later makes the row's scene read "客厅".
        tap(scene, R.id.ivLivingRoom);
        handBack(settings, scene);
        tap(settings, R.id.llEmotionSetting);
        EmotionSettingActivity emotion = next(settings, EmotionSettingActivity.class);
        // Turning the emotion switch on is checked later as getEmotionDetect() == 1.
        tap(emotion, R.id.emotionToggleBtn);
        tap(emotion, R.id.back_iv);
        handBack(settings, emotion);
        // The routine screen hands its switch and times back as the ints the settings read.
        RalfaelDevice before = (RalfaelDevice) rows(main).getAdapter().getItem(0);
        // The item captured just before this is the demo robot before the routine change. Its
        // sleep time is compared after the change to show that only the wake time moved.
        tap(settings, R.id.llRestSetting);
        RoutineRemindActivity routine = next(settings, RoutineRemindActivity.class);
        // Turning the rest switch on is checked later as getRestDetect() == 1.
        tap(routine, R.id.toggleBtn);
        tap(routine, R.id.tvWakeTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Wake time 6:45 is confirmed with the positive button and read back as getWakeHour 6 and
        // getWakeMinute 45.
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(routine, R.id.back_iv);
        handBack(settings, routine);
        tap(settings, R.id.back_layout);
        // Android's onBackPressed ends in the screen's own finish(); Robolectric's shadow skips it.
        settings.finish();
        // The picker's own toast, and no server error after it: a guest's request would be refused.
        assertEquals("场景更换成功", ShadowToast.getTextOfLatestToast());

        // The row updates only after the settings screen has finished and home has redrawn, so
        // this waits for both one row and the new scene.
        await("demo robot updated", () -> rows(main).getChildCount() == 1
                && ((TextView) row(main, R.id.tvScene)).getText().toString().equals("客厅"));
        assertEquals(Collections.singletonList("若菲尔"), names(main));
        RalfaelDevice demo = (RalfaelDevice) rows(main).getAdapter().getItem(0);
        assertEquals(1, demo.getEmotionDetect());
        assertEquals(1, demo.getRestDetect());
        assertEquals(6, demo.getWakeHour());
        assertEquals(45, demo.getWakeMinute());
        // Only the wake time was picked, so the sleep hour and minute must stay as they were
        // before.
        assertEquals(before.getSleepHour(), demo.getSleepHour());
        assertEquals(before.getSleepMinute(), demo.getSleepMinute());

        exitDemo(main);
        // Exiting brings back the virtual layout and menu, and hides the list and the exit
        // control.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llVirtual).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.device_listview).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvExitVirtual).getVisibility());
    }

    /** Leaving the demo empties it: trying it again shows one demo robot, as it was at first. */
    @Test
    public void demoAgainStartsAfresh() {
        loggedIn("13800000001", "secret123");
        MainActivity main = home();
        // The logged-in user has no robots, so the virtual layout appears once the empty list has
        // loaded.
        await("no robots", () -> main.findViewById(R.id.llVirtual).getVisibility() == View.VISIBLE);
        tap(main, R.id.llToVirtual);
        exitDemo(main);
        tap(main, R.id.llToVirtual);
        // After leaving and re-entering, the list again holds exactly one demo robot, not a
        // leftover or a duplicate.
        assertEquals(Collections.singletonList("若菲尔"), names(main));
    }
}
