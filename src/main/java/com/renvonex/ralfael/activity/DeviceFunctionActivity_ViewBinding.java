/*
 * Connects DeviceFunctionActivity's WebView, progress bar, title bar, title text and back area to
 * views found under the given root, failing when a required view is missing or has the wrong type.
 * unbind sets all five fields back to null.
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

public class DeviceFunctionActivity_ViewBinding implements Unbinder {
  private DeviceFunctionActivity target;

  @UiThread
  public DeviceFunctionActivity_ViewBinding(DeviceFunctionActivity target) {
    // With no explicit root, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceFunctionActivity_ViewBinding(DeviceFunctionActivity target, View source) {
    this.target = target;

    target.mDeviceFunctionView = Utils.findRequiredViewAsType(source, R.id.device_function_webview, "field 'mDeviceFunctionView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFunctionActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceFunctionView = null;
    target.mProgressBar = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mBackLayout = null;
  }
}
