/*
 * Finds LocationActivity's annotated views under a root view, assigns them to its fields, and
 * sends clicks from six views to onViewClicked through DebouncingOnClickListener. The views that
 * have click handlers are also kept in fields here, so unbind() can detach their listeners.
 * unbind() nulls the activity's fields and these references, and throws if it is called a second
 * time.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Views that carry click listeners, held so unbind() can remove them. Four of them (back, phone,
   * focus, new) exist only for clicks and have no activity field.
   */
  private View llFocusLocationView;
  private View ivNewHintView;
  private View backLayoutView;
  private View llPhoneView;
  private View llFouceView;
  private View llNewView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a listener.
    View view;
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.tvPhoneLocation = Utils.findRequiredViewAsType(source, R.id.tvPhoneLocation, "field 'tvPhoneLocation'", TextView.class);
    target.tvNewLocation = Utils.findRequiredViewAsType(source, R.id.tvNewLocation, "field 'tvNewLocation'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.ivFocus, "field 'ivFocus'", ImageView.class);
    // findRequiredView followed by castView makes the same object both the field and the click
    // source. The message names both, so a missing id reports the field and the method.
    view = Utils.findRequiredView(source, R.id.llFocusLocation, "field 'llFocusLocation' and method 'onViewClicked'");
    target.llFocusLocation = Utils.castView(view, R.id.llFocusLocation, "field 'llFocusLocation'", LinearLayout.class);
    llFocusLocationView = view;
    // DebouncingOnClickListener ignores a further click until its posted re-enable runs on the
    // main thread, which keeps a double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivNewHint, "field 'ivNewHint' and method 'onViewClicked'");
    target.ivNewHint = Utils.castView(view, R.id.ivNewHint, "field 'ivNewHint'", ImageView.class);
    ivNewHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewHint = Utils.findRequiredViewAsType(source, R.id.tvNewHint, "field 'tvNewHint'", TextView.class);
    target.tvFocusName = Utils.findRequiredViewAsType(source, R.id.tvFocusName, "field 'tvFocusName'", TextView.class);
    target.ivFocusRight = Utils.findRequiredViewAsType(source, R.id.ivFocusRight, "field 'ivFocusRight'", ImageView.class);
    // The back layout is looked up only for its click, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFouce, "method 'onViewClicked'");
    llFouceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNew, "method 'onViewClicked'");
    llNewView = view;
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
    LocationActivity target = this.target;
    // A null target means unbind() already ran, and the exception stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopName = null;
    target.tvPhoneLocation = null;
    target.tvNewLocation = null;
    target.ivPhone = null;
    target.ivFocus = null;
    target.llFocusLocation = null;
    target.ivNew = null;
    target.ivNewHint = null;
    target.tvNewHint = null;
    target.tvFocusName = null;
    target.ivFocusRight = null;

    // Removing each listener drops the anonymous listener that still refers to the activity, after
    // which the view reference is cleared.
    llFocusLocationView.setOnClickListener(null);
    llFocusLocationView = null;
    ivNewHintView.setOnClickListener(null);
    ivNewHintView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llFouceView.setOnClickListener(null);
    llFouceView = null;
    llNewView.setOnClickListener(null);
    llNewView = null;
  }
}
