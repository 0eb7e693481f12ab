package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Fragment;

import com.renvonex.ralfael.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    @Test
    public void theShopPageIsLoadedAfreshOnlyAfterALogin() {
        ActivityController<MallActivity> controller = Robolectric.buildActivity(MallActivity.class).setup();
        MallActivity mall = controller.get();
        mall.getFragmentManager().executePendingTransactions();
        Fragment shop = mall.getFragmentManager().findFragmentById(R.id.mall_content);
        assertNotNull(shop.getView().findViewById(R.id.mall_webview));

        controller.pause().resume();
        mall.getFragmentManager().executePendingTransactions();
        assertSame(shop, mall.getFragmentManager().findFragmentById(R.id.mall_content));

        // As LoginActivity, SmsLoginActivity and WeChatBindPhoneActivity do after signing in.
        MallActivity.isRefresh = true;
        controller.pause().resume();
        mall.getFragmentManager().executePendingTransactions();
        assertNotSame(shop, mall.getFragmentManager().findFragmentById(R.id.mall_content));
        assertFalse(MallActivity.isRefresh);
    }
}
