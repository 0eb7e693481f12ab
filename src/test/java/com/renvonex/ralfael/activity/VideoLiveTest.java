/*
 * Robolectric tests of live play on AdjustPlayActivity, along with the shared helpers that the
 * other video tests build on. bound and home log a user in and bind one robot with SERIAL, and
 * they can set its abilities string from supports. row, adapter and more reach that robot on the
 * home list. started launches the screen that was asked for last and keeps its controller for
 * configuration changes. playing chains these steps through the SMS verify screen to a running
 * player. Tests drive the real views, then read the stub server, for example through videoLevel,
 * to check what the app stored there.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.adapter.HomeListAdapter;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

/** Live video from a home-list row, with its permit, sound, quality and full screen. */
public class VideoLiveTest extends AppTest {

    /**
     * These are the one robot that every video test binds and the phone the user logs in with,
     * which is also the key under which the stub server keeps the SMS code.
     */
    static final String SERIAL = "D20000001";
    static final String PHONE = "13800000002";

    @Test
    public void watchLiveVideo() throws Exception {
        // playing leaves the player running with its play button selected.
        ActivityController<AdjustPlayActivity> screen = playing(null);
        AdjustPlayActivity play = screen.get();
        assertTrue(play.findViewById(R.id.realplay_play_btn).isSelected());

        // Stop, then play again.
        click(play, R.id.realplay_play_btn);
        // Once stopped, the big play icon shows over the view and the button deselects.
        assertEquals(View.VISIBLE, play.findViewById(R.id.realplay_play_iv).getVisibility());
        assertFalse(play.findViewById(R.id.realplay_play_btn).isSelected());
        click(play, R.id.realplay_play_btn);
        // The loading layer turns INVISIBLE, not GONE, once the stream plays again.
        await("playing again", () -> play.findViewById(R.id.realplay_loading_rl).getVisibility() == View.INVISIBLE);

        // Sound off.
        click(play, R.id.realplay_sound_btn);
        // Sound off is mirrored in the full-screen mute button, which deselects.
        assertFalse(play.findViewById(R.id.ibFullChooseMute).isSelected());

        // Quality: from the robot's balanced to HD, which the server keeps.
        click(play, R.id.realplay_quality_btn);
        PopupWindow quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The robot's current level, balanced, is the one choice that is disabled.
        assertFalse(quality.getContentView().findViewById(R.id.quality_balanced_btn).isEnabled());
        quality.getContentView().findViewById(R.id.quality_hd_btn).performClick();
        String hd = play.getString(R.string.quality_hd);
        await("HD set", () -> hd.equals(((TextView) play.findViewById(R.id.realplay_quality_btn)).getText().toString()));
        // HD is stored as 2, while cameraTokenExpired shows the untouched level read back as 1.
        await("HD stored", () -> videoLevel() == 2);

        // Full screen and back.
        click(play, R.id.fullscreen_button);
        // The full-screen button only asks for landscape, and rotate checks that request and
        // applies the landscape configuration that brings up the full-screen layer.
        rotate(screen, "land", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertEquals(View.VISIBLE, play.findViewById(R.id.rlFull).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.titlebar_layout).getVisibility());
        // In full screen, Back asks for portrait instead of finishing, and only the second Back,
        // in portrait, finishes the screen.
        play.onBackPressed();
        rotate(screen, "port", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(View.GONE, play.findViewById(R.id.rlFull).getVisibility());
        assertFalse(play.isFinishing());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    /** The SMS check: an empty code is refused on the screen, a wrong one by the server; Back gives up. */
    @Test
    public void verifyRefusedOrGivenUp() throws Exception {
        MainActivity main = home(null);
        row(main).findViewById(R.id.llVideo).performClick();
        AdjustPlayActivity play = started(main, AdjustPlayActivity.class).get();
        // The player starts the verify screen once the server answers that this user has to pass
        // the SMS check.
        VideoPalyVerifyActivity verify = awaitNext(play, VideoPalyVerifyActivity.class);

        // With the field empty, the screen refuses with a toast of its own.
        click(verify, R.id.complete_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(verify, R.id.send_verifycode_tv);
        // Sending a code disables the send link while its countdown runs.
        await("countdown", () -> !verify.findViewById(R.id.send_verifycode_tv).isEnabled());
        // Types a code that is sure to differ from the one issued: 111111 if the server issued
        // 000000, and 000000 otherwise.
        type(verify, R.id.verify_code_et, "000000".equals(StubServer.smsCode(PHONE)) ? "111111" : "000000");
        click(verify, R.id.complete_btn);
        await("refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        // Back sets RESULT_CANCELED, and because Robolectric does not deliver the result, the test
        // hands it to the player, which then finishes.
        verify.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify).getResultCode());
        shadowOf(play).receiveResult(new Intent(play, VideoPalyVerifyActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(play.isFinishing());
    }

    /** Once verified the server keeps the permit: the next time plays at once. The screen going off stops play. */
    @Test
    public void permitKeptAndScreenOffStops() throws Exception {
        // The first run passes the SMS check, which the server keeps for the next play.
        ActivityController<AdjustPlayActivity> first = playing(null);
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        // A fresh home screen is opened without binding again, so the permit carries over.
        MainActivity main = homeListing();
        row(main).findViewById(R.id.llVideo).performClick();
        AdjustPlayActivity play = started(main, AdjustPlayActivity.class).get();
        await("playing", () -> play.findViewById(R.id.realplay_loading_rl).getVisibility() == View.INVISIBLE);
        // No verify screen is started this time.
        assertEquals(null, shadowOf(play).getNextStartedActivity());

        // The player's screen-off receiver stops play just as the stop button does.
        play.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        await("stopped", () -> play.findViewById(R.id.realplay_play_iv).getVisibility() == View.VISIBLE);
        assertFalse(play.findViewById(R.id.realplay_play_btn).isSelected());
    }

    /** When the camera cloud's token has run out, play and quality change are refused with a toast. */
    @Test
    public void cameraTokenExpired() throws Exception {
        AdjustPlayActivity play = playing(null).get();
        // After logout, the camera SDK answers calls as it would with an expired token.
        EZOpenSDK.getInstance().logout();
        // Two clicks are made, one to stop and one to play again, and the second is refused.
        click(play, R.id.realplay_play_btn);
        click(play, R.id.realplay_play_btn);
        await("play refused", () -> "eztoken 已过期".equals(ShadowToast.getTextOfLatestToast()));

        click(play, R.id.realplay_quality_btn);
        PopupWindow quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        quality.getContentView().findViewById(R.id.quality_hd_btn).performClick();
        String refused = play.getString(R.string.realplay_set_vediomode_fail);
        await("quality refused", () -> ShadowToast.getTextOfLatestToast().startsWith(refused));
        // The refused change leaves the stored level at 1.
        assertEquals(1, videoLevel());
    }

    /**
     * From the home list's video button to playing: the server asks for the SMS check the first
     * time, the verify screen passes it and hands RESULT_OK back, then the player reports.
     */
    static ActivityController<AdjustPlayActivity> playing(String supports) throws Exception {
        MainActivity main = home(supports);
        row(main).findViewById(R.id.llVideo).performClick();
        // The controller is kept so that callers can rotate the player later.
        ActivityController<AdjustPlayActivity> screen = started(main, AdjustPlayActivity.class);
        AdjustPlayActivity play = screen.get();
        VideoPalyVerifyActivity verify = awaitNext(play, VideoPalyVerifyActivity.class);
        click(verify, R.id.send_verifycode_tv);
        // Waits until the stub server has issued a code for PHONE, then types exactly that code.
        await("code issued", () -> StubServer.smsCode(PHONE) != null);
        type(verify, R.id.verify_code_et, StubServer.smsCode(PHONE));
        click(verify, R.id.complete_btn);
        await("verified", verify::isFinishing);
        // Robolectric does not route the verify screen's result to the player, so RESULT_OK is
        // delivered by hand, and only after that does the player start.
        shadowOf(play).receiveResult(new Intent(play, VideoPalyVerifyActivity.class), Activity.RESULT_OK, null);
        await("playing", () -> play.findViewById(R.id.realplay_loading_rl).getVisibility() == View.INVISIBLE);
        return screen;
    }

    /** supportExtShort of a robot with this talk (0 none, 1 full, 3 half duplex) and pan/tilt. */
    static String supports(int talk, boolean ptz) {
        // Builds 33 pipe-separated fields that are all 0 except index 1 (talk) and index 30
        // (pan/tilt), so supports(3, true) gives 3 at index 1 and 1 at index 30.
        String[] at = new String[33];
        Arrays.fill(at, "0");
        at[1] = String.valueOf(talk);
        at[30] = ptz ? "1" : "0";
        return String.join("|", at);
    }

    /** A logged-in user's home screen listing one bound robot with these abilities (or none). */
    static MainActivity home(String supports) throws Exception {
        bound(supports);
        return homeListing();
    }

    /** A logged-in user with one robot bound, with these abilities (or none). */
    static void bound(String supports) throws Exception {
        loggedIn(PHONE, "secret123");
        boundRobot(SERIAL, "ABCDEF", "RF1");
        // With null the server keeps its default abilities, which talkNotPossible shows to have no
        // talk.
        if (supports != null) {
            StubServer.supports(SERIAL, supports);
        }
    }

    static HomeListAdapter adapter(MainActivity main) {
        // The pull-to-refresh widget wraps the real ListView.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.device_listview)).getRefreshableView();
        Object adapter = list.getAdapter();
        // A list with headers or footers wraps its adapter in a HeaderViewListAdapter, so the
        // adapter is unwrapped to reach the HomeListAdapter.
        return (HomeListAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The robot's row on the home list, as the list draws it. */
    static View row(MainActivity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.device_listview)).getRefreshableView();
        // Draws row 0 afresh with no recycled view, so its buttons carry the adapter's listeners,
        // and with only one robot bound row 0 is that robot.
        return adapter(main).getView(0, null, list);
    }

    /** The robot's more-button menu, opened from its row on the home list. */
    static MoreButtonActivity more(MainActivity main) {
        row(main).findViewById(R.id.more_btn).performClick();
        return next(main, MoreButtonActivity.class);
    }

    /** Starts, as Android would, the screen that from started last, keeping its controller. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // Robolectric records started intents without launching them, so this takes the last
        // intent, checks its target and builds that screen through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Turns the phone as the screen asked: Android applies the new configuration. */
    static void rotate(ActivityController<? extends Activity> screen, String qualifier, int asked) {
        assertEquals(asked, screen.get().getRequestedOrientation());
        // Adds the orientation qualifier to the current configuration, then has the controller
        // deliver the change, and the tests keep using the same activity afterwards.
        RuntimeEnvironment.setQualifiers("+" + qualifier);
        screen.configurationChange();
    }

    static int videoLevel() {
        // Reads the video level of the first camera in the server's device record.
        return VideoHistoryTest.deviceInfo().optJSONArray("deviceCameraDatas").optJSONObject(0).optInt("videoLevel");
    }
}
