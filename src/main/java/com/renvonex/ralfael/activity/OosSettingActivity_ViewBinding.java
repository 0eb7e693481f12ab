/*
 * Connects OosSettingActivity's views by id. toggleBtn, tvChoose and mOosDetectSettingLayout are
 * stored in its fields. Clicks on toggleBtn, tvChoose and back_iv are routed to onViewClicked
 * through ButterKnife's DebouncingOnClickListener. The views that have listeners are kept here so
 * unbind() can detach them.
 */
package com.renvonex.ralfael.activity;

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

public class OosSettingActivity_ViewBinding implements Unbinder {
  private OosSettingActivity target;

  private View toggleBtnView;
  private View tvChooseView;
  private View backIvView;

  /**
   * Uses the window's decor view as the root to search for the ids.
   */
  @UiThread
  public OosSettingActivity_ViewBinding(OosSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OosSettingActivity_ViewBinding(final OosSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method that need
    // it, for the error message.
    view = Utils.findRequiredView(source, R.id.toggleBtn, "field 'toggleBtn' and method 'onViewClicked'");
    target.toggleBtn = Utils.castView(view, R.id.toggleBtn, "field 'toggleBtn'", Button.class);
    toggleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChoose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tvChoose, "field 'tvChoose'", TextView.class);
    tvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The layout only needs a field; it has no click handler.
    target.mOosDetectSettingLayout = Utils.findRequiredViewAsType(source, R.id.oos_detect_setting_layout, "field 'mOosDetectSettingLayout'", RelativeLayout.class);
    // back_iv gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OosSettingActivity target = this.target;
    // unbind() works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleBtn = null;
    target.tvChoose = null;
    target.mOosDetectSettingLayout = null;

    toggleBtnView.setOnClickListener(null);
    toggleBtnView = null;
    tvChooseView.setOnClickListener(null);
    tvChooseView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
