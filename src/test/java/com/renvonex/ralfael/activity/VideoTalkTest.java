/*
 * Robolectric tests of voice talk on the player's talk popup, its full-screen talk panel and
 * TalkActivity. They cover robots whose abilities string sets talk to full duplex (1), half duplex
 * (3) or none. The camera SDK logs each speak state into EZOpenSDK.ASKED, which is cleared before
 * every test. A push-to-talk press must therefore leave exactly a true entry followed by a false
 * entry. Talk screens are reached through VideoLiveTest.playing or the more-button menu helper,
 * and await is used wherever talk starts asynchronously.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StubServer;

/** Voice talk from the live view's talk popup, and from TalkActivity. */
public class VideoTalkTest extends AppTest {

    @Before
    public void clearCamera() {
        // Cleared so that each test sees only its own talk calls.
        EZOpenSDK.ASKED.clear();
    }

    /** Half duplex: the popup's button is push-to-talk; closing the popup ends the talk. */
    @Test
    public void talkFromLiveView() throws Exception {
        AdjustPlayActivity play = VideoLiveTest.playing(VideoLiveTest.supports(3, true)).get();
        click(play, R.id.realplay_talk_btn);
        // Waits because the popup appears asynchronously after the click.
        await("talk popup", () -> popup() != null && popup().isShowing());
        View talk = popup().getContentView().findViewById(R.id.talkback_control_btn);
        assertTrue(talk.isEnabled());
        // Holding down shows the talk hint and tells the SDK that the phone speaks, and releasing
        // tells it to stop.
        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.llTalkHint).getVisibility());
        touch(talk, MotionEvent.ACTION_UP);
        // Exactly these two entries, in this order, so the SDK was told nothing else.
        assertEquals(Arrays.asList("phoneSpeaks true", "phoneSpeaks false"), EZOpenSDK.ASKED);

        // Held in a variable so the wait checks this popup and not whichever popup is latest
        // later.
        PopupWindow shown = popup();
        shown.getContentView().findViewById(R.id.talkback_close_btn).performClick();
        // The talk button is enabled again only once talk has stopped.
        await("talk stopped", () -> !shown.isShowing() && play.findViewById(R.id.realplay_talk_btn).isEnabled());
    }

    /** Full screen: the talk panel's button is push-to-talk, and the talk badge animates. */
    @Test
    public void talkInFullScreen() throws Exception {
        ActivityController<AdjustPlayActivity> screen = VideoLiveTest.playing(VideoLiveTest.supports(3, true));
        AdjustPlayActivity play = screen.get();
        click(play, R.id.fullscreen_button);
        VideoLiveTest.rotate(screen, "land", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        click(play, R.id.ibFullChooseTalk);
        // The running badge animation shows that talk has started in full screen.
        await("talking", () -> ((AnimationDrawable) play.findViewById(R.id.realplay_full_talk_anim_btn).getBackground()).isRunning());
        touch(play.findViewById(R.id.ibFullTalk), MotionEvent.ACTION_DOWN);
        touch(play.findViewById(R.id.ibFullTalk), MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList("phoneSpeaks true", "phoneSpeaks false"), EZOpenSDK.ASKED);
    }

    /** TalkActivity, from the robot's more-button menu, which closes: talks at once, hold to speak, hang up. */
    @Test
    public void talkFromMoreMenu() throws Exception {
        // supports(3, false) gives half-duplex talk without pan/tilt.
        MainActivity main = VideoLiveTest.home(VideoLiveTest.supports(3, false));
        MoreButtonActivity more = VideoLiveTest.more(main);
        click(more, R.id.talk_layout);
        TalkActivity talk = next(more, TalkActivity.class);
        // The menu finishes itself when it starts the talk screen.
        assertTrue(more.isFinishing());
        String talking = talk.getString(R.string.start_talk);
        await("talking", () -> talking.equals(((TextView) talk.findViewById(R.id.talk_status_tv)).getText().toString()));
        assertEquals(View.VISIBLE, talk.findViewById(R.id.talkback_control_layout).getVisibility());
        touch(talk.findViewById(R.id.talkback_control_btn), MotionEvent.ACTION_DOWN);
        touch(talk.findViewById(R.id.talkback_control_btn), MotionEvent.ACTION_UP);
        assertEquals(Arrays.asList("phoneSpeaks true", "phoneSpeaks false"), EZOpenSDK.ASKED);

        // Hanging up shows the stop status at once, and the screen finishes afterwards.
        click(talk, R.id.hangup_btn);
        assertEquals(talk.getString(R.string.stop_talk), ((TextView) talk.findViewById(R.id.talk_status_tv)).getText().toString());
        await("hung up", talk::isFinishing);
    }

    /** Full duplex: both sides speak at once, so no push-to-talk, in the popup as in TalkActivity. */
    @Test
    public void fullDuplexTalk() throws Exception {
        AdjustPlayActivity play = VideoLiveTest.playing(VideoLiveTest.supports(1, true)).get();
        click(play, R.id.realplay_talk_btn);
        await("talk popup", () -> popup() != null && popup().isShowing());
        View talk = popup().getContentView().findViewById(R.id.talkback_control_btn);
        // Full duplex disables push-to-talk, so the button only reads as talking and talkback_rv
        // is shown.
        assertFalse(talk.isEnabled());
        assertEquals(play.getString(R.string.talking), ((TextView) talk).getText().toString());
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.talkback_rv).getVisibility());
        // Leaves the player so the home list can be opened again, and the robot stays bound.
        play.onBackPressed();

        MainActivity main = homeListing();
        MoreButtonActivity more = VideoLiveTest.more(main);
        click(more, R.id.talk_layout);
        TalkActivity screen = next(more, TalkActivity.class);
        // TalkActivity hides the push-to-talk layout for full duplex as well.
        assertEquals(View.GONE, screen.findViewById(R.id.talkback_control_layout).getVisibility());
    }

    /** No talk on a robot without it (greyed out); a talk the camera refuses is told and its screen closes. */
    @Test
    public void talkNotPossible() throws Exception {
        MainActivity main = VideoLiveTest.home(null);
        MoreButtonActivity more = VideoLiveTest.more(main);
        click(more, R.id.talk_layout);
        // The greyed-out menu item starts nothing.
        assertNull(shadowOf(more).getNextStartedActivity());

        // Gives the robot half-duplex talk, then logs the camera SDK out so that the talk itself
        // fails.
        StubServer.supports(VideoLiveTest.SERIAL, VideoLiveTest.supports(3, false));
        EZOpenSDK.getInstance().logout();
        // A fresh home screen is opened so the list picks up the new abilities.
        main = homeListing();
        more = VideoLiveTest.more(main);
        click(more, R.id.talk_layout);
        TalkActivity talk = next(more, TalkActivity.class);
        await("talk refused", talk::isFinishing);
        assertEquals(talk.getString(R.string.realplay_play_talkback_fail), ShadowToast.getTextOfLatestToast());
    }

    private static PopupWindow popup() {
        // Returns the latest popup shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void touch(View view, int action) {
        // Sends a touch at (1, 1), just inside the view's top-left corner.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
