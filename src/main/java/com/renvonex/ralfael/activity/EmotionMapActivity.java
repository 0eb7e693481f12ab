/*
 * Hosts the emotion web page in an X5 WebView, with a progress bar and a back button that walks
 * the page history before it closes the activity. The page loads only when the network check
 * passes; otherwise a toast is shown and the view stays empty. A JavaScript object named android
 * gives the page the app's login token and a way to close the screen. The token is released only
 * while the last started page has the same scheme, host and port as the configured emotion page,
 * and onPageStarted keeps that URL current for the check.
 */
package com.renvonex.ralfael.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

public class EmotionMapActivity extends SlidingActivity {


  @BindView(R.id.emotion_map_webview)
  WebView mEmotionMapWebView;
  @BindView(R.id.progress_pb)
  ProgressBar mProgressBar;
  @BindView(R.id.back_layout)
  RelativeLayout mBackLayout;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.title)
  RelativeLayout mTitleLayout;

  /**
   * Written in onPageStarted and read by the JavaScript bridge, whose calls may run on another
   * thread; volatile makes the newest value visible there.
   */
  private volatile String mPageUrl;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_emotion_map);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    this.mBackLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (EmotionMapActivity.this.mEmotionMapWebView.canGoBack()) {//看是否有上一个页面,有就返回上一个页面
          EmotionMapActivity.this.mEmotionMapWebView.goBack();
        } else {
          EmotionMapActivity.this.finish();//如果没有上一个页面则关闭当前页面
        }
      }
    });

    if (!NetworkUtil.isNetworkAvailable(EmotionMapActivity.this)) {
      ToastUtil.show(EmotionMapActivity.this, this.getResources().getString(R.string.local_network_exception));
    } else {
      this.getWindow().setSoftInputMode(18);
      this.mEmotionMapWebView.loadUrl(WebPageConfig.EMOTION_PAGE);
      WebSettings mWebSettings = this.mEmotionMapWebView.getSettings();
      EmotionMapActivity.this.mEmotionMapWebView.setWebViewClient(new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          WebView.HitTestResult hitTestResult = view.getHitTestResult();
          // A URL that is not empty and comes with no hit-test result is loaded in this same view;
          // every other case uses the default handling.
          if (!TextUtils.isEmpty(url) && hitTestResult == null) {
            view.loadUrl(url);
            return true;
          } else {
            return super.shouldOverrideUrlLoading(EmotionMapActivity.this.mEmotionMapWebView, url);
          }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          // Each navigation updates the URL that getString checks and resets the bar to zero.
          EmotionMapActivity.this.mPageUrl = url;
          EmotionMapActivity.this.mProgressBar.setProgress(0);
        }

        public void onPageFinished(WebView view, String url) {
          EmotionMapActivity.this.mProgressBar.setProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }
      });
      this.mEmotionMapWebView.setWebChromeClient(new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
          // At 100 the bar is hidden, and any lower value shows it again and sets its progress, so
          // it reappears on the next navigation.
          if (newProgress == 100) {
            EmotionMapActivity.this.mProgressBar.setVisibility(8);
          } else {
            if (EmotionMapActivity.this.mProgressBar.getVisibility() == 8) {
              EmotionMapActivity.this.mProgressBar.setVisibility(0);
            }
            EmotionMapActivity.this.mProgressBar.setProgress(newProgress);
          }

        }

        public void onReceivedTitle(WebView view, String title) {
        }
      });

      mWebSettings.setJavaScriptEnabled(true);
      mWebSettings.setUseWideViewPort(true);
      mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      mWebSettings.setDefaultTextEncodingName("utf-8");
      this.mEmotionMapWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      mWebSettings.setNeedInitialFocus(false);
      mWebSettings.setSupportZoom(true);
      mWebSettings.setLoadWithOverviewMode(true);
      mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      mWebSettings.setLoadsImagesAutomatically(true);
      mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
      // Page scripts reach the bridge as window.android, and it is added only on this
      // network-available path.
      this.mEmotionMapWebView.addJavascriptInterface(new WebAppInterface(), "android");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mEmotionMapWebView != null) {
      mEmotionMapWebView.onResume();
    }

  }

  @Override
  public void onPause() {
    super.onPause();

    if (mEmotionMapWebView != null) {
      mEmotionMapWebView.onPause();
    }

  }

  @Override
  public void onDestroy() {
    // The view is nulled after destroy so the null checks in the other lifecycle methods skip it.
    if (mEmotionMapWebView != null) {
      mEmotionMapWebView.destroy();
      mEmotionMapWebView = null;
    }
    super.onDestroy();
  }

  public class WebAppInterface {

    @JavascriptInterface
    public String getString() {
      // Pages from any other origin get null instead of the token.
      if (!isEmotionPageOrigin(mPageUrl)) {
        return null;
      }
      return RalfaelApplication.getRalfaelToken();
    }

    @JavascriptInterface
    public void backToApp() {
      EmotionMapActivity.this.finish();
    }
  }

  private boolean isEmotionPageOrigin(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    Uri page = Uri.parse(url);
    Uri home = Uri.parse(WebPageConfig.EMOTION_PAGE);
    // A configured URL with no host never matches. Ports are compared as parsed, so a port left
    // implicit (-1) does not equal an explicit 443, even on the same host.
    return home.getHost() != null
        && TextUtils.equals(page.getScheme(), home.getScheme())
        && home.getHost().equalsIgnoreCase(page.getHost())
        && page.getPort() == home.getPort();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // For key code 4, when the page has history, the view goes back and the event is consumed;
    // otherwise the activity handles the key.
    if (keyCode == 4 && this.mEmotionMapWebView.canGoBack()) {
      this.mEmotionMapWebView.goBack();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
