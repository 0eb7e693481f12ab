/*
 * Binds RegisterActivity's fields and click handlers to views under a root view. Clicks on the
 * back layout, clear button, login link and the root itself go to the activity's two onViewClicked
 * methods. Each view given a listener is kept in its own field so unbind can detach it. unbind may
 * run only once, because a second call throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These fields are held only to remove their listeners in unbind; tvToLogin has no field in the
   * activity, so this is its only reference.
   */
  private View backLayoutView;
  private View accountClearView;
  private View tvToLoginView;
  private View viewSource;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumEt = Utils.findRequiredViewAsType(source, R.id.phonenum_et, "field 'mPhoneNumEt'", EditText.class);
    target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'mRegisterBtn'", RelativeLayout.class);
    // The view is found as a plain View first, so the same object can take both the field cast and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onViewClicked'");
    target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    backLayoutView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mClauseTv = Utils.findRequiredViewAsType(source, R.id.clause_tv, "field 'mClauseTv'", TextView.class);
    target.mStrategyTv = Utils.findRequiredViewAsType(source, R.id.strategy_tv, "field 'mStrategyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_clear_btn, "field 'accountClearBtn' and method 'onViewClicked'");
    target.accountClearBtn = Utils.castView(view, R.id.account_clear_btn, "field 'accountClearBtn'", ImageButton.class);
    accountClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToLogin, "method 'onViewClicked'");
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewSource = source;
    // The root view's clicks go to the no-argument onViewClicked, which has an empty body.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeat call throws above rather than touching listener
    // fields that are already cleared.
    this.target = null;

    target.mPhoneNumEt = null;
    target.mRegisterBtn = null;
    target.mBackLayout = null;
    target.mClauseTv = null;
    target.mStrategyTv = null;
    target.accountClearBtn = null;

    // Detaching the listeners stops them from calling into the activity after its fields are gone.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    accountClearView.setOnClickListener(null);
    accountClearView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
