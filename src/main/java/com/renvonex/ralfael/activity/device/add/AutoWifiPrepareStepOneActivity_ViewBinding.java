/*
 * Binds back_layout as a RelativeLayout into mBackLayout and clears that field on unbind; the bind
 * fails if the view is absent or has another type, and a repeated unbind throws.
 */
package com.renvonex.ralfael.activity.device.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class AutoWifiPrepareStepOneActivity_ViewBinding implements Unbinder {
  private AutoWifiPrepareStepOneActivity target;

  @UiThread
  public AutoWifiPrepareStepOneActivity_ViewBinding(AutoWifiPrepareStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoWifiPrepareStepOneActivity_ViewBinding(AutoWifiPrepareStepOneActivity target,
      View source) {
    this.target = target;

    // Only the field is set here; no click listener is attached to back_layout.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoWifiPrepareStepOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
  }
}
