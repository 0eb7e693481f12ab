/*
 * Binds the toggleBtn field and sends clicks on the toggle and the back icon to onViewClicked. It
 * keeps both clicked views so unbind can detach their listeners. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class HumanSettingActivity_ViewBinding implements Unbinder {
  private HumanSettingActivity target;

  /**
   * Toggle view, kept so unbind can remove its click listener.
   */
  private View view2131362865;

  /**
   * Back icon view, kept only for unbind; the activity has no field for it.
   */
  private View view2131361873;

  @UiThread
  public HumanSettingActivity_ViewBinding(HumanSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HumanSettingActivity_ViewBinding(final HumanSettingActivity target, View source) {
    this.target = target;

    View view;
    // The toggle is looked up once as a View, then cast to Button for the field and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.toggleBtn, "field 'toggleBtn' and method 'onViewClicked'");
    target.toggleBtn = Utils.castView(view, R.id.toggleBtn, "field 'toggleBtn'", Button.class);
    view2131362865 = view;
    // Uses a debouncing listener, which filters out rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131361873 = view;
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
    HumanSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleBtn = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131362865.setOnClickListener(null);
    view2131362865 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
  }
}
