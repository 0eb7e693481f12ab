/*
 * Checks that the info tab starts InfoActivity on the news page. The back button first steps back
 * through the web view's history, and finishes the screen only when there is nothing left to go
 * back to. The history is seeded through the web view's shadow, so back presses are counted rather
 * than really navigating.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.config.WebPageConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The Info tab opens the news page; back steps through it, then closes. */
public class MineNewsTest extends AppTest {

    @Test
    public void theInfoTabOpensTheNews() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_info_layout);
        InfoActivity news = next(main, InfoActivity.class);
        WebView page = news.findViewById(R.id.info_webview);
        assertEquals(WebPageConfig.INFO_PAGE, page.getUrl());

        // The user read an article: back returns to the list, then closes the news.
        ShadowWebView history = shadowOf((android.webkit.WebView) page.getView());
        history.pushEntryToHistory(WebPageConfig.INFO_PAGE);
        history.pushEntryToHistory(WebPageConfig.INFO_PAGE + "article/1");
        click(news, R.id.back_layout);
        // Two entries allow exactly one step back, so the first press goes back once and keeps the
        // screen open.
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(news.isFinishing());
        click(news, R.id.back_layout);
        assertTrue(news.isFinishing());
    }
}
