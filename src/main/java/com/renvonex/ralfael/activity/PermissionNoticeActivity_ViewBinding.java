/*
 * Assigns five PermissionNoticeActivity fields by id: the WebView, progress bar, title layout,
 * title text and back layout. findRequiredViewAsType fails when a view is missing or has the wrong
 * type. No click listeners are set here; the activity attaches its own. unbind() clears the five
 * fields and works only once.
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

public class PermissionNoticeActivity_ViewBinding implements Unbinder {
  private PermissionNoticeActivity target;

  @UiThread
  public PermissionNoticeActivity_ViewBinding(PermissionNoticeActivity target) {
    // Uses the activity window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionNoticeActivity_ViewBinding(PermissionNoticeActivity target, View source) {
    this.target = target;

    target.mPermissionWebView = Utils.findRequiredViewAsType(source, R.id.permission_webview, "field 'mPermissionWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionNoticeActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPermissionWebView = null;
    target.mProgressBar = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mBackLayout = null;
  }
}
