/*
 * Fills HistoryActivity's nine view fields by finding each id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as root, so it
 * only works after setContentView. A missing view or one of the wrong type makes
 * findRequiredViewAsType fail, with the quoted field name in the message.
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

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // The decor view covers the whole window, so every view set by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.devicename_tv, "field 'mDeviceNameTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.history_refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBindDaysTv = Utils.findRequiredViewAsType(source, R.id.binddays_tv, "field 'mBindDaysTv'", TextView.class);
    target.mFallTimesTv = Utils.findRequiredViewAsType(source, R.id.falltimes_tv, "field 'mFallTimesTv'", TextView.class);
    target.mNoticeTimesTv = Utils.findRequiredViewAsType(source, R.id.noticetimes_tv, "field 'mNoticeTimesTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'mDetailTv'", TextView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'mNoDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws. Clearing target first is what lets a later call detect this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps them from being reached through the activity after
    // unbind.
    target.mBackLayout = null;
    target.mDeviceNameTv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBindDaysTv = null;
    target.mFallTimesTv = null;
    target.mNoticeTimesTv = null;
    target.mDetailTv = null;
    target.mNoDataLayout = null;
  }
}
