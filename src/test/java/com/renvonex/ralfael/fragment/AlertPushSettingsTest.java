/*
 * Tests the push switch on PersonalSettingActivity and the hint levels on MessageHintActivity
 * against StubServer. The settings screen shows the server's values. The hint screen previews a
 * level with sound and vibration, returns the level through the force extra, and stores it on the
 * server. A switch tapped after the server session has ended shows the error and stays as it was.
 * back hands the hint screen's result to the settings screen by hand.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MessageHintActivity;
import com.renvonex.ralfael.activity.PersonalSettingActivity;
import com.renvonex.ralfael.api.function.MessageSwitchAndHintTypeReq;
import com.renvonex.ralfael.api.user.LogoutReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Mine → PersonalSettingActivity's push switch → MessageHintActivity's hint strength. */
public class AlertPushSettingsTest extends AppTest {

    /**
     * Fetched again before each test. Clicks are followed by checks on its size and on each
     * player's source and state.
     */
    private List<MediaPlayer> players;

    @Before
    public void sound() {
        players = soundPlayers();
    }

    @Test
    public void switchOnAndStrongHintStaySet() throws Exception {
        loggedIn("13800000038", "secret123");
        MainActivity main = mineTab();
        click(main, R.id.llSetting);
        PersonalSettingActivity setting = next(main, PersonalSettingActivity.class);
        // A fresh account starts with push off and the light hint.
        await("push config", () -> text(setting, R.id.message_hint_tv).equals("轻微提示"));
        assertFalse(setting.findViewById(R.id.messageToggleBtn).isSelected());

        click(setting, R.id.messageToggleBtn);
        await("push on", () -> setting.findViewById(R.id.messageToggleBtn).isSelected());

        click(setting, R.id.message_hint_layout);
        Intent asked = shadowOf(setting).getNextStartedActivity();
        // The current level goes to the hint screen as force: 0 here while light is shown; the
        // server reports 1 once strong is stored.
        assertEquals(0, asked.getIntExtra("force", -1));
        MessageHintActivity hint = open(MessageHintActivity.class, asked);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.ivSlightSelect).getVisibility());
        assertEquals(View.GONE, hint.findViewById(R.id.ivIntensitySelect).getVisibility());
        click(hint, R.id.llIntensity);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.ivIntensitySelect).getVisibility());
        // The preview: the alert's sound and its long vibration.
        assertEquals(1, players.size());
        assertEquals(R.raw.sound, shadowOf(players.get(0)).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // A vibration pattern alternates off and on times: 100 ms pause, 2 s on, repeated three
        // times, 6.6 s in all.
        assertArrayEquals(new long[]{100, 2000, 100, 2000, 100, 2000}, vibration());
        back(hint, setting);
        assertEquals("强烈提醒", text(setting, R.id.message_hint_tv));

        // Reopened once the server holds the level (the hint screen sends it without waiting, and
        // the reopened screen asks once): both as the server now holds them.
        await("strong hint stored", () -> ask(new MessageSwitchAndHintTypeReq(RalfaelApplication.getRalfaelToken()))
                .optInt("force") == 1);
        // A new screen instance reads both values from the server instead of from the earlier
        // screen.
        PersonalSettingActivity again = open(PersonalSettingActivity.class, new Intent());
        await("push config", () -> again.findViewById(R.id.messageToggleBtn).isSelected()
                && text(again, R.id.message_hint_tv).equals("强烈提醒"));
        click(again, R.id.message_hint_layout);
        MessageHintActivity hintAgain = next(again, MessageHintActivity.class);
        assertEquals(View.VISIBLE, hintAgain.findViewById(R.id.ivIntensitySelect).getVisibility());
        assertEquals(View.GONE, hintAgain.findViewById(R.id.ivSlightSelect).getVisibility());
    }

    /** Tapping the level already chosen does nothing; the light one only vibrates, briefly. */
    @Test
    public void hintChoices() throws Exception {
        loggedIn("13800000039", "secret123");
        MessageHintActivity hint = open(MessageHintActivity.class, new Intent().putExtra("force", 1));
        click(hint, R.id.llIntensity);
        await("click re-armed", () -> true);
        // Strong is already chosen, so tapping it plays no sound.
        assertTrue(players.isEmpty());
        click(hint, R.id.llSlight);
        assertTrue(players.isEmpty());
        // The light level vibrates once for 1 s after a 100 ms pause, with no sound.
        assertArrayEquals(new long[]{100, 1000}, vibration());
        await("click re-armed", () -> true);
        click(hint, R.id.back_iv);
        // Leaving after choosing light returns force 0.
        assertEquals(0, shadowOf(hint).getResultIntent().getIntExtra("force", -1));
    }

    /** The session ended on the server: the switch stays as it was and the error shows. */
    @Test
    public void switchFailsWithTheSession() throws Exception {
        loggedIn("13800000040", "secret123");
        PersonalSettingActivity setting = open(PersonalSettingActivity.class, new Intent());
        await("push config", () -> text(setting, R.id.message_hint_tv).equals("轻微提示"));
        // The session is ended on the server with the app's own token, while the app still holds
        // that token.
        ask(new LogoutReq(RalfaelApplication.getRalfaelToken()));
        click(setting, R.id.messageToggleBtn);
        await("error shown", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The switch keeps its off state after the failed request.
        assertFalse(setting.findViewById(R.id.messageToggleBtn).isSelected());
    }

    /** Leaves the hint screen with its back button and hands its result to the settings. */
    private static void back(MessageHintActivity hint, PersonalSettingActivity setting) {
        await("click re-armed", () -> true);
        click(hint, R.id.back_iv);
        assertTrue(hint.isFinishing());
        // The results are handed over by hand here. The request intent names the same component
        // the settings screen started for a result, which is how Robolectric matches it to the
        // request code.
        shadowOf(setting).receiveResult(new Intent(setting, MessageHintActivity.class),
                shadowOf(hint).getResultCode(), shadowOf(hint).getResultIntent());
    }
}
