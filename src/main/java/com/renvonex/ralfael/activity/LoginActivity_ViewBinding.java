/*
 * Looks up each required view of the login screen in a source view tree and stores it in the
 * matching field of a LoginActivity, then sets those fields back to null on unbind. The
 * one-argument constructor uses the activity window's decor view as the source, so the activity's
 * content view must already be set when a binding is created. unbind may run only once per
 * binding; a second call throws because the stored target has already been cleared.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value here marks a binding that has already been
   * unbound.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view spans the whole window, so every id looked up below must exist somewhere in
    // the layout installed by setContentView before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent or the view is not
    // of the given class, so a layout change that drops or retypes one of these views fails here
    // rather than leaving the field null.
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBack'", RelativeLayout.class);
    target.mAccountClearBtn = Utils.findRequiredViewAsType(source, R.id.account_clear_btn, "field 'mAccountClearBtn'", ImageButton.class);
    target.mPswClearBtn = Utils.findRequiredViewAsType(source, R.id.psw_clear_btn, "field 'mPswClearBtn'", ImageButton.class);
    target.mPswVisibleBtn = Utils.findRequiredViewAsType(source, R.id.psw_visible_btn, "field 'mPswVisibleBtn'", ImageButton.class);
    target.mRegisterAccountBtn = Utils.findRequiredViewAsType(source, R.id.register_account_btn, "field 'mRegisterAccountBtn'", TextView.class);
    target.mForgetBtn = Utils.findRequiredViewAsType(source, R.id.forget_password_btn, "field 'mForgetBtn'", Button.class);
    target.mDebugLayout = Utils.findRequiredViewAsType(source, R.id.debug_layout, "field 'mDebugLayout'", LinearLayout.class);
    target.mDebugBtn = Utils.findRequiredViewAsType(source, R.id.debug_toggle_btn, "field 'mDebugBtn'", Button.class);
    target.mDebugServerEt = Utils.findRequiredViewAsType(source, R.id.debug_server_et, "field 'mDebugServerEt'", EditText.class);
    target.mClauseTv = Utils.findRequiredViewAsType(source, R.id.clause_tv, "field 'mClauseTv'", TextView.class);
    target.mStrategyTv = Utils.findRequiredViewAsType(source, R.id.strategy_tv, "field 'mStrategyTv'", TextView.class);
    target.btnWechatLogin = Utils.findRequiredViewAsType(source, R.id.btn_wechat_login, "field 'btnWechatLogin'", Button.class);
    target.smsBtn = Utils.findRequiredViewAsType(source, R.id.sms_btn, "field 'smsBtn'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so the null check above rejects any later
    // call on this instance.
    this.target = null;

    // After this point the activity no longer holds its views, and any code that reads one of
    // these fields sees null.
    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.mLoginBtn = null;
    target.mBack = null;
    target.mAccountClearBtn = null;
    target.mPswClearBtn = null;
    target.mPswVisibleBtn = null;
    target.mRegisterAccountBtn = null;
    target.mForgetBtn = null;
    target.mDebugLayout = null;
    target.mDebugBtn = null;
    target.mDebugServerEt = null;
    target.mClauseTv = null;
    target.mStrategyTv = null;
    target.btnWechatLogin = null;
    target.smsBtn = null;
    target.tvRegister = null;
  }
}
