/*
 * Drives every robot setting screen reachable from DeviceSettingActivity against StubServer. Each
 * screen is opened from its tile and changed, and the server's stored value is polled through the
 * matching Get request. The tile icons and switch flags are then checked on return and again after
 * settings is reopened from the home list. tile, sub and back stand in for Android's
 * start-for-result round trip, and tap idles the looper after each click. A second test covers a
 * change the server refuses and a missing network.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.function.GetFallToRemindReq;
import com.renvonex.ralfael.api.function.GetLyingDetectReq;
import com.renvonex.ralfael.api.function.GetOosDetectReq;
import com.renvonex.ralfael.api.function.GetRestDetectReq;
import com.renvonex.ralfael.api.function.GetSitDetectReq;
import com.renvonex.ralfael.api.function.GetSwitchStatusReq;
import com.renvonex.ralfael.api.function.RestDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A robot's settings, from a home-list row through DeviceSettingActivity and its screens. */
public class RobotSettingsTest extends AppTest {


    /**
     * Kept in the same order as ON, so index i pairs a tile with its icon.
     */
    private static final int[] TILES = {R.id.llFalldetectSetting, R.id.llEmotionSetting, R.id.llHumanSetting,
            R.id.tvIntelliTrace, R.id.llLyingSetting, R.id.tvOosSetting, R.id.llSedentary, R.id.llRestSetting};
    /**
     * ON[i] is the icon expected on TILES[i] once that feature is on; the two arrays must stay the
     * same length.
     */
    private static final int[] ON = {R.mipmap.set_icon_fall_pressed, R.mipmap.set_icon_mood_pressed,
            R.mipmap.set_icon_humanoid_pressed, R.mipmap.set_icon_tracking_pressed, R.mipmap.set_icon_lying_open,
            R.mipmap.set_icon_sight_open, R.mipmap.set_icon_sedentary_pressed, R.mipmap.set_icon_rest_open};

    /** Each setting is changed on its screen, stored by the server, shown on return and after reopening. */
    @Test
    public void eachSettingIsStoredAndShownAgain() throws Exception {
        MainActivity main = homeWithRobot("D12345678");
        main.findViewById(R.id.llSetting).performClick();
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        String uid = ((RalfaelDevice) settings.getIntent().getParcelableExtra("RalfaelDevice")).getDeviceUid();
        // The name from the stub appears only once settings has loaded, so later reads see loaded
        // switches.
        await("switches shown", () -> text(settings, R.id.device_name_tv).equals("RF1(D12345678)"));
        // The fall tile starts with its normal icon, so the pressed icon checked later proves the
        // change.
        assertEquals(R.mipmap.set_icon_fall_normal, icon(settings, R.id.llFalldetectSetting));

        // No scene yet: the scene picker opens by itself; bedroom is stored and its group shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Activity scene = sub(settings, SetSceneActivity.class);
        tap(scene, R.id.ivBedRoom);
        // back waits for the scene screen to finish itself after the choice instead of finishing
        // it.
        back(settings, scene);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llBedRoom).getVisibility());

        Activity fall = tile(settings, R.id.llFalldetectSetting, FalldetectSettingActivity.class);
        // The sensitivity the server starts with is 5.
        await("fall loaded", () -> text(fall, R.id.tvValue).equals("5"));
        tap(fall, R.id.falldetect_toggle_btn);
        await("fall on", () -> ask(new GetFallToRemindReq(token(), uid)).optInt("fallDetect") == 1);
        ((SeekBar) fall.findViewById(R.id.seekBar)).setProgress(8);
        await("sensitivity 8", () -> ask(new GetFallToRemindReq(token(), uid)).optInt("sensitivity") == 8);
        back(settings, fall);

        Object[][] toggles = {{R.id.llEmotionSetting, EmotionSettingActivity.class, R.id.emotionToggleBtn},
                {R.id.llHumanSetting, HumanSettingActivity.class, R.id.toggleBtn},
                {R.id.tvIntelliTrace, IntelliTraceSettingActivity.class, R.id.intelliTarceToggleBtn}};
        // Each of these screens is only switched on and closed; their flags are checked together
        // at the end.
        for (Object[] t : toggles) {
            @SuppressWarnings("unchecked")
            Activity screen = tile(settings, (int) t[0], (Class<? extends Activity>) t[1]);
            tap(screen, (int) t[2]);
            back(settings, screen);
        }

        // Long-lying and out-of-sight: switch on, then 3 hours on the wheel. Each change sends the
        // whole setting, so the user's next one waits for the server to hold the last, as a user's
        // does: two sent at once may reach the server in either order.
        Object[][] hours = {{R.id.llLyingSetting, LyingSettingActivity.class, "lyingDetect"},
                {R.id.tvOosSetting, OosSettingActivity.class, "oosDetect"}};
        for (Object[] h : hours) {
            @SuppressWarnings("unchecked")
            Activity screen = tile(settings, (int) h[0], (Class<? extends Activity>) h[1]);
            // Before any change, the hour label shows the starting 8 hours.
            await("loaded", () -> text(screen, R.id.tvChoose).equals("8小时"));
            tap(screen, R.id.toggleBtn);
            await(h[2] + " on", () -> ask(new GetSwitchStatusReq(token(), uid)).optInt((String) h[2]) == 1);
            tap(screen, R.id.tvChoose);
            Dialog wheel = null;
            // Several dialogs may have been shown, so the loop keeps the last one that holds the
            // hour wheel.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                wheel = d.findViewById(R.id.houreWheelView) != null ? d : wheel;
            }
            ((WheelView) wheel.findViewById(R.id.houreWheelView)).setCurrentItem(2);
            wheel.findViewById(R.id.tvOk).performClick();
            back(settings, screen);
        }
        // Checked only after both screens have closed, because each hour change is sent when its
        // screen leaves or after.
        await("lying stored", () -> ask(new GetLyingDetectReq(token(), uid)).optInt("lyingHour") == 3);
        await("oos stored", () -> ask(new GetOosDetectReq(token(), uid)).optInt("oosHour") == 3);

        // Sedentary: on, then 45 minutes from the list.
        Activity sit = tile(settings, R.id.llSedentary, SedentaryRemindActivity.class);
        await("sit loaded", () -> text(sit, R.id.tvChoose).equals("60"));
        tap(sit, R.id.sitdetect_toggle_btn);
        await("sit on", () -> ask(new GetSwitchStatusReq(token(), uid)).optInt("sitDetect") == 1);
        tap(sit, R.id.tvChoose);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recyclerView);
        // Measured with unspecified specs, then laid out at 400 by 2000, so the list's rows exist
        // and can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        // Row 1 stands for 45 minutes, as the stored sitMinute check below shows; the starting
        // value was 60.
        list.getChildAt(1).performClick();
        back(settings, sit);
        await("sit stored", () -> ask(new GetSitDetectReq(token(), uid)).optInt("sitMinute") == 45);

        // Wake/sleep routine, stored off with waking at 6:00: on, wake at 6:45.
        ask(new RestDetectReq(token(), uid, false, 6, 0, 21, 30));
        Activity routine = tile(settings, R.id.llRestSetting, RoutineRemindActivity.class);
        await("routine loaded", () -> text(routine, R.id.tvWakeTime).equals("06:00"));
        tap(routine, R.id.toggleBtn);
        await("routine on", () -> ask(new GetSwitchStatusReq(token(), uid)).optInt("restDetect") == 1);
        tap(routine, R.id.tvWakeTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label updates as soon as the picker is confirmed, before any server round trip.
        assertEquals("06:45", text(routine, R.id.tvWakeTime));
        back(settings, routine);
        await("routine stored", () -> ask(new GetRestDetectReq(token(), uid)).optInt("wakeMinute") == 45);

        for (int i = 0; i < TILES.length; i++) {
            // Every tile now shows its on icon after the results came back.
            assertEquals(ON[i], icon(settings, TILES[i]));
        }
        for (String flag : new String[]{"fallDetect", "emotionDetect", "humanDetect", "mobileDetect", "lyingDetect",
                "oosDetect", "sitDetect", "restDetect"}) {
            // The server holds every one of the eight flags as on, not just the screens.
            await(flag + " stored", () -> ask(new GetSwitchStatusReq(token(), uid)).optInt(flag) == 1);
        }

        // Reopened from the home list, the screen shows what the server stored.
        settings.onBackPressed();
        // Android answers the back request by finishing a screen above another; Robolectric's does not.
        settings.finish();
        // The home row shows the stored scene's name once settings has closed.
        await("home row shows the scene", () -> "卧室".equals(text(main, R.id.tvScene)));
        main.findViewById(R.id.llSetting).performClick();
        DeviceSettingActivity again = next(main, DeviceSettingActivity.class);
        // The rest tile is the last to turn on, so waiting for it means all switches have loaded.
        await("switches shown again", () -> icon(again, R.id.llRestSetting) == R.mipmap.set_icon_rest_open);
        for (int i = 0; i < TILES.length; i++) {
            assertEquals(ON[i], icon(again, TILES[i]));
        }
        // The bedroom group shows again, read back from the stored scene.
        assertEquals(View.VISIBLE, again.findViewById(R.id.llBedRoom).getVisibility());

        // Sedentary turned off keeps the stored minutes.
        Activity sitAgain = tile(again, R.id.llSedentary, SedentaryRemindActivity.class);
        await("sit loaded again", () -> text(sitAgain, R.id.tvChoose).equals("45"));
        tap(sitAgain, R.id.sitdetect_toggle_btn);
        await("sit off", () -> ask(new GetSwitchStatusReq(token(), uid)).optInt("sitDetect") == 0);
        // Turning sedentary off changes only the flag; the stored 45 minutes stay.
        assertEquals(45, ask(new GetSitDetectReq(token(), uid)).optInt("sitMinute"));
    }

    /** A change the server refuses is toasted and the switch put back; with no network nothing is sent. */
    @Test
    public void aRefusedChangeIsPutBack() throws Exception {
        loggedIn("13800000001", "secret123");
        // The intent carries emotionDetect 0 and a uid the server does not know, so any change
        // will be refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmotionSettingActivity.class).putExtra("deviceUid", "not-mine")
                .putExtra("emotionDetect", 0);
        EmotionSettingActivity emotion = open(EmotionSettingActivity.class, intent);
        View toggle = emotion.findViewById(R.id.emotionToggleBtn);
        toggle.performClick();
        // The switch flips at once, before the server answers.
        assertTrue(toggle.isSelected());
        await("refused", () -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(toggle.isSelected());
        emotion.finish();
        // The result reports the value that was put back, 0, not the refused 1.
        assertEquals(0, shadowOf(emotion).getResultIntent().getIntExtra("emotionDetect", -1));

        // From here on there is no active network, so the lying screen's change never leaves the
        // phone.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        RalfaelDevice robot = new RalfaelDevice();
        robot.setDeviceUid("not-mine");
        LyingSettingActivity lying = open(LyingSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LyingSettingActivity.class).putExtra("RalfaelDevice", robot));
        tap(lying, R.id.toggleBtn);
        // Without a network the switch never turns on, and the local network error is toasted
        // instead.
        assertFalse(lying.findViewById(R.id.toggleBtn).isSelected());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.local_network_exception), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the view, then lets the main looper run what the tap posted (ButterKnife re-enables clicks so). */
    private static void tap(Activity screen, int id) {
        click(screen, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String token() {
        return RalfaelApplication.getRalfaelToken();
    }

    /** The resource of the icon drawn above the tile's text. */
    private static int icon(Activity screen, int id) {
        // Index 1 of the compound drawables is the top one. A tile with no top icon yields 0.
        Drawable top = ((TextView) screen.findViewById(id)).getCompoundDrawables()[1];
        return top == null ? 0 : shadowOf(top).getCreatedFromResId();
    }

    /** Taps a settings tile and opens the screen it started for a result. */
    private static <T extends Activity> T tile(Activity settings, int id, Class<T> screen) {
        // Idling before and after the click lets earlier posted work and the click's own posted
        // work run.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sub(settings, screen);
    }

    private static <T extends Activity> T sub(Activity from, Class<T> screen) {
        // Reading the recorded start consumes it, so each call sees only the screen the last click
        // started.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Leaves the screen (or waits until it left by itself) and hands its result back as Android would. */
    private static void back(Activity from, Activity screen) {
        // SetSceneActivity finishes itself once a scene is chosen, so it is only waited on. Other
        // screens are finished here if they have not closed already.
        if (!screen.isFinishing() && !(screen instanceof SetSceneActivity)) {
            screen.finish();
        }
        await(screen.getClass().getSimpleName() + " done", screen::isFinishing);
        // Delivers the child's result code and data to the parent, as Android does when the child
        // closes.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }
}
