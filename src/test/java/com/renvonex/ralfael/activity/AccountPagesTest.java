/*
 * Checks that the service agreement and privacy policy screens open from each of their entry
 * points, and that the policy screen's web page drives its progress bar and script bridge. The
 * first test clicks the splash dialog's two clickable links, then the login and register screens'
 * text views, and reads back the URL each WebView last loaded. The second test calls the policy
 * screen's WebChromeClient and WebViewClient callbacks by hand, then calls its JavaScript
 * interface by reflection. Both private helpers find the platform WebView below whatever view the
 * layout id names.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.register.RegisterActivity;
import com.renvonex.ralfael.config.WebPageConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The service agreement and the privacy policy, and the pages' own handlers. */
public class AccountPagesTest extends AppTest {

    /** The first-launch dialog, LoginActivity and RegisterActivity each open both pages. */
    @Test
    public void agreementAndPolicyFromTheirThreeEntries() {
        // Opening the splash with ACTION_MAIN is what shows the first-launch dialog read next; its
        // text must be a Spanned holding exactly two ClickableSpans, the first leading to the
        // agreement and the second to the policy.
        SplashActivity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog hint = ShadowDialog.getLatestDialog();
        TextView content = hint.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The spans are clicked directly, with the text view as the source, because Robolectric
        // does not route a touch to a span inside text.
        links[0].onClick(content);
        next(splash, ClauseActivity.class);
        links[1].onClick(content);
        next(splash, StrategyActivity.class);

        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.clause_tv);
        assertEquals(WebPageConfig.CLAUSE_PAGE, loaded(next(login, ClauseActivity.class), R.id.clause_webview));
        click(login, R.id.strategy_tv);
        assertEquals("http://app.vendor.example/index.html#/strategy",
                loaded(next(login, StrategyActivity.class), R.id.strategy_webview));

        RegisterActivity register = open(RegisterActivity.class, new Intent());
        click(register, R.id.clause_tv);
        next(register, ClauseActivity.class);
        click(register, R.id.strategy_tv);
        next(register, StrategyActivity.class);
    }

    /** The page's progress hides the bar when done; the policy page's script gets the token and can close it. */
    @Test
    public void pagesHandleTheirProgressAndScript() throws Exception {
        RalfaelApplication.setRalfaelToken("t-1");
        StrategyActivity strategy = open(StrategyActivity.class, new Intent());
        // The layout id may name a container rather than the WebView itself, so systemWebView
        // searches down to a platform WebView that shadowOf can inspect.
        android.webkit.WebView page = systemWebView(strategy.findViewById(R.id.strategy_webview));
        View bar = strategy.findViewById(R.id.progress_pb);
        // Progress 40 must leave the bar visible; only 100 hides it.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // The shadow loads no page, so onPageStarted is called by hand with the last loaded URL,
        // and the "android" script interface is read only after this callback has run.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        Object script = shadowOf(page).getJavascriptInterface("android");
        // The bridge is held only as an Object, so its methods are called by reflection: getString
        // must return the token set at the start, and backToApp must finish the activity.
        assertEquals("t-1", script.getClass().getMethod("getString").invoke(script));
        script.getClass().getMethod("backToApp").invoke(script);
        assertTrue(strategy.isFinishing());
    }

    /**
     * Returns the URL that the shadow recorded as last loaded into the WebView found under the
     * given id.
     */
    private static String loaded(Activity screen, int id) {
        return shadowOf(systemWebView(screen.findViewById(id))).getLastLoadedUrl();
    }

    /**
     * Depth first: the view itself if it is a WebView, else the first WebView found among its
     * children in child order, else null; a null view also gives null, because instanceof is false
     * for null.
     */
    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
