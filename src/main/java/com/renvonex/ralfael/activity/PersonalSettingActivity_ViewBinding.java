/*
 * Connects PersonalSettingActivity to its layout. The constructor looks up each required view
 * under the source root, fills the two annotated fields, and attaches debouncing click listeners
 * that all forward to onViewClicked. unbind reverses this. The binding keeps its own references to
 * the clickable views so unbind can detach their listeners after the activity's fields are nulled.
 * Each instance is meant to be unbound once; a second call throws.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  private View messageToggleBtnView;
  private View backLayoutView;
  private View singleInfoLayoutView;
  private View logoutLayoutView;
  private View messageHintLayoutView;

  @UiThread
  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. The description string goes into
    // the error raised if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.messageToggleBtn, "field 'messageToggleBtn' and method 'onViewClicked'");
    target.messageToggleBtn = Utils.castView(view, R.id.messageToggleBtn, "field 'messageToggleBtn'", Button.class);
    messageToggleBtnView = view;
    // The debouncing listener drops a click that arrives too soon after another, which avoids
    // double requests from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Assigned as a field only; the label gets no click listener.
    target.messageHintTv = Utils.findRequiredViewAsType(source, R.id.message_hint_tv, "field 'messageHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_info_layout, "method 'onViewClicked'");
    singleInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_layout, "method 'onViewClicked'");
    logoutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_hint_layout, "method 'onViewClicked'");
    messageHintLayoutView = view;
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
    PersonalSettingActivity target = this.target;
    // A null target marks the binding as already cleared, so a repeated unbind fails loudly
    // instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageToggleBtn = null;
    target.messageHintTv = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // listeners that call target.
    messageToggleBtnView.setOnClickListener(null);
    messageToggleBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    singleInfoLayoutView.setOnClickListener(null);
    singleInfoLayoutView = null;
    logoutLayoutView.setOnClickListener(null);
    logoutLayoutView = null;
    messageHintLayoutView.setOnClickListener(null);
    messageHintLayoutView = null;
  }
}
