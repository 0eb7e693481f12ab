/*
 * Binds ModifyDeviceNameActivity's four annotated view fields to views found by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup requires the id to exist and the view to have the declared
 * type, and the quoted field name is used in the failure message. unbind works once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class ModifyDeviceNameActivity_ViewBinding implements Unbinder {
  private ModifyDeviceNameActivity target;

  @UiThread
  public ModifyDeviceNameActivity_ViewBinding(ModifyDeviceNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyDeviceNameActivity_ViewBinding(ModifyDeviceNameActivity target, View source) {
    this.target = target;

    // Assigns straight into the activity's package-private fields, which is why those fields
    // cannot be private.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mDevceNameEt = Utils.findRequiredViewAsType(source, R.id.device_name_et, "field 'mDevceNameEt'", EditText.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'mClearBtn'", ImageButton.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDeviceNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind hits the check above
    // instead of touching the activity.
    this.target = null;

    target.mBackLayout = null;
    target.mDevceNameEt = null;
    target.mClearBtn = null;
    target.tvSave = null;
  }
}
