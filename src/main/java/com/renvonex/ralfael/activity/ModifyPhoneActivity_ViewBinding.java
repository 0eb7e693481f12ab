/*
 * Fills ModifyPhoneActivity's seven @BindView fields by looking up each id under a root view and
 * casting it to the field's type, and sets them back to null on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it needs the content view to be set
 * first. findRequiredViewAsType throws when a view is missing or has another type, and names the
 * quoted field in the message.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    this.target = target;

    target.mTiltleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTiltleTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mNewPhoneEt = Utils.findRequiredViewAsType(source, R.id.new_phone_et, "field 'mNewPhoneEt'", EditText.class);
    target.mSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.smscode_et, "field 'mSmsCodeEt'", EditText.class);
    target.mSendVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.send_verifycode_tv, "field 'mSendVerifyCodeTv'", TextView.class);
    target.mCompleteBtn = Utils.findRequiredViewAsType(source, R.id.complete_btn, "field 'mCompleteBtn'", Button.class);
    target.clear_btn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'clear_btn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mTiltleTv = null;
    target.mBackLayout = null;
    target.mNewPhoneEt = null;
    target.mSmsCodeEt = null;
    target.mSendVerifyCodeTv = null;
    target.mCompleteBtn = null;
    target.clear_btn = null;
  }
}
