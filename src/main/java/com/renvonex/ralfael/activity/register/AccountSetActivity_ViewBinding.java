/*
 * Binds the ten view fields of AccountSetActivity to views found by id under a root view, and
 * unbind clears them again. The constructor looks up each field once, and unbind may run only
 * once, because it drops the held target and a second call throws.
 */
package com.renvonex.ralfael.activity.register;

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

public class AccountSetActivity_ViewBinding implements Unbinder {
  private AccountSetActivity target;

  @UiThread
  public AccountSetActivity_ViewBinding(AccountSetActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSetActivity_ViewBinding(AccountSetActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given class, and the quoted
    // field name is what ButterKnife reports when either requirement fails.
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mPswSetEt = Utils.findRequiredViewAsType(source, R.id.password_set_et, "field 'mPswSetEt'", EditText.class);
    target.mPswShowIb = Utils.findRequiredViewAsType(source, R.id.show_password_ib, "field 'mPswShowIb'", ImageButton.class);
    target.mPswConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'mPswConfirmEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'mVerifyCodeEt'", EditText.class);
    target.mResendCodeTv = Utils.findRequiredViewAsType(source, R.id.resend_verifycode_tv, "field 'mResendCodeTv'", TextView.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", RelativeLayout.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.pswClearBtn = Utils.findRequiredViewAsType(source, R.id.psw_clear_btn, "field 'pswClearBtn'", ImageButton.class);
    target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tvToLogin, "field 'tvToLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the held target before the fields makes any later unbind hit the check above
    // instead of clearing the fields twice.
    this.target = null;

    target.mAccountEt = null;
    target.mPswSetEt = null;
    target.mPswShowIb = null;
    target.mPswConfirmEt = null;
    target.mVerifyCodeEt = null;
    target.mResendCodeTv = null;
    target.mCompleteBtn = null;
    target.mBackLayout = null;
    target.pswClearBtn = null;
    target.tvToLogin = null;
  }
}
