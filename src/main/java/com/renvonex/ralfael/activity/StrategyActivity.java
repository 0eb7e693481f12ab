/*
 * Displays a remote policy page in a WebView. The title bar's back area and the hardware back key
 * step through web history before closing the activity. onPageStarted records the current page URL
 * in mPageUrl, which the JavaScript bridge registered as android checks before returning the app
 * token to page scripts. The WebView is resumed, paused and destroyed with the activity lifecycle.
 * The field is nulled after destroy, which is why those lifecycle methods test it for null.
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
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 隐私政策页面
 */
public class StrategyActivity extends SlidingActivity {
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.progress_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.strategy_webview)
    WebView mStrategyWebView;
    /**
     * This is the fixed start page, and its host is the only host isTrustedUrl accepts.
     */
    private String url = "http://app.vendor.example/index.html#/strategy";
    /**
     * Written on the UI thread by onPageStarted and read by the bridge methods, which the WebView
     * may call on another thread; volatile makes the latest write visible there.
     */
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap steps back one history entry; the activity closes only when no earlier
                // page remains.
                if (mStrategyWebView.canGoBack()) {
                    mStrategyWebView.goBack();
                } else
                    finish();
            }
        });

        // When offline, the method returns before loading and before any client, setting or
        // JavaScript interface is attached, leaving an empty WebView in which only the back area
        // works.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mStrategyWebView.loadUrl(url);

        WebSettings ws = mStrategyWebView.getSettings();

        mStrategyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-empty URLs with no hit-test result are loaded in this same WebView and
                // consumed; other navigations, including those from a tapped element, fall through
                // to the default handling.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hit == null/*通过判断hit是否为空来判断是否是重定向了*/) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(mStrategyWebView, url);
            }

            @Override//开始加载页面
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at every navigation start, so the bridge checks the page actually being
                // loaded rather than the initial URL.
                mPageUrl = url;
                mProgressBar.setProgress(0);
            }

            @Override//页面加载完成
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setProgress(100);
            }

            @Override//当页面加载失败的时候调用
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           final SslErrorHandler handler, SslError sslError) {
            }
        });

        mStrategyWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newprogress) {//显示网页加载的进度条
                // At 100 the bar is hidden; any lower value shows it again with the new progress,
                // so a later navigation brings it back.
                if (newprogress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newprogress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

        });

        // JavaScript must be enabled for the page to call the android interface registered below.
        ws.setJavaScriptEnabled(true);      //开启JavaScript脚本执行
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultTextEncodingName("utf-8");//设置编码
        mStrategyWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ws.setNeedInitialFocus(false);//加载时不需要获得焦点

        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadsImagesAutomatically(true); //支持自动加载图片
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes WebAppInterface to page scripts under the name android.
        mStrategyWebView.addJavascriptInterface(new WebAppInterface(), "android");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The WebView can be null here because onDestroy clears the field.
        if (mStrategyWebView != null) {
            mStrategyWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mStrategyWebView != null) {
            mStrategyWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy and then nulled, so the null checks in
        // the other lifecycle methods hold after destruction.
        if (mStrategyWebView != null) {
            mStrategyWebView.destroy();
            mStrategyWebView = null;
        }
        super.onDestroy();
    }

    public class WebAppInterface {
        @JavascriptInterface
        public String getString() {
            // Returns null instead of the token whenever the current page's host differs from the
            // start page's host.
            if (!isTrustedUrl(mPageUrl)) {
                return null;
            }
            return RalfaelApplication.getRalfaelToken();
        }

        @JavascriptInterface
        public void backToApp() {
            StrategyActivity.this.finish();
        }
    }

    private boolean isTrustedUrl(String pageUrl) {
        // Example: a page whose host differs from the start URL's only in letter case passes,
        // because hosts are compared case-insensitively; an empty or unset mPageUrl returns false
        // before any parsing.
        return !TextUtils.isEmpty(pageUrl) && Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    // 设置回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键退回
        // While web history exists, the back key returns to the previous page; otherwise default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mStrategyWebView.canGoBack()) {//链接是否可以回退
            mStrategyWebView.goBack();// goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
