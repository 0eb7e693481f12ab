/*
 * Builds a full-screen browser view for SdkWebViewActivity, with a title bar holding back and
 * close buttons above a WebView that fills the remaining space. The constructor requires the
 * Context to be that activity, because the buttons and page-title updates are sent to it. The page
 * opened is WidgetState.cityPageUrl when it is set, otherwise a fixed default. The two client
 * objects keep every link inside this WebView and show a non-cancelable ProgressDialog while a
 * page loads, dismissing it when loading finishes or fails.
 */
package com.prilatec.plugin.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilatec.plugin.a.DensityUtil;
import com.prilatec.plugin.a.WidgetState;

public class MyWebView extends LinearLayout {
    /**
     * Receives title updates and the back and close actions; it is assigned by casting the
     * constructor's Context.
     */
    private SdkWebViewActivity sdkWebViewActivity;
    /**
     * Assigned in setWebView and read by the title-bar click handler and the key listener.
     */
    private WebView webView;
    /**
     * Created in initWebView and shown or dismissed by the WebViewClient callbacks, which check it
     * for null first.
     */
    private ProgressDialog progressDialog;

    public MyWebView(Context context) {
        this(context, null);
    }

    public MyWebView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws ClassCastException if this view is created with any other Context, such
        // as the application context.
        sdkWebViewActivity = (SdkWebViewActivity) context;
        setView(context);
    }

    /**
     * The field initializers for mWebChromeClient and mWebViewClient run right after super() in
     * this constructor, so both clients already exist when initWebView attaches them.
     */
    private void setView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout title = setTitle(context);
        WebView webView = setWebView(context);
        // A MATCH_PARENT height in a vertical LinearLayout lets the WebView take the space left
        // below the 50dp title bar.
        LayoutParams pa = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The title bar is added first so it sits on top in the vertical layout.
        addView(title);
        addView(webView, pa);

    }

    private LinearLayout setTitle(Context context) {
        LinearLayout title = new LinearLayout(context);
        title.setBackgroundColor(Color.BLUE);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 50.0F)));
        // rlParams gives each tap area 40 by 40dp, and image gives each icon 30 by 40dp.
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 40.0F), DensityUtil.dpToPx(context, 40.0F));
        LinearLayout.LayoutParams image = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 30.0F), DensityUtil.dpToPx(context, 40.0F));

        MyImageView back = new MyImageView(context);
        back.setImageURL("https://cdn.example/img/plugin/190516/icon/app/back.png");
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        MyImageView cancel = new MyImageView(context);
        cancel.setImageURL("https://cdn.example/img/plugin/190516/icon/app/close.png");
        cancel.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        RelativeLayout rLayout = new RelativeLayout(context);
        rLayout.setGravity(Gravity.CENTER);
        rLayout.setPadding(DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F));
        rLayout.addView(back, image);

        RelativeLayout rLayout2 = new RelativeLayout(context);
        rLayout2.setPadding(DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F));
        rLayout2.setGravity(Gravity.CENTER);
        rLayout2.addView(cancel, image);
        // The padded RelativeLayout holds the listener, so the whole area around the icon responds
        // to clicks.
        rLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // webView here is the field, which is still null while setTitle runs but is
                // assigned by setWebView right after it, before any click can arrive. The handler
                // steps back through page history while there is any, and only then leaves through
                // the activity.
                if (webView.canGoBack()) {
                    webView.goBack();

                } else {
                    sdkWebViewActivity.onBackPressed();
                }
            }
        });
        // Close ignores page history and always leaves through the activity's back handling.
        rLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sdkWebViewActivity.onBackPressed();
            }
        });
        title.addView(rLayout, rlParams);
        title.setPadding(0, DensityUtil.dpToPx(context, 5.0F), 0, 0);
        title.addView(rLayout2, rlParams);

        return title;
    }

    private WebView setWebView(Context context) {
        // The new WebView is stored in the field as well as returned, so the click handler and key
        // listener can reach it.
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        initWebView(webView, webSettings, context);
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(final WebView webView, WebSettings mWebSettings, Context context) {
        webView.setVisibility(View.VISIBLE);
        //解决https和http混合问题5.0
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources; the setter exists
            // only from API 21, hence the version check.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Loads WidgetState.cityPageUrl when it is non-empty, otherwise the default plugin page.
        if (!TextUtils.isEmpty(WidgetState.cityPageUrl)) {
            webView.loadUrl(WidgetState.cityPageUrl);
        } else {
            webView.loadUrl("https://plugin-h5.example/index.html");
        }

        // Loading runs asynchronously after loadUrl returns, so the dialog exists before the first
        // page callback fires. Because it is not cancelable, the user cannot dismiss it with the
        // back key, and only the page callbacks close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Pages are always fetched from the network instead of the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持与javascript交互
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //支持缩放
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);

        //设置数据库
        mWebSettings.setDatabaseEnabled(false);

        //设置是否支持自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);

        //设置默认编码格式
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // 使用宽的视图端口
        mWebSettings.setUseWideViewPort(true);

        // 加载页面时将内容缩小以适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);

        //开启 database storage 的功能
        mWebSettings.setDatabaseEnabled(true);
        // A private app directory named "database" is used as the geolocation database path.
        String appCatchDir = context.getDir("database", Context.MODE_PRIVATE).getPath();

        //设置地理定位数据库路径
        mWebSettings.setGeolocationDatabasePath(appCatchDir);

        //是否使用dom存储功能,默认false
        mWebSettings.setDomStorageEnabled(true);

        webView.canGoBack();
        webView.canGoForward();
        // Both clients are the field instances declared below this method.
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(mWebViewClient);
        //监听返回键，可后退时在网页内后退
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when the WebView has history; otherwise returning false
                // lets the activity handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置title等信息
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each new page title is passed to the activity's title.
            sdkWebViewActivity.setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    /**
     * 页面加载及错误回调
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start, including pages reached through shouldOverrideUrlLoading.
            super.onPageStarted(view, url, favicon);
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressDialog != null) {
                // Dismissed when the page finishes, and onReceivedError also dismisses it so that
                // a failed load does not leave the dialog up.
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same WebView, and returning true marks it as
            // handled, so no external browser opens.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Only the default handling runs, and WebViewClient's default cancels the load on an
            // SSL error.
            super.onReceivedSslError(view, handler, error);
        }
    };
}
