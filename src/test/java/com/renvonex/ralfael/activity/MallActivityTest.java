package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MallActivityTest extends AppTest {

    private static Fragment shop(MallActivity mall) {
        mall.getFragmentManager().executePendingTransactions();
        return mall.getFragmentManager().findFragmentById(R.id.mall_content);
    }

    @Test
    public void theShopTabShowsTheShopPageWhichIsLoadedAfreshOnlyAfterALogin() {
        Activity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_mall_layout);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MallActivity> controller = Robolectric.buildActivity(MallActivity.class, intent).setup();
        MallActivity mall = controller.get();
        Fragment page = shop(mall);
        assertNotNull(page.getView().findViewById(R.id.mall_webview));

        controller.pause().resume();
        assertSame(page, shop(mall));

        controller.pause();
        loggedIn("13800000004", "secret123");
        controller.resume();
        assertNotSame(page, shop(mall));
        assertFalse(MallActivity.isRefresh);
    }
}
