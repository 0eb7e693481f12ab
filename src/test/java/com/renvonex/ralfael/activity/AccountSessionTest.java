/*
 * Tests ending a session by logging out from the settings screen, and the login screen's
 * debug-server toggle, which sends requests to a typed address and is restored on the next start.
 * Logging out is checked in memory, in the saved token preference, on screen as a guest home, and
 * on the server, by replaying the old token in a user-center request and awaiting the
 * expired-session toast. The debug test changes static APIConfig fields, so it saves DEBUG_SERVER
 * first and puts it back in finally for later tests.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Logging out, and the debug-server switch to another server (an expired session: StartApp#endedSession). */
public class AccountSessionTest extends AppTest {

    /** Mine tab → PersonalSettingActivity → confirm: the server ends the session, home as a guest. */
    @Test
    public void logOutToHomeAsGuest() {
        loggedIn("13800000041", "secret123");
        // The token is kept so that the server can be shown to refuse it after the logout.
        String token = RalfaelApplication.getRalfaelToken();
        MainActivity main = mineTab();
        click(main, R.id.llSetting);
        PersonalSettingActivity setting = next(main, PersonalSettingActivity.class);
        click(setting, R.id.logout_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        await("logged out", setting::isFinishing);
        assertFalse(LoginUtil.isLogin());
        // The saved token under ralfael_access_token must be cleared to an empty string, not only
        // the in-memory login.
        assertEquals("", new SPUtil(setting, "token").getValue("ralfael_access_token"));
        // The old MainActivity finishes and a new one is started from the settings screen, which
        // must show the guest name once the looper idles.
        assertTrue(main.isFinishing());
        MainActivity home = next(setting, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tvHomeName)).getText().toString());
        Answer old = new Answer(home);
        // Replays the kept token through a user-center request; the server must answer with the
        // expired-session toast.
        new UserCenterReq(token).request(home, old);
        await("old session refused", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The toggle turns the debug server on; requests go to the address typed; both come back on the next start. */
    @Test
    public void debugServerSwitch() {
        String debugServer = APIConfig.DEBUG_SERVER;
        try {
            registered("13800000043", "secret123");
            String stand_in = StubServer.url();
            // The normal server address is pointed away from StubServer, so the login below can
            // only succeed through the debug address typed into the field.
            APIConfig.setServerAddress("http://127.0.0.1:9");
            LoginActivity login = open(LoginActivity.class, new Intent());
            View field = login.findViewById(R.id.debug_server_et);
            // The debug address field stays invisible until the toggle is clicked.
            assertEquals(View.INVISIBLE, field.getVisibility());
            click(login, R.id.debug_toggle_btn);
            assertTrue(RalfaelApplication.isDebug());
            assertEquals(View.VISIBLE, field.getVisibility());
            // The field takes the address without its scheme, so the prefix is cut off
            // StubServer's URL.
            type(login, R.id.debug_server_et, stand_in.substring("http://".length()));
            logIn(login, "13800000043", "secret123");  // through the debug server

            // The next start reads both back.
            APIConfig.DEBUG_MODE = false;
            APIConfig.DEBUG_SERVER = debugServer;
            RuntimeEnvironment.getApplication().onCreate();
            assertTrue(RalfaelApplication.isDebug());
            assertEquals(stand_in, APIConfig.getServerAddress());

            LoginActivity again = open(LoginActivity.class, new Intent());
            // Clicking the toggle again turns debug mode off and hides the address field.
            click(again, R.id.debug_toggle_btn);
            assertFalse(RalfaelApplication.isDebug());
            assertEquals(View.INVISIBLE, again.findViewById(R.id.debug_server_et).getVisibility());
        } finally {
            APIConfig.DEBUG_SERVER = debugServer;
        }
    }
}
