/*
 * Shows the page at WebPageConfig.CLAUSE_PAGE in the SDK's WebView when the network is available
 * at creation, with a progress bar that follows loading. Unlike BehaviorTimeActivity, it registers
 * no JavaScript bridge and tracks no URL. Back presses step through page history before closing
 * the screen.
 */
package com.renvonex.ralfael.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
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

public class ClauseActivity extends SlidingActivity {

    @BindView(R.id.clause_webview)
    WebView mClauseWebView;
    @BindView(R.id.progress_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // When offline the method returns before anything is set up, including the back-layout
        // listener, so only the back key acts on the screen then.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // 网络异常时提示
            ToastUtil.show(this, getResources().getString
                    (R.string.local_network_exception));
            return;
        } else {

            // Keeps the soft keyboard hidden at start and resizes the window when it opens, so
            // focused fields in the page stay visible.
            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mClauseWebView.loadUrl(WebPageConfig.CLAUSE_PAGE);
            WebSettings webSetting = mClauseWebView.getSettings();

            mClauseWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();

                    // A non-empty URL with no hit-test result is loaded in this view and consumed;
                    // other cases fall back to the default handling.
                    if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                        view.loadUrl(url);
                        return true;// 返回值是true时控制页面在WebView中打开
                    }
                    return super.shouldOverrideUrlLoading(mClauseWebView, url);
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Progress is reset at each page start and forced to 100 at finish, while
                    // onProgressChanged decides whether the bar is visible.
                    mProgressBar.setProgress(0);
                }

                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    mProgressBar.setProgress(100);
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {

                }
            });

            mClauseWebView.setWebChromeClient(new WebChromeClient() {
                // At 100 the bar is hidden; below that it is shown and updated, so each new load
                // makes it reappear.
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

            // JavaScript, wide viewport and overview mode let the page fit the screen width;
            // images load automatically and the default cache mode applies.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setUseWideViewPort(true);

            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setDefaultTextEncodingName("utf-8");
            mClauseWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSetting.setNeedInitialFocus(false);
            webSetting.setSupportZoom(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

            // Goes back through page history first and closes the screen only when there is none,
            // matching onKeyDown.
            mBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClauseWebView.canGoBack()) {
                        mClauseWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mClauseWebView != null)
            mClauseWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mClauseWebView != null) {
            mClauseWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and nulled, so the onResume and onPause guards skip it
        // afterwards.
        if (mClauseWebView != null) {
            mClauseWebView.destroy();
            mClauseWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while history exists; otherwise the default handling closes the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mClauseWebView.canGoBack()) {
            mClauseWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
