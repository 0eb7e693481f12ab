/*
 * Connects ClauseActivity's web view, progress bar, title bar, title text and back area to the
 * views in its layout, and clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view. The two-argument one looks up each view by id and fails when a
 * required view is missing or has the wrong type.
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

public class ClauseActivity_ViewBinding implements Unbinder {
  private ClauseActivity target;

  @UiThread
  public ClauseActivity_ViewBinding(ClauseActivity target) {
    // The decor view is only a usable search root once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClauseActivity_ViewBinding(ClauseActivity target, View source) {
    this.target = target;

    target.mClauseWebView = Utils.findRequiredViewAsType(source, R.id.clause_webview, "field 'mClauseWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClauseActivity target = this.target;
    // unbind may run only once: a second call finds target already null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClauseWebView = null;
    target.mProgressBar = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mBackLayout = null;
  }
}
