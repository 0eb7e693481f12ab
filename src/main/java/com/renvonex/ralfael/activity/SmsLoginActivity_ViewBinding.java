/*
 * Binds SmsLoginActivity's views. The constructor looks up five views into the activity's fields
 * and gives four views a click listener that forwards to onViewClicked. unbind undoes all of it
 * and may run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  /**
   * Each of these four fields holds a view with a click listener so unbind can detach it; they are
   * used only as stored.
   */
  private View view2131361815;

  private View view2131362432;

  private View view2131361874;

  private View view2131362746;

  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsLoginActivity_ViewBinding(final SmsLoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when the id is missing or the view
    // has the wrong type.
    target.phonenumEt = Utils.findRequiredViewAsType(source, R.id.phonenum_et, "field 'phonenumEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onViewClicked'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    view2131362746 = view;
    // The debouncing listener drops a click that follows another too quickly, which helps against
    // a double-tapped login or send-code button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", RelativeLayout.class);
    view2131362432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_clear_btn, "field 'accountClearBtn' and method 'onViewClicked'");
    target.accountClearBtn = Utils.castView(view, R.id.account_clear_btn, "field 'accountClearBtn'", ImageButton.class);
    view2131361815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // back_layout has no field; it only routes clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131361874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsLoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonenumEt = null;
    target.codeEt = null;
    target.sendCodeBtn = null;
    target.loginBtn = null;
    target.accountClearBtn = null;

    // Listeners are removed and references dropped so the views no longer point back to the
    // activity.
    view2131362746.setOnClickListener(null);
    view2131362746 = null;
    view2131362432.setOnClickListener(null);
    view2131362432 = null;
    view2131361815.setOnClickListener(null);
    view2131361815 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}
