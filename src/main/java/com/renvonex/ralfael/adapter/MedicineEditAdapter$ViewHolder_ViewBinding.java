/*
 * Binds the delete icon, name edit field, interval and deadline views of an edit row holder to the
 * views found in that row by id, and nulls them again on unbind.
 */
package com.renvonex.ralfael.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MedicineEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineEditAdapter.ViewHolder target;

  @UiThread
  public MedicineEditAdapter$ViewHolder_ViewBinding(MedicineEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks that id or the view has the wrong
    // type, so a bound holder never holds a missing view.
    target.mMedicineDelIv = Utils.findRequiredViewAsType(source, R.id.medicine_delete_iv, "field 'mMedicineDelIv'", ImageView.class);
    target.mMedicineNameEt = Utils.findRequiredViewAsType(source, R.id.medicine_name_et, "field 'mMedicineNameEt'", EditText.class);
    target.mSpaceTv = Utils.findRequiredViewAsType(source, R.id.space_edit_tv, "field 'mSpaceTv'", TextView.class);
    target.mDeadlineTv = Utils.findRequiredViewAsType(source, R.id.deadline_edit_tv, "field 'mDeadlineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicineEditAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedicineDelIv = null;
    target.mMedicineNameEt = null;
    target.mSpaceTv = null;
    target.mDeadlineTv = null;
  }
}
