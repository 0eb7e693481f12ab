/*
 * Connects the holder's time label and web view fields to views found by id in the row layout, and
 * sets them back to null on unbind.
 */
package com.renvonex.ralfael.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;
import com.tencent.smtt.sdk.WebView;

public class FallAlertDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FallAlertDetailAdapter.ViewHolder target;

  @UiThread
  public FallAlertDetailAdapter$ViewHolder_ViewBinding(FallAlertDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of another type, makes this lookup throw with the field name in the
    // message.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mGifWebView = Utils.findRequiredViewAsType(source, R.id.gif_show_webview, "field 'mGifWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FallAlertDetailAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mGifWebView = null;
  }
}
