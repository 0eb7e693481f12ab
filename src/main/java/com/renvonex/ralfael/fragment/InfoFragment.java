/*
 * Shows a configured info page inside a Tencent X5 WebView hosted by a fragment. onCreateView
 * inflates the layout, and initView wires the web view. It starts loading the page, attaches a
 * client that keeps link navigation inside the view and hides the title bar once a page finishes,
 * and attaches a chrome client that drives the progress bar. The fragment's resume, pause and
 * destroy callbacks are forwarded to the web view, which is released and cleared on destroy.
 */
package com.renvonex.ralfael.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.config.WebPageConfig;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class InfoFragment extends BaseFragment {

    /**
     * The starting page, loaded once in initView; links followed later never change this field.
     */
    private String url = WebPageConfig.INFO_PAGE;

    private WebView mInfoWebView;
    private ProgressBar mProgressBar;
    private RelativeLayout mTitleLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_info, null);
        initView(view, inflater);
        return view;
    }

    private void initView(View view, LayoutInflater inflater) {
        mInfoWebView = (WebView) view.findViewById(R.id.info_webview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_pb);
        mTitleLayout = (RelativeLayout) view.findViewById(R.id.title);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so page inputs stay visible,
        // and STATE_HIDDEN keeps the keyboard closed at first. This changes the host activity's
        // window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mInfoWebView.loadUrl(url);
        WebSettings settings = mInfoWebView.getSettings();

        //使当前页面内的跳转都在WebView内
        mInfoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mProgressBar.setProgress(0);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the app. Here the url parameter shadows the field.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title bar is hidden after the first finished page and stays hidden for every
                // later page.
                mTitleLayout.setVisibility(View.GONE);
                mProgressBar.setProgress(100);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            }
        });
        //设置WebChromeClient类
        mInfoWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again. For example, a new
                // link resets it to 0 in onPageStarted, then a report of 40 makes it visible at 40
                // percent.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        //启用支持javascript
        settings.setJavaScriptEnabled(true);
        //支持viewport
        settings.setUseWideViewPort(true);
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可解析的页面编码
        settings.setDefaultTextEncodingName("utf-8");
        //滚动条覆盖在内容区域内
        mInfoWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        settings.setNeedInitialFocus(false);//调用requestFocus时不为WebView设置初始焦点
        settings.setSupportZoom(true);//支持缩放
        // Together with the wide viewport setting, this fits a wide page to the screen width when
        // it first loads.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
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
        if (mInfoWebView != null) {
            mInfoWebView.destroy();
            // Clearing the reference makes the null checks in onResume and onPause skip the
            // destroyed view.
            mInfoWebView = null;
        }
        super.onDestroy();
    }

}
