/*
 * Shows the page at WebPageConfig.ACTIONTIME_PAGE in the SDK's WebView, but only if the network is
 * available when the screen is created. Page callbacks record the URL being loaded in mCurrentUrl
 * and drive the progress bar. Page script can call the object registered as "android" to get the
 * app token or close the screen. The token is returned only while mCurrentUrl has the same scheme,
 * host and port as the configured page. Back presses, from the key or the title bar, step back
 * through page history before closing the screen.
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

public class BehaviorTimeActivity extends SlidingActivity {

    @BindView(R.id.behavior_time_webview)
    WebView mBehaviorTimeWebView;
    @BindView(R.id.progress_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    /**
     * Written by page callbacks and read by the JavaScript bridge, which may run on another
     * thread, hence volatile; null until the first page starts.
     */
    private volatile String mCurrentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_behavior_time);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Attached before the network check, so the title-bar back works even when no page is
        // loaded.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBehaviorTimeWebView.canGoBack()) {
                    mBehaviorTimeWebView.goBack();
                } else {
                    finish();
                }
            }
        });


        // When offline, nothing is loaded or configured and the view stays blank.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // 网络异常时提示
            ToastUtil.show(this, getResources().getString
                    (R.string.local_network_exception));
            return;
        } else {
            // 在键盘弹出时的输入框不会被键盘覆盖
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mBehaviorTimeWebView.loadUrl(WebPageConfig.ACTIONTIME_PAGE);
            WebSettings webSetting = mBehaviorTimeWebView.getSettings();
            mBehaviorTimeWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();

                    // A non-empty URL with no hit-test result is loaded in this same view and
                    // consumed; any other case goes to the default handling.
                    if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                        view.loadUrl(url);
                        return true;// 返回值是true时控制页面在WebView中打开
                    }
                    return super.shouldOverrideUrlLoading(mBehaviorTimeWebView, url);
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Recorded at both start and finish so the origin check follows navigation to
                    // other pages.
                    mCurrentUrl = url;
                    mProgressBar.setProgress(0);

                }

                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mCurrentUrl = url;
                    mProgressBar.setProgress(100);

                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {

                }

            });

            mBehaviorTimeWebView.setWebChromeClient(new WebChromeClient() {
                // At 100 the bar is hidden; any lower value shows it again, so each new load
                // brings it back after onPageStarted has reset it to 0.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // 控制进度条
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {

                }
            });
            // JavaScript is enabled so the page can reach the "android" bridge added at the end of
            // this block.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setUseWideViewPort(true);

            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setDefaultTextEncodingName("utf-8");
            mBehaviorTimeWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSetting.setNeedInitialFocus(false);
            webSetting.setSupportZoom(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            //js调用java变量和函数
            //addJavascriptInterface函数的第二个参数就是就是JavaScript要调用的Java程序的变量名
            mBehaviorTimeWebView.addJavascriptInterface(new WebAppInterface(), "android");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBehaviorTimeWebView != null)
            mBehaviorTimeWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBehaviorTimeWebView != null) {
            mBehaviorTimeWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and then nulled, so the onResume and onPause guards
        // skip it afterwards.
        if (mBehaviorTimeWebView != null) {
            mBehaviorTimeWebView.destroy();
            mBehaviorTimeWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history; otherwise the default handling closes
        // the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mBehaviorTimeWebView.canGoBack()) {
            mBehaviorTimeWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares scheme and host ignoring case, and ports exactly. Uri.getPort returns -1 when no
     * port is written, so a URL with an explicit 443 does not match the same URL without one. A
     * null or empty URL never matches.
     */
    private boolean isActionTimeOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(WebPageConfig.ACTIONTIME_PAGE);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    public class WebAppInterface {
        @JavascriptInterface
        public String getString() {
            // Returns null instead of the token when the current page is off the configured page's
            // origin, for example after a link to another host.
            if (!isActionTimeOrigin(mCurrentUrl)) {
                return null;
            }
            return RalfaelApplication.getRalfaelToken();
        }

        @JavascriptInterface
        public void backToApp() {

            // Lets the page close this screen directly.
            finish();
        }
    }
}
