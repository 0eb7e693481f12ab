/*
 * Looks up five required views under a root view and stores them in the matching fields of a
 * LifeTrackActivity: a WebView from the Tencent smtt SDK, a progress bar, the title layout, the
 * title text and the back layout. unbind() nulls those fields. It may run only once.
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

public class LifeTrackActivity_ViewBinding implements Unbinder {
  private LifeTrackActivity target;

  @UiThread
  public LifeTrackActivity_ViewBinding(LifeTrackActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeTrackActivity_ViewBinding(LifeTrackActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.mLifeTrackWebView = Utils.findRequiredViewAsType(source, R.id.life_track_webview, "field 'mLifeTrackWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the target first, so a second unbind() finds null and throws instead of
    // nulling fields again.
    LifeTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLifeTrackWebView = null;
    target.mProgressBar = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mBackLayout = null;
  }
}
