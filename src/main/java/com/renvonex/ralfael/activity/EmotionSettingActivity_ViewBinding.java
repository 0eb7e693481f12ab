/*
 * Connects EmotionSettingActivity to its layout. The toggle button goes into the activity's field,
 * and both the toggle and the back view route their clicks to onViewClicked, which switches on the
 * view id. The clicked views are also kept in this binding's own fields so that unbind can detach
 * their listeners after clearing the activity's field. unbind works only once, because the cleared
 * target makes a repeat call throw.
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

public class EmotionSettingActivity_ViewBinding implements Unbinder {
  private EmotionSettingActivity target;

  /**
   * Holds the back view, used only so unbind can remove its listener.
   */
  private View view2131361873;

  /**
   * Holds the toggle view for the same purpose.
   */
  private View view2131362078;

  @UiThread
  public EmotionSettingActivity_ViewBinding(EmotionSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmotionSettingActivity_ViewBinding(final EmotionSettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so a missing id fails here with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.emotionToggleBtn, "field 'emotionToggleBtn' and method 'onViewClicked'");
    target.emotionToggleBtn = Utils.castView(view, R.id.emotionToggleBtn, "field 'emotionToggleBtn'", Button.class);
    view2131362078 = view;
    // DebouncingOnClickListener delivers doClick for the first click and drops further clicks
    // until the main thread's queue has run, so fast double taps do not flip the toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is only looked up, never cast, because the activity has no field for it.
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
    EmotionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emotionToggleBtn = null;

    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
  }
}
