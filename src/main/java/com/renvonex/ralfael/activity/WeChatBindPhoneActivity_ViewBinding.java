/*
 * Connects WeChatBindPhoneActivity's views to its fields and sends four clicks to its single
 * onViewClicked handler, which tells them apart by the view passed in. The one-argument
 * constructor looks up views under the window's decor view, so it must run after setContentView.
 * unbind later clears the fields and listeners, and may run only once.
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

/**
 * Written by hand in the form of the generated bindings beside it: fills WeChatBindPhoneActivity's
 * @BindView fields and wires its @OnClick handler.
 */
public class WeChatBindPhoneActivity_ViewBinding implements Unbinder {
  private WeChatBindPhoneActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target's
   * fields are nulled; the back layout has no field at all.
   */
  private View viewAccountClearBtn;
  private View viewSendCodeBtn;
  private View viewLoginBtn;
  private View viewBackLayout;

  @UiThread
  public WeChatBindPhoneActivity_ViewBinding(WeChatBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatBindPhoneActivity_ViewBinding(final WeChatBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout or the view has another
    // type, and names the field in its message.
    target.phonenumEt = Utils.findRequiredViewAsType(source, R.id.phonenum_et, "field 'phonenumEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.account_clear_btn, "field 'accountClearBtn' and method 'onViewClicked'");
    target.accountClearBtn = Utils.castView(view, R.id.account_clear_btn, "field 'accountClearBtn'", ImageButton.class);
    viewAccountClearBtn = view;
    // Debounced, so a quick double tap doesn't call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onViewClicked'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    viewSendCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", RelativeLayout.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_layout is bound only for its click, so it needs no cast and no target field.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    viewBackLayout = view;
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
    WeChatBindPhoneActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonenumEt = null;
    target.accountClearBtn = null;
    target.codeEt = null;
    target.sendCodeBtn = null;
    target.loginBtn = null;

    // The listeners are cleared because the anonymous classes hold the target, which would keep
    // the activity reachable through its views.
    viewAccountClearBtn.setOnClickListener(null);
    viewAccountClearBtn = null;
    viewSendCodeBtn.setOnClickListener(null);
    viewSendCodeBtn = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
  }
}
