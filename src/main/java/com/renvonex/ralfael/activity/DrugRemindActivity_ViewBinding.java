/*
 * Assigns the six reminder-list views of DrugRemindActivity from a root view and clears them again
 * on unbind. With the one-argument constructor the root is the activity's decor view, so the
 * binding must be created after setContentView. Each lookup fails if the id is missing or has
 * another type. No listeners are set here, because the activity attaches its own.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class DrugRemindActivity_ViewBinding implements Unbinder {
  private DrugRemindActivity target;

  @UiThread
  public DrugRemindActivity_ViewBinding(DrugRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrugRemindActivity_ViewBinding(DrugRemindActivity target, View source) {
    this.target = target;

    target.mClockListLayout = Utils.findRequiredViewAsType(source, R.id.clock_list_layout, "field 'mClockListLayout'", LinearLayout.class);
    target.mNoClockLayout = Utils.findRequiredViewAsType(source, R.id.no_clock_layout, "field 'mNoClockLayout'", LinearLayout.class);
    target.mAddInfoLayout = Utils.findRequiredViewAsType(source, R.id.add_info_layout, "field 'mAddInfoLayout'", LinearLayout.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mAddClockLayout = Utils.findRequiredViewAsType(source, R.id.add_clock_layout, "field 'mAddClockLayout'", RelativeLayout.class);
    target.mClockRecyclerView = Utils.findRequiredViewAsType(source, R.id.clock_recyclerview, "field 'mClockRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugRemindActivity target = this.target;
    // A null target means unbind has already run, and this check stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClockListLayout = null;
    target.mNoClockLayout = null;
    target.mAddInfoLayout = null;
    target.mBackLayout = null;
    target.mAddClockLayout = null;
    target.mClockRecyclerView = null;
  }
}
