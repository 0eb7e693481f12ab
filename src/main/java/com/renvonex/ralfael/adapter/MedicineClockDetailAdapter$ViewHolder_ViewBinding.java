/*
 * Binds the medicine-name, interval and deadline text views of a detail row holder to the views
 * found in that row by id, and nulls them again on unbind.
 */
package com.renvonex.ralfael.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MedicineClockDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineClockDetailAdapter.ViewHolder target;

  @UiThread
  public MedicineClockDetailAdapter$ViewHolder_ViewBinding(MedicineClockDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the row has no view with that id
    // or the view is not a TextView, so a bound holder always has all three views.
    target.mMedicineNameTv = Utils.findRequiredViewAsType(source, R.id.medicine_name_tv, "field 'mMedicineNameTv'", TextView.class);
    target.mMedicineSpaceTv = Utils.findRequiredViewAsType(source, R.id.medicine_space_tv, "field 'mMedicineSpaceTv'", TextView.class);
    target.mMedicineDeadlineTv = Utils.findRequiredViewAsType(source, R.id.medicine_deadline_tv, "field 'mMedicineDeadlineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineClockDetailAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedicineNameTv = null;
    target.mMedicineSpaceTv = null;
    target.mMedicineDeadlineTv = null;
  }
}
