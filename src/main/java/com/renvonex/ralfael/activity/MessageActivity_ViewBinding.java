/*
 * ButterKnife binding for MessageActivity: the constructor looks up the four views by id under the
 * activity's decor view, or under a given root, and stores them in the activity's fields, and
 * unbind clears them. findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renvonex.ralfael.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the whole window's view tree as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.mMsgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refreshlayout, "field 'mMsgRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'mNoDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBackLayout = null;
    target.mNoDataLayout = null;
  }
}
