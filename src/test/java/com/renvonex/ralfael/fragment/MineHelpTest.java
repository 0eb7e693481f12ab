/*
 * Tests of the Mine tab's help, feedback, after-sales, about and agreement rows. Each tap should
 * open H5Activity with an expected title, a shown or hidden title bar, and a URL from
 * WebPageConfig. Guests may read help, about and the privacy agreement, but after-sales and
 * feedback send them to login with a toast.
 */
package com.renvonex.ralfael.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.H5Activity;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.config.WebPageConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's help, feedback, after-sales, about and agreement rows. */
public class MineHelpTest extends AppTest {

    /** Taps the row and checks the page it opens: its title, whether the title bar shows, its URL. */
    private static void opens(MainActivity main, int row, String title, boolean titleBar, String url) {
        click(main, row);
        H5Activity page = next(main, H5Activity.class);
        assertEquals(title, ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // The title is passed as the assertion message, so a failure names the row that went
        // wrong.
        assertEquals(title, titleBar ? View.VISIBLE : View.GONE, page.findViewById(R.id.title).getVisibility());
        assertEquals(title, url, ((WebView) page.findViewById(R.id.h5_webview)).getUrl());
    }

    @Test
    public void eachRowOpensItsPage() {
        loggedIn("13800000041", "secret123");
        MainActivity main = mineTab();
        opens(main, R.id.llHelp, "帮助与反馈", true, WebPageConfig.HELP_PAGE);
        // This row and llHelp open the same help page under the same title.
        opens(main, R.id.advice_layout, "帮助与反馈", true, WebPageConfig.HELP_PAGE);
        opens(main, R.id.llSuggest, "意见反馈", true, WebPageConfig.FEEDBACK_PAGE);
        // The after-sales page brings its own title bar.
        opens(main, R.id.llService, "售后服务", false, WebPageConfig.AFTER_SALE_SERVICE_PAGE);
        opens(main, R.id.llAbout, "关于软件", true, WebPageConfig.ABOUT_PAGE);
        opens(main, R.id.llServiceAgreement, "服务协议", true, WebPageConfig.CLAUSE_PAGE);
        opens(main, R.id.llPrivacyAgreement, "隐私协议", true, WebPageConfig.STRATEGY_PAGE);
    }

    @Test
    public void aGuestReadsHelpAboutAndAgreementsButLogsInForAfterSalesAndFeedback() {
        MainActivity main = mineTab();
        opens(main, R.id.llHelp, "帮助与反馈", true, WebPageConfig.HELP_PAGE);
        opens(main, R.id.llAbout, "关于软件", true, WebPageConfig.ABOUT_PAGE);
        opens(main, R.id.llPrivacyAgreement, "隐私协议", true, WebPageConfig.STRATEGY_PAGE);
        for (int row : new int[]{R.id.llService, R.id.llSuggest}) {
            // The toast shadow is reset each pass, so the asserted toast comes from this click and
            // not the previous row.
            ShadowToast.reset();
            click(main, row);
            // "您还未登录" means "you are not logged in", shown before LoginActivity is started.
            assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
            next(main, LoginActivity.class);
        }
    }
}
