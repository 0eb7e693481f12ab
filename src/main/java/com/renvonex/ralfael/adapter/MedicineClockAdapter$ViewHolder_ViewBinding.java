/*
 * Binds the four views of a MedicineClockAdapter.ViewHolder by resource id when it is constructed,
 * and clears them again in unbind. Each lookup in ButterKnife's Utils fails with an exception
 * naming the field when the id is missing from the row layout or has another view type.
 */
package com.renvonex.ralfael.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MedicineClockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineClockAdapter.ViewHolder target;

  @UiThread
  public MedicineClockAdapter$ViewHolder_ViewBinding(MedicineClockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.mClockItemLayout = Utils.findRequiredViewAsType(source, R.id.clock_item_layout, "field 'mClockItemLayout'", LinearLayout.class);
    target.mRemindTimeTv = Utils.findRequiredViewAsType(source, R.id.remind_time_tv, "field 'mRemindTimeTv'", TextView.class);
    target.mRemindBtn = Utils.findRequiredViewAsType(source, R.id.remind_btn, "field 'mRemindBtn'", Button.class);
    target.mMedicineRecyclerView = Utils.findRequiredViewAsType(source, R.id.medicine_recyclerview, "field 'mMedicineRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineClockAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClockItemLayout = null;
    target.mRemindTimeTv = null;
    target.mRemindBtn = null;
    target.mMedicineRecyclerView = null;
  }
}
