/*
 * Loads the page at WebPageConfig.PERMISSIONNOTICE_PAGE in an in-app WebView, with a progress bar
 * and a title bar. Each page title is stored by URL as it arrives. When the on-screen back button
 * or the hardware back key steps back through the WebView history, refreshTitle() restores the
 * earlier title. Only when there is no history left does back close the activity. The WebView's
 * pause, resume and destroy follow the activity lifecycle.
 */
package com.renvonex.ralfael.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

public class PermissionNoticeActivity extends SlidingActivity {


    @BindView(R.id.permission_webview)
    WebView mPermissionWebView;
    @BindView(R.id.progress_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;


    /**
     * Maps a page URL to the title reported for it; filled in onReceivedTitle and read by
     * refreshTitle.
     */
    private Map<String, String> titleMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_notice);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPermissionWebView.canGoBack()) {
                    mPermissionWebView.goBack();
                    refreshTitle();
                } else {
                    finish();
                }
            }
        });
        // The back listener is attached before this check, so it still works offline, but the
        // page, clients and settings are then never set up.
        if (!NetworkUtil.isNetworkAvailable(PermissionNoticeActivity.this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);

        mPermissionWebView.loadUrl(WebPageConfig.PERMISSIONNOTICE_PAGE);
        WebSettings settings = mPermissionWebView.getSettings();
        //设置 Web 视图
        mPermissionWebView.setWebViewClient(new WebViewClient() {
            //载入网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so navigation stays
                // inside the activity and builds its back history.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap favicon) {
                mProgressBar.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setProgress(100);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });
        //进度条
        mPermissionWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // A value of 100 hides the bar; any lower value shows it and sets the progress.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // An empty title shows a fixed fallback and is not stored; otherwise the title is
                // saved under the current URL and the text is taken from the view's getTitle().
                if (s == null || s.isEmpty()) {
                    mTitleTv.setText("资讯");
                } else {
                    titleMap.put(webView.getUrl(), s);
                    mTitleTv.setText(webView.getTitle());
                }
            }
        });
        settings.setJavaScriptEnabled(true);                    //支持 JS
        settings.setUseWideViewPort(true);                      // 设置 WebView 推荐使用的窗口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");           //默认文本编码名称
        mPermissionWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条留空间，滚动条在WebView中,
        // 有滚动条的风格
        settings.setNeedInitialFocus(false);                    //当 WebView 调用 requestFocus 时为其设置哪个视图拥有焦点
        settings.setSupportZoom(true);                          // 支持缩放
        settings.setLoadWithOverviewMode(true);                 // WebView 是否以概览模式加载页面，即按宽度缩小内容以适合屏幕宽度
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        settings.setLoadsImagesAutomatically(true);             // 支持自动加载图片
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the case where onDestroy has already cleared the field.
        if (mPermissionWebView != null) {
            mPermissionWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPermissionWebView != null) {
            mPermissionWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The view is destroyed and its field cleared before super.onDestroy(), so the resume and
        // pause hooks skip it afterwards.
        if (mPermissionWebView != null) {
            mPermissionWebView.destroy();
            mPermissionWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while web history remains; otherwise the default handling closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPermissionWebView.canGoBack()) {
                mPermissionWebView.goBack();// 返回前一个页面
                refreshTitle();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up the title stored for the URL after goBack(); a URL with no stored title gets the
     * fixed fallback text.
     */
    private void refreshTitle() {
        if (titleMap.get(mPermissionWebView.getUrl()) == null) {
            mTitleTv.setText("若菲尔");
        } else {
            mTitleTv.setText(titleMap.get(mPermissionWebView.getUrl()));
        }
    }
}
