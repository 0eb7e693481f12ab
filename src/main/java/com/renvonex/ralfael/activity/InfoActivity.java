/*
 * Shows the info web page in an embedded WebView with a loading bar and a title bar whose back
 * button steps back through page history before closing the screen. onCreate binds the views, then
 * initView wires the back button, stops with a toast when there is no network, and otherwise loads
 * WebPageConfig.INFO_PAGE and installs the clients and settings. Page titles are cached per URL in
 * titleMap as they arrive, so refreshTitle can restore a page's title after goBack. The lifecycle
 * overrides pass resume, pause and destroy on to the WebView, which is nulled once destroyed.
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

public class InfoActivity extends SlidingActivity {
    @BindView(R.id.info_webview)
    WebView mInfoWebView;
    @BindView(R.id.progress_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    /**
     * Maps a page URL to the last non-empty title received for it. Only onReceivedTitle writes it
     * and only refreshTitle reads it; a revisited URL overwrites its earlier entry.
     */
    private Map<String, String> titleMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Binding must come before initView, because initView uses the bound views right away.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // The back handler is set before the network check, so the user can still leave the screen
        // when offline.
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoWebView.canGoBack()) {
                    mInfoWebView.goBack();
                    // Going back changes the page, so the title is taken from the cache for the
                    // URL the WebView now reports.
                    refreshTitle();
                } else {
                    finish();
                }
            }
        });
        // When offline the method returns here, so no page is loaded and no clients or settings
        // are applied to the WebView.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        mInfoWebView.loadUrl(WebPageConfig.INFO_PAGE);

        WebSettings settings = mInfoWebView.getSettings();

        mInfoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView; returning true marks the URL as
                // handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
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

        mInfoWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so the next load
                // brings it back with its new progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // A null or empty title shows the fixed fallback and is not cached; otherwise the
                // title is stored under the current URL and the WebView's title is displayed.
                if (title == null || title.isEmpty()) {
                    mTitleTv.setText("资讯");
                } else {
                    titleMap.put(webView.getUrl(), title);
                    mTitleTv.setText(webView.getTitle());
                }
            }
        });


        //允许执行JS
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8"); //设置字符编码
        mInfoWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true); //支持页面放大缩小
        settings.setLoadWithOverviewMode(true); //适应屏幕


        // Sets the same layout algorithm already set a few lines above.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (mInfoWebView != null) {
            mInfoWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInfoWebView != null) {
            mInfoWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The field is nulled after destroy, and onResume and onPause check for null so they never
        // touch a destroyed WebView.
        if (mInfoWebView != null) {
            mInfoWebView.destroy();
            mInfoWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back in web history while possible and consumes the event; on the
        // first page it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mInfoWebView.canGoBack()) {
            mInfoWebView.goBack();
            refreshTitle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshTitle() {
        // For example, after visiting A and then B, going back to A shows A's title cached
        // earlier; a page that never sent a title shows the fallback.
        if (titleMap.get(mInfoWebView.getUrl()) == null) {
            mTitleTv.setText("资讯");
        } else {
            mTitleTv.setText(titleMap.get(mInfoWebView.getUrl()));
        }

    }
}
