/*
 * Binds SedentaryRemindActivity's five view fields by id under a given root view and clears them
 * again. The constructor looks up each required view, checks its type and stores it in the
 * matching field. unbind() nulls the fields and throws if it is called a second time.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class SedentaryRemindActivity_ViewBinding implements Unbinder {
  private SedentaryRemindActivity target;

  @UiThread
  public SedentaryRemindActivity_ViewBinding(SedentaryRemindActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SedentaryRemindActivity_ViewBinding(SedentaryRemindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.mSitDetectSettingLayout = Utils.findRequiredViewAsType(source, R.id.sit_detect_setting_layout, "field 'mSitDetectSettingLayout'", RelativeLayout.class);
    target.mSitDetectBtn = Utils.findRequiredViewAsType(source, R.id.sitdetect_toggle_btn, "field 'mSitDetectBtn'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tvChoose, "field 'tvChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SedentaryRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are, so any later unbind() call fails with
    // the exception above.
    this.target = null;

    target.mBackLayout = null;
    target.mSitDetectSettingLayout = null;
    target.mSitDetectBtn = null;
    target.spinner = null;
    target.tvChoose = null;
  }
}
