/*
 * Binds ModifyNickNameActivity's four annotated view fields to views found by id under a root
 * view, and clears them on unbind. The one-argument constructor uses the activity window's decor
 * view as the root. Each lookup requires the id to exist and the view to have the declared type,
 * naming the field in the failure message. unbind runs once; calling it again throws
 * IllegalStateException.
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

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target, View source) {
    this.target = target;

    // Writes directly into the activity's package-private fields, one lookup per annotated field.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'mNickNameEt'", EditText.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'mClearBtn'", ImageButton.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mBackLayout = null;
    target.mNickNameEt = null;
    target.mClearBtn = null;
    target.tvSave = null;
  }
}
