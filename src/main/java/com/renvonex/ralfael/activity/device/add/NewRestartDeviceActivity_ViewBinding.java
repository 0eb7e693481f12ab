/*
 * Connects NewRestartDeviceActivity's annotated fields to the views in its layout and routes
 * clicks on btnNext, btnNet and back_layout to the single onViewClicked, which tells them apart by
 * view id. The two-argument constructor looks up each view by id and fails if a view is missing or
 * has the wrong type. Each clickable view is kept in a field so that unbind can detach its
 * listener. unbind clears the activity's view fields and listeners, and it can run only once.
 */
package com.renvonex.ralfael.activity.device.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

import pl.droidsonroids.gif.GifImageView;

public class NewRestartDeviceActivity_ViewBinding implements Unbinder {
  private NewRestartDeviceActivity target;

  /**
   * The btnNext view, kept so that unbind can remove its listener.
   */
  private View view2131361917;

  /**
   * The btnNet view, kept for the same reason.
   */
  private View view2131361916;

  /**
   * The back_layout view, kept for the same reason.
   */
  private View view2131361874;

  @UiThread
  public NewRestartDeviceActivity_ViewBinding(NewRestartDeviceActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRestartDeviceActivity_ViewBinding(final NewRestartDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", RelativeLayout.class);
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnNet is both a field, so restartDevice can hide or show it, and a click source.
    view = Utils.findRequiredView(source, R.id.btnNet, "field 'btnNet' and method 'onViewClicked'");
    target.btnNet = Utils.castView(view, R.id.btnNet, "field 'btnNet'", Button.class);
    view2131361916 = view;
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
    NewRestartDeviceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivGif = null;
    target.btnNext = null;
    target.btnNet = null;
    target.tvBtnText = null;

    // Detaching the listeners drops their references to the activity.
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}
