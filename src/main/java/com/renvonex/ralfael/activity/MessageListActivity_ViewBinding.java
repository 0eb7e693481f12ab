/*
 * Connects MessageListActivity's annotated fields to views in its layout and routes tvChooseDevice
 * clicks to onViewClicked. The constructor looks up each id under the source view and stores the
 * cast view in the activity. unbind reverses this and can run only once.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvonex.ralfael.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View chooseDeviceView;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // With no explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mMsgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refreshlayout, "field 'mMsgRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'mNoDataLayout'", LinearLayout.class);
    target.rlChooseDevice = Utils.findRequiredViewAsType(source, R.id.rlChooseDevice, "field 'rlChooseDevice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvChooseDevice, "field 'tvChooseDevice' and method 'onViewClicked'");
    target.tvChooseDevice = Utils.castView(view, R.id.tvChooseDevice, "field 'tvChooseDevice'", TextView.class);
    // Kept so unbind can remove the click listener.
    chooseDeviceView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBackLayout = null;
    target.mNoDataLayout = null;
    target.rlChooseDevice = null;
    target.tvChooseDevice = null;
    target.tvTitle = null;

    chooseDeviceView.setOnClickListener(null);
    chooseDeviceView = null;
  }
}
