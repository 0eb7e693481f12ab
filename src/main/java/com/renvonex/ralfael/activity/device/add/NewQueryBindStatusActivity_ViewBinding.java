/*
 * Connects NewQueryBindStatusActivity's annotated fields to the views in its layout and routes
 * clicks on btnNext and back_layout to onViewClicked. The two-argument constructor looks up each
 * view by id and fails if a view is missing or has the wrong type. The click views are kept in
 * fields so that unbind can detach their listeners. unbind clears the activity's view fields and
 * listeners, and it can run only once.
 */
package com.renvonex.ralfael.activity.device.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class NewQueryBindStatusActivity_ViewBinding implements Unbinder {
  private NewQueryBindStatusActivity target;

  /**
   * The btnNext view, kept so that unbind can remove its listener.
   */
  private View view2131361917;

  /**
   * The back_layout view, kept for the same reason.
   */
  private View view2131361874;

  @UiThread
  public NewQueryBindStatusActivity_ViewBinding(NewQueryBindStatusActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewQueryBindStatusActivity_ViewBinding(final NewQueryBindStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.tvSerial = Utils.findRequiredViewAsType(source, R.id.tvSerial, "field 'tvSerial'", TextView.class);
    target.tvNotNet = Utils.findRequiredViewAsType(source, R.id.tvNotNet, "field 'tvNotNet'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", LinearLayout.class);
    target.ivBind = Utils.findRequiredViewAsType(source, R.id.ivBind, "field 'ivBind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", RelativeLayout.class);
    view2131361917 = view;
    // The debouncing listener ignores a quick second tap, so a double tap cannot start two bind
    // requests or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBtnText = Utils.findRequiredViewAsType(source, R.id.tvBtnText, "field 'tvBtnText'", TextView.class);
    // back_layout has no field in the activity, only a click listener.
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
    NewQueryBindStatusActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopName = null;
    target.llSearch = null;
    target.tvSerial = null;
    target.tvNotNet = null;
    target.llResult = null;
    target.ivBind = null;
    target.btnNext = null;
    target.tvBtnText = null;

    // Detaching the listeners drops their references to the activity.
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}
