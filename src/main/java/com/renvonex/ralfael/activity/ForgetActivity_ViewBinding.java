/*
 * Connects ForgetActivity's three view fields and three clickable views to the layout, and
 * releases them on unbind. show_phone_ib is both a field and a click source, so it is looked up
 * once and then cast. tvToLogin and back_layout only take clicks. Every listener forwards to
 * onViewClicked, which switches on the view id.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * These three fields keep the clickable views so that unbind can clear their listeners. They are
   * not fields of the activity.
   */
  private View view2131362938;

  private View view2131362764;

  private View view2131361874;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    // next_step_btn is bound as a field only, and no click listener is attached to it here.
    target.mNextStepBtn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'mNextStepBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.show_phone_ib, "field 'showPhoneIb' and method 'onViewClicked'");
    // castView fails with a message naming showPhoneIb if the view is not an ImageButton.
    target.showPhoneIb = Utils.castView(view, R.id.show_phone_ib, "field 'showPhoneIb'", ImageButton.class);
    view2131362764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToLogin, "method 'onViewClicked'");
    view2131362938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131361874 = view;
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
    ForgetActivity target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mNextStepBtn = null;
    target.showPhoneIb = null;

    // Removing each listener drops the anonymous class that holds a reference to the activity.
    view2131362764.setOnClickListener(null);
    view2131362764 = null;
    view2131362938.setOnClickListener(null);
    view2131362938 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}
