/*
 * Tests of the Mine tab's three report screens: the life track, behaviour time and emotion map
 * pages. Each row opens its screen, which loads a WebPageConfig URL. The screen's JS bridge,
 * registered under "android", returns the login token only while the page last started in its
 * WebView has the same scheme, host and port as the report's own URL. The tests drive the
 * WebViewClient and the bridge directly, and also check back navigation and the offline case.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.BehaviorTimeActivity;
import com.renvonex.ralfael.activity.EmotionMapActivity;
import com.renvonex.ralfael.activity.LifeTrackActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.config.WebPageConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Mine tab's report rows open their pages, and each page's JS bridge hands
 * the token only to a page of its own origin. No web host is reached here: the tests check the URL
 * loaded and call the page's handlers as the WebView would.
 */
public class MineReportsTest extends AppTest {

    /**
     * Parallel arrays indexed by the same i: the row tapped, the screen it opens, that screen's
     * WebView id and the URL it must load.
     */
    private static final int[] ROWS = {R.id.life_track_layout, R.id.behavior_time_layout, R.id.emotion_map_layout};
    private static final Class<?>[] SCREENS = {LifeTrackActivity.class, BehaviorTimeActivity.class,
            EmotionMapActivity.class};
    private static final int[] WEB_VIEWS = {R.id.life_track_webview, R.id.behavior_time_webview,
            R.id.emotion_map_webview};
    private static final String[] PAGES = {WebPageConfig.LIFETRCE_PAGE, WebPageConfig.ACTIONTIME_PAGE,
            WebPageConfig.EMOTION_PAGE};

    @SuppressWarnings("unchecked")
    private static Activity report(MainActivity main, int i) {
        click(main, ROWS[i]);
        // The cast is needed because SCREENS holds Class<?>, while next is handed a
        // Class<Activity>.
        return next(main, (Class<Activity>) SCREENS[i]);
    }

    @Test
    public void eachReportRowLoadsItsPage() {
        loggedIn("13800000021", "secret123");
        MainActivity main = mineTab();
        String[] routes = {"#/trajectory", "#/times", "#/emotion"};
        for (int i = 0; i < ROWS.length; i++) {
            WebView page = report(main, i).findViewById(WEB_VIEWS[i]);
            assertEquals(PAGES[i], page.getUrl());
            // Each report is a route inside a single-page app, for example ending in
            // "/index.html#/trajectory".
            assertTrue(page.getUrl().endsWith("/index.html" + routes[i]));
        }
    }

    @Test
    public void theBridgeHandsTheTokenOnlyToThePagesOwnOrigin() throws Exception {
        loggedIn("13800000022", "secret123");
        String token = RalfaelApplication.getRalfaelToken();
        MainActivity main = mineTab();
        for (int i = 0; i < ROWS.length; i++) {
            Activity screen = report(main, i);
            WebView page = screen.findViewById(WEB_VIEWS[i]);
            // The SDK WebView's getView is cast to the platform WebView, because that is where
            // Robolectric's shadow keeps the interfaces that were added.
            Object bridge = shadowOf((android.webkit.WebView) page.getView()).getJavascriptInterface("android");
            String what = SCREENS[i].getSimpleName();
            // No page has started yet, so the bridge has no origin to match and returns null.
            assertNull(what + " before any page", call(bridge, "getString"));
            Uri own = Uri.parse(PAGES[i]);
            String host = own.getHost();
            // Same origin but a different route: the match is on origin, not on the whole URL, so
            // the token is returned.
            started(page, PAGES[i].replaceFirst("#/.*", "#/other"));
            assertEquals(what, token, call(bridge, "getString"));
            // A foreign host, the same scheme and host on port 8443, and the same host under ftp
            // each withdraw the token. Each one follows a page that did get it.
            for (String other : new String[]{"http://pages.example/index.html",
                    own.getScheme() + "://" + host + ":8443/index.html", "ftp://" + host + "/index.html"}) {
                started(page, other);
                assertNull(what + " on " + other, call(bridge, "getString"));
            }
            // The bridge's backToApp closes the report screen.
            call(bridge, "backToApp");
            assertTrue(what, screen.isFinishing());
        }
    }

    @Test
    public void theBackButtonStepsBackThroughThePagesThenCloses() {
        // Opened directly, without login or intent extras, because only navigation is under test.
        Activity screen = open(LifeTrackActivity.class, null);
        WebView page = screen.findViewById(R.id.life_track_webview);
        // The page's history as the WebView keeps it: the report, then a day the user opened.
        ShadowWebView history = shadowOf((android.webkit.WebView) page.getView());
        // Two history entries, so the WebView can go back once.
        history.pushEntryToHistory(WebPageConfig.LIFETRCE_PAGE);
        history.pushEntryToHistory(WebPageConfig.LIFETRCE_PAGE.replaceFirst("#/.*", "#/day"));
        click(screen, R.id.back_layout);
        // The first back steps the page back one entry and leaves the screen open.
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        click(screen, R.id.back_layout);
        // With the history back at its first entry, the next back closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineTheReportsLoadNothing() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        for (int i = 0; i < SCREENS.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<Activity>) SCREENS[i], null);
            assertEquals(screen.getString(R.string.local_network_exception), ShadowToast.getTextOfLatestToast());
            // Offline, the screen shows the network toast and loads no URL at all.
            assertNull(((WebView) screen.findViewById(WEB_VIEWS[i])).getUrl());
        }
    }

    /** The page at url starts loading, as the WebView reports it to the screen's client. */
    private static void started(WebView page, String url) {
        // The favicon argument is null, as WebView passes it when a page has none.
        page.getWebViewClient().onPageStarted(page, url, null);
    }

    private static Object call(Object bridge, String method) throws Exception {
        // The bridge is only known as Object here, so its public no-argument method is looked up
        // by name and invoked.
        return bridge.getClass().getMethod(method).invoke(bridge);
    }
}
