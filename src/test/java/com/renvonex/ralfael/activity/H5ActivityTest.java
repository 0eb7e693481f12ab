package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.config.WebPageConfig;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

public class H5ActivityTest extends AppTest {

    @Test
    public void theMinePageEntriesOpenTheirPageUnderItsTitleUnlessThePageBringsItsOwn() {
        loggedIn("13800000003", "secret123");
        Activity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_mine_layout);
        shadowOf(Looper.getMainLooper()).idle();

        click(main, R.id.llAbout);
        Activity about = next(main, H5Activity.class);
        assertEquals("关于软件", ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.title).getVisibility());
        assertEquals(WebPageConfig.ABOUT_PAGE, ((WebView) about.findViewById(R.id.h5_webview)).getUrl());

        click(main, R.id.llService);
        Activity afterSale = next(main, H5Activity.class);
        assertEquals(WebPageConfig.AFTER_SALE_SERVICE_PAGE, ((WebView) afterSale.findViewById(R.id.h5_webview)).getUrl());
        assertEquals(View.GONE, afterSale.findViewById(R.id.title).getVisibility());
    }
}
