/*
 * Drives the shop's entry points under Robolectric. The main screen's mall tab must start
 * MallActivity, whose content fragment loads the shop page. That fragment must survive a plain
 * pause and resume, but be replaced when a login happens while the screen is paused. With no
 * network, the tab only toasts and starts nothing. The virtual robot's talk button leads to the
 * shop through a dialog. The shop helper looks the fragment up again after each lifecycle step, so
 * identity checks compare the current instance.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.config.WebPageConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop, from the Mall tab and from the virtual robot's player. */
public class MineMallTest extends AppTest {

    private static Fragment shop(MallActivity mall) {
        // Flushing first matters: a fragment swapped in on resume may still sit in a pending
        // transaction, and the lookup would then return the old instance, making the identity
        // assertions compare stale objects.
        mall.getFragmentManager().executePendingTransactions();
        return mall.getFragmentManager().findFragmentById(R.id.mall_content);
    }

    @Test
    public void theMallTabOpensTheShopWhichReloadsAfterALogin() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_mall_layout);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), started.getComponent().getClassName());
        // The started intent goes into a controller built by hand, so the test can drive this
        // screen's pause and resume itself.
        ActivityController<MallActivity> controller = Robolectric.buildActivity(MallActivity.class, started).setup();
        Fragment page = shop(controller.get());
        assertEquals(WebPageConfig.MALL_PAGE, ((WebView) page.getView().findViewById(R.id.mall_webview)).getUrl());

        // Back from elsewhere, the page stays as it was.
        controller.pause().resume();
        // The same instance after pause and resume shows that nothing reloads while the login
        // state is unchanged.
        assertSame(page, shop(controller.get()));
        // The guest logs in and comes back to the shop: it loads afresh.
        controller.pause();
        loggedIn("13800000051", "secret123");
        controller.resume();
        assertNotSame(page, shop(controller.get()));
        assertEquals(WebPageConfig.MALL_PAGE,
                ((WebView) shop(controller.get()).getView().findViewById(R.id.mall_webview)).getUrl());
    }

    @Test
    public void offlineTheMallTabOnlyAsksForANetwork() {
        MainActivity main = open(MainActivity.class, new Intent());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadowed connectivity service reports no connection,
        // which the tab's network check reads.
        shadowOf(network).setActiveNetworkInfo(null);
        click(main, R.id.main_mall_layout);
        assertEquals("请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theVirtualRobotsPlayerLeadsToTheShop() {
        VirtualPlayVideoActivity player = open(VirtualPlayVideoActivity.class, new Intent());
        // Talking to the demo robot is what a real one is for: the player offers the shop.
        click(player, R.id.realplay_talk_btn_ly);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGoMall).performClick();
        // The dialog must close before the shop starts; otherwise it would stay over the player.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        next(player, MallActivity.class);
    }
}
