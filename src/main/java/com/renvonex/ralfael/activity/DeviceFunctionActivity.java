/*
 * Shows a web page of device functions in an embedded WebView, with a progress bar and a back
 * control that steps back through page history before closing the screen. Without a network it
 * shows a toast and loads nothing, though the back control is still wired. Otherwise it loads
 * WebPageConfig.DEVICE_FUNCTION_PAGE and configures the view. The lifecycle methods pass resume,
 * pause and destroy on to the WebView.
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

public class DeviceFunctionActivity extends SlidingActivity {

  @BindView(R.id.device_function_webview)
  WebView mDeviceFunctionView;
  @BindView(R.id.progress_pb) ProgressBar mProgressBar;
  @BindView(R.id.title)
  RelativeLayout mTitleLayout;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.back_layout)
  RelativeLayout mBackLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_function);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    mBackLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The back control steps through the WebView's history first and closes the screen only
        // when there is no earlier page, matching onKeyDown.
        if (mDeviceFunctionView.canGoBack()) {
          mDeviceFunctionView.goBack();
        } else {
          finish();
        }
      }
    });
    // The back listener is set before this early return so it still works offline.
    if (!NetworkUtil.isNetworkAvailable(this)) {
      ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
      return;
    }
    //解决webview和软键盘重叠问题
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    mDeviceFunctionView.loadUrl(WebPageConfig.DEVICE_FUNCTION_PAGE);
    WebSettings settings = mDeviceFunctionView.getSettings();
    mDeviceFunctionView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String s) {

        WebView.HitTestResult hit = webView.getHitTestResult();
        // 没有点击目标时由当前WebView直接加载该地址
        if (!TextUtils.isEmpty(s) && hit == null) {
          webView.loadUrl(s);
          return true;
        }
        return super.shouldOverrideUrlLoading(mDeviceFunctionView, s);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Progress resets to 0 when a page starts and is set to 100 when it finishes; the chrome
        // client below fills in the values between.
        mProgressBar.setProgress(0);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        mProgressBar.setProgress(100);
      }

      @Override
      public void onReceivedError(WebView webView, int i, String s, String s1) {
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      }
    });
    mDeviceFunctionView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int i) {
        // At 100 the bar is hidden; any lower value shows it again and sets its progress, so 40
        // makes it visible at 40.
        if (i == 100) {
          mProgressBar.setVisibility(View.GONE);
        } else {
          mProgressBar.setVisibility(View.VISIBLE);
          mProgressBar.setProgress(i);
        }
      }

      @Override
      public void onReceivedTitle(WebView webView, String title) {
      }
    });

    // JavaScript is enabled so the page's own scripts can run.
    settings.setJavaScriptEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setDefaultTextEncodingName("utf-8");
    mDeviceFunctionView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
    settings.setNeedInitialFocus(false);
    // 设置WebView是否支持使用屏幕控件或手势进行缩放，默认是true，支持缩放
    settings.setSupportZoom(true);
    // 设置WebView是否使用预览模式加载界面，即缩小内容到屏幕宽度
    settings.setLoadWithOverviewMode(true);
    // 设置WebView的布局适应，常用三种：NORMAL , SINGLE_COLUMN和NARROW_COLUMNS
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    // 设置WebView是否加载图片资源，默认是true
    settings.setLoadsImagesAutomatically(true);
    // 设置WebView缓存模式为默认模式
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The null checks match onDestroy, which destroys the view and clears the field.
    if (mDeviceFunctionView != null) {
      mDeviceFunctionView.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mDeviceFunctionView != null) {
      mDeviceFunctionView.onPause();
    }
  }

  @Override
  public void onDestroy() {
    // The WebView is destroyed and the field cleared before super.onDestroy, so later null checks
    // skip it.
    if (mDeviceFunctionView != null) {
      mDeviceFunctionView.destroy();
      mDeviceFunctionView = null;
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key goes back in page history when it can and consumes the event; otherwise the
    // default handling closes the screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mDeviceFunctionView.canGoBack()) {
        mDeviceFunctionView.goBack();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

}
