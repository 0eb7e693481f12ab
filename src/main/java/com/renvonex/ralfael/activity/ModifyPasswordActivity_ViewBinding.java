/*
 * Binds ModifyPasswordActivity's eight annotated view fields (three password boxes, their three
 * show buttons, the complete button and the back layout) to views found by id under a root view,
 * and clears them on unbind. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup requires the id to exist and the view to match the declared type, with
 * the quoted field name used in the failure message. unbind may run only once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Assigns into the activity's package-private fields. The id must match the one in the field's
    // @BindView annotation or a different view would be bound.
    target.mPswOldEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'mPswOldEt'", EditText.class);
    target.mPswOldShowIb = Utils.findRequiredViewAsType(source, R.id.show_old_password_ib, "field 'mPswOldShowIb'", ImageButton.class);
    target.mPswNewEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'mPswNewEt'", EditText.class);
    target.mPswNewShowIb = Utils.findRequiredViewAsType(source, R.id.show_new_password_ib, "field 'mPswNewShowIb'", ImageButton.class);
    target.mPswConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'mPswConfirmEt'", EditText.class);
    target.mPswConfirmShowIb = Utils.findRequiredViewAsType(source, R.id.show_confirm_password_ib, "field 'mPswConfirmShowIb'", ImageButton.class);
    // complete_btn is typed as Button here, matching the activity field that the TextWatcher
    // enables and disables.
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind is caught by the check
    // above.
    this.target = null;

    // All eight fields are reset to null, so the activity no longer holds its views after
    // unbinding.
    target.mPswOldEt = null;
    target.mPswOldShowIb = null;
    target.mPswNewEt = null;
    target.mPswNewShowIb = null;
    target.mPswConfirmEt = null;
    target.mPswConfirmShowIb = null;
    target.mCompleteBtn = null;
    target.mBackLayout = null;
  }
}
