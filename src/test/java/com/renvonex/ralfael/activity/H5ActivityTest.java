package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.config.WebPageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private Activity open(String title, String url, boolean showTitle) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        H5Activity.goActivity(caller, title, url, showTitle);
        return Robolectric.buildActivity(H5Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePageOpensUnderItsTitleUnlessThePageBringsItsOwn() {
        // MineFragment's help entry and its after-sale entry.
        Activity help = open("帮助与反馈", WebPageConfig.HELP_PAGE, true);
        assertEquals("帮助与反馈", ((TextView) help.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, help.findViewById(R.id.title).getVisibility());
        assertEquals(WebPageConfig.HELP_PAGE, ((com.tencent.smtt.sdk.WebView) help.findViewById(R.id.h5_webview)).getUrl());

        Activity afterSale = open("售后服务", WebPageConfig.AFTER_SALE_SERVICE_PAGE, false);
        assertEquals(View.GONE, afterSale.findViewById(R.id.title).getVisibility());
    }
}
