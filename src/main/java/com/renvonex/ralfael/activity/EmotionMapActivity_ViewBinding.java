/*
 * Binds five views of an EmotionMapActivity to its fields and later clears them. The two-argument
 * constructor looks up each id under the given source view, and Utils.findRequiredViewAsType fails
 * if a view is missing or has the wrong type. The one-argument constructor uses the window's decor
 * view as that source. unbind nulls the stored target before clearing the fields, so a second call
 * throws IllegalStateException.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;
import com.tencent.smtt.sdk.WebView;

public class EmotionMapActivity_ViewBinding implements Unbinder {
  private EmotionMapActivity target;

  @UiThread
  public EmotionMapActivity_ViewBinding(EmotionMapActivity target) {
    // The decor view is the root of the activity's whole window, so every id set by setContentView
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmotionMapActivity_ViewBinding(EmotionMapActivity target, View source) {
    this.target = target;

    target.mEmotionMapWebView = Utils.findRequiredViewAsType(source, R.id.emotion_map_webview, "field 'mEmotionMapWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionMapActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmotionMapWebView = null;
    target.mProgressBar = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mBackLayout = null;
  }
}
