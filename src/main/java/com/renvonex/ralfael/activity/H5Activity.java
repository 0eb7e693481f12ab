/*
 * Opens a web page inside this screen, set up from the extras that goActivity puts on the intent:
 * title, url and showTitle. Links stay inside the same web view. Back, from both the title bar and
 * the key, first walks the page history before closing the screen. The web view follows the
 * screen's resume, pause and destroy.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page under a native title, set up like ClauseActivity. showTitle false hides the title
 * bar for pages that bring their own.
 */
public class H5Activity extends SlidingActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static void goActivity(Context context, String title, String url, boolean showTitle) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        mWebView = findViewById(R.id.h5_webview);
        mProgressBar = findViewById(R.id.progress_pb);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        // The bar is shown when the extra is missing.
        findViewById(R.id.title).setVisibility(getIntent().getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Offline, the page is never loaded and the view stays blank; the web view still exists,
        // so the lifecycle calls below keep working.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with overview mode, this fits pages to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this view, and returning true marks it as handled, so no
                // other app is asked to open it.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the screen's resume and pause on to the page.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when there is history to go back to is the key taken; otherwise the screen closes
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
