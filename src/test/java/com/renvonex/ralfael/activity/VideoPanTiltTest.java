/*
 * Robolectric tests that the pan/tilt controls send the right moves to the camera SDK, read back
 * from EZOpenSDK.ASKED. ASKED holds one text entry per command and is cleared before each test and
 * between the two phases. A robot with half-duplex talk and pan/tilt is first brought to playing
 * through VideoLiveTest.playing. The popup buttons, and then the full-screen pad, are pressed by
 * sending raw touch events. assertAsked waits until enough entries have arrived and then compares
 * them without regard to order.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Pan/tilt from the PTZ popup and from the full-screen pad. */
public class VideoPanTiltTest extends AppTest {

    /**
     * The order matches both the popup's buttons and the pad's touch points: top, bottom, left,
     * right.
     */
    private static final String[] DIRECTIONS = {"Up", "Down", "Left", "Right"};

    @Before
    public void clearCamera() {
        EZOpenSDK.ASKED.clear();
    }

    @Test
    public void panAndTilt() throws Exception {
        ActivityController<AdjustPlayActivity> screen = VideoLiveTest.playing(VideoLiveTest.supports(3, true));
        AdjustPlayActivity play = screen.get();

        // The popup's four buttons: each press starts its move, each release stops it.
        click(play, R.id.realplay_ptz_btn);
        PopupWindow ptz = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ptz.isShowing());
        List<String> expected = new ArrayList<>();
        int[] buttons = {R.id.ptz_top_btn, R.id.ptz_bottom_btn, R.id.ptz_left_btn, R.id.ptz_right_btn};
        for (int i = 0; i < 4; i++) {
            View button = ptz.getContentView().findViewById(buttons[i]);
            // Each button acts on touch down and up, so raw events are sent rather than a click.
            touch(button, MotionEvent.ACTION_DOWN, 1, 1);
            touch(button, MotionEvent.ACTION_UP, 1, 1);
            expected.add(move(DIRECTIONS[i], "START"));
            expected.add(move(DIRECTIONS[i], "STOP"));
        }
        assertAsked(expected);
        click(ptz.getContentView(), R.id.ptz_close_btn);
        assertTrue(!ptz.isShowing());

        // Full screen: the direction pad; a release stops all four directions.
        EZOpenSDK.ASKED.clear();
        expected.clear();
        click(play, R.id.fullscreen_button);
        VideoLiveTest.rotate(screen, "land", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        click(play, R.id.ibFullChooseMove);
        // Runs the main looper so the pad is laid out and has a size before points are taken from
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        View pad = play.findViewById(R.id.fullVideoControlView);
        assertEquals(View.VISIBLE, pad.getVisibility());
        float w = pad.getWidth();
        float h = pad.getHeight();
        // The points are near the middle of each edge, so on a 400 by 300 pad, Up is touched at
        // (200, 1) and Right at (399, 150).
        float[][] at = {{w / 2, 1}, {w / 2, h - 1}, {1, h / 2}, {w - 1, h / 2}};
        for (int i = 0; i < 4; i++) {
            touch(pad, MotionEvent.ACTION_DOWN, at[i][0], at[i][1]);
            touch(pad, MotionEvent.ACTION_UP, at[i][0], at[i][1]);
            expected.add(move(DIRECTIONS[i], "START"));
            // Each release on the pad stops all four directions, so four STOPs follow every START,
            // giving 4 × 5 = 20 entries.
            for (String direction : DIRECTIONS) {
                expected.add(move(direction, "STOP"));
            }
        }
        assertAsked(expected);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String move(String direction, String action) {
        // Matches the text the camera SDK records, so Up with START gives "EZPTZCommandUp
        // EZPTZActionSTART".
        return "EZPTZCommand" + direction + " EZPTZAction" + action;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event is recycled after dispatch
        // because obtained events are pooled.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Each move goes to the camera on its own thread, so they are compared in any order. */
    private static void assertAsked(List<String> expected) {
        // Uses >= so the wait ends once all expected moves are in, and any extra entries then fail
        // the equality check below.
        await("camera told " + expected.size() + " moves", () -> EZOpenSDK.ASKED.size() >= expected.size());
        List<String> asked = new ArrayList<>(EZOpenSDK.ASKED);
        Collections.sort(asked);
        List<String> sorted = new ArrayList<>(expected);
        Collections.sort(sorted);
        assertEquals(sorted, asked);
    }
}
