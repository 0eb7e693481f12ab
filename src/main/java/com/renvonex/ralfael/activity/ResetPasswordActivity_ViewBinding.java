/*
 * Connects ResetPasswordActivity to its layout. The constructor fills seven view fields and
 * attaches debouncing click listeners to four views: show password, clear, back and the login
 * link. Each listener forwards to onViewClicked. The complete button and the resend label are
 * bound as fields only, with no listener here. unbind nulls the fields, detaches the four
 * listeners and drops its own view references. Each instance is meant to be unbound once; a second
 * call throws.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View showPasswordIbView;
  private View pswClearBtnView;
  private View backLayoutView;
  private View tvToLoginView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Looks views up under the window's decor view, which requires setContentView to have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPswSetEt = Utils.findRequiredViewAsType(source, R.id.password_set_et, "field 'mPswSetEt'", EditText.class);
    // The view is looked up once and then cast to ImageButton. A wrong type raises an error that
    // names the field in the description string.
    view = Utils.findRequiredView(source, R.id.show_password_ib, "field 'mPswShowIb' and method 'onViewClicked'");
    target.mPswShowIb = Utils.castView(view, R.id.show_password_ib, "field 'mPswShowIb'", ImageButton.class);
    showPasswordIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields only receive views; their input handling comes from the activity's own text
    // watchers.
    target.mPswConfirmEt = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'mPswConfirmEt'", EditText.class);
    target.mSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'mSmsCodeEt'", EditText.class);
    target.mResendTv = Utils.findRequiredViewAsType(source, R.id.resend_verifycode_tv, "field 'mResendTv'", TextView.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.psw_clear_btn, "field 'pswClearBtn' and method 'onViewClicked'");
    target.pswClearBtn = Utils.castView(view, R.id.psw_clear_btn, "field 'pswClearBtn'", ImageButton.class);
    pswClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login link gets a click listener but no field, so the activity can only react to its
    // taps.
    view = Utils.findRequiredView(source, R.id.tvToLogin, "method 'onViewClicked'");
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A null target means unbind already ran; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPswSetEt = null;
    target.mPswShowIb = null;
    target.mPswConfirmEt = null;
    target.mSmsCodeEt = null;
    target.mResendTv = null;
    target.mCompleteBtn = null;
    target.pswClearBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    showPasswordIbView.setOnClickListener(null);
    showPasswordIbView = null;
    pswClearBtnView.setOnClickListener(null);
    pswClearBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
  }
}
