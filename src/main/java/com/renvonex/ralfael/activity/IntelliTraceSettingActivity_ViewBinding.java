/*
 * Binds IntelliTraceSettingActivity's toggle button field and routes clicks on both the toggle and
 * the back icon to its onViewClicked, which tells them apart by id. The one-argument constructor
 * searches from the window's decor view. The two views are kept in fields so unbind can detach
 * their listeners. unbind may run only once, because a second call throws IllegalStateException.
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

public class IntelliTraceSettingActivity_ViewBinding implements Unbinder {
  private IntelliTraceSettingActivity target;

  /**
   * The toggle button view, kept so unbind can remove its click listener.
   */
  private View view2131362302;

  /**
   * The back icon view; it has no field in the activity and is held here only so its listener can
   * be removed.
   */
  private View view2131361873;

  @UiThread
  public IntelliTraceSettingActivity_ViewBinding(IntelliTraceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelliTraceSettingActivity_ViewBinding(final IntelliTraceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.intelliTarceToggleBtn, "field 'intelliTarceToggleBtn' and method 'onViewClicked'");
    target.intelliTarceToggleBtn = Utils.castView(view, R.id.intelliTarceToggleBtn, "field 'intelliTarceToggleBtn'", Button.class);
    view2131362302 = view;
    // A debouncing listener passes each click on to onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is required even though no activity field points to it, so a layout without it
    // throws here.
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
    IntelliTraceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intelliTarceToggleBtn = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // released activity.
    view2131362302.setOnClickListener(null);
    view2131362302 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
  }
}
