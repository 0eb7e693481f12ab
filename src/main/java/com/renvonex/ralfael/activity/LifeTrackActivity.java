/*
 * Shows the life track web page in an embedded WebView and gives page scripts a small bridge named
 * "android". initView wires the back button, stops with a toast when offline, and otherwise loads
 * WebPageConfig.LIFETRCE_PAGE and installs the clients, settings and bridge. onPageStarted records
 * each page's URL in mCurrentUrl. The bridge's getString returns the app token only while that URL
 * has the same scheme, host and port as the life track page, and backToApp closes the screen. The
 * lifecycle overrides pass resume, pause and destroy on to the WebView, which is nulled once
 * destroyed.
 */
package com.renvonex.ralfael.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.config.WebPageConfig;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LifeTrackActivity extends SlidingActivity {
    @BindView(R.id.life_track_webview)
    WebView mLifeTrackWebView;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.progress_pb)
    ProgressBar mProgressBar;
    /**
     * URL of the page that last started loading; volatile so the value written in onPageStarted is
     * visible when the bridge reads it from another thread.
     */
    private volatile String mCurrentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_track);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Unlike the info screen, nothing updates the title here, because onReceivedTitle is
        // empty.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLifeTrackWebView.canGoBack()) {
                    mLifeTrackWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        // When offline the method returns here, so no page loads and the script bridge is never
        // added.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mLifeTrackWebView.loadUrl(WebPageConfig.LIFETRCE_PAGE);


        WebSettings settings = mLifeTrackWebView.getSettings();

        mLifeTrackWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
//				如果hitTestResult==null的话，证明这次url的改变非人为点击操作
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);//在当前的webview中跳转到新的url
                    return true;
                }
                return super.shouldOverrideUrlLoading(mLifeTrackWebView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // The recorded URL is what getString checks before it hands out the token, so it
                // must be set before the page's scripts run.
                mCurrentUrl = url;
                mProgressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                mProgressBar.setProgress(100);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }
        });

        mLifeTrackWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again with the new progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }
        });


        //允许执行JS
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8"); //设置字符编码
        mLifeTrackWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true); //支持页面放大缩小
        settings.setLoadWithOverviewMode(true); //适应屏幕


        // Sets the same layout algorithm already set a few lines above.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Page scripts reach WebAppInterface's annotated methods under the name "android".
        mLifeTrackWebView.addJavascriptInterface(new WebAppInterface(), "android"); //JS调用android的方法
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mLifeTrackWebView != null) {
            mLifeTrackWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeTrackWebView != null) {
            mLifeTrackWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The field is nulled after destroy, and onResume and onPause check for null so they never
        // touch a destroyed WebView.
        if (mLifeTrackWebView != null) {
            mLifeTrackWebView.destroy();
            mLifeTrackWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back in web history while possible and consumes the event; otherwise
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLifeTrackWebView.canGoBack()) {
            mLifeTrackWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Methods a page script can call through the bridge; both act on the enclosing activity.
     */
    public class WebAppInterface {
        /**
         * 跳回去
         */
        @JavascriptInterface
        public void backToApp() {
            // Closes the activity from the page, the same way the back button does on the first
            // page.
            finish();
        }

        /**
         * 获取当前登录的token
         */
        @JavascriptInterface
        public String getString() {
            // For a page on another host, or on the same host over another scheme or port, this
            // returns null instead of the token.
            if (!isLifeTrackOrigin(mCurrentUrl)) {
                return null;
            }
            // Reached only when mCurrentUrl matches the life track page's origin.
            return RalfaelApplication.getRalfaelToken();
        }
    }

    /**
     * Compares scheme and host without regard to case, and port as an exact number. A page on the
     * same host under another path matches. Uri.getPort gives -1 when no port is written, so a URL
     * that spells out the default port does not match one that leaves it out. An empty or null URL
     * gives false.
     */
    private boolean isLifeTrackOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(WebPageConfig.LIFETRCE_PAGE);
        // If the configured page has no scheme or no host, the result is always false.
        return home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getPort() == page.getPort();
    }

}
