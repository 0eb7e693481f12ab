/*
 * Fills its window with a MyWebView created in code, with no layout resource. On destroy it clears
 * the process-wide WidgetState flag.
 */
package com.prilatec.plugin.view;

import android.app.Activity;
import android.os.Bundle;

import com.prilatec.plugin.a.WidgetState;

/**
 * The widget page: MyWebView on the URL the widgets built (WidgetState.cityPageUrl).
 */
public class SdkWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MyWebView(this));
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared whenever this screen is destroyed, whether by back, by finish or by
        // the system.
        super.onDestroy();
        // The widgets open this page only while the flag is down.
        WidgetState.webPageOpened = false;
    }
}
