/*
 * Looks up the five views of AlertDetailActivity in a root view and stores them in its fields, and
 * unbind clears those fields again. The one-argument constructor searches the activity window's
 * decor view, so the content view must already be set.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvonex.ralfael.R;

public class AlertDetailActivity_ViewBinding implements Unbinder {
  private AlertDetailActivity target;

  @UiThread
  public AlertDetailActivity_ViewBinding(AlertDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertDetailActivity_ViewBinding(AlertDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the given class. The quoted
    // field name is used only in that error message.
    target.mDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_refreshlayout, "field 'mDetailRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'mNoDataLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDetailActivity target = this.target;
    // A second unbind fails here. target is cleared before the fields are reset, so this binding
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBackLayout = null;
    target.mNoDataLayout = null;
    target.mTitleTv = null;
  }
}
