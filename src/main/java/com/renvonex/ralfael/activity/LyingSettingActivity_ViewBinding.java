/*
 * Binds the switch button, the hour label and the settings layout to fields of a
 * LyingSettingActivity, and routes clicks on the switch, the label and the back icon to its
 * onViewClicked, which picks the action by view id. Each clicked view is kept in a field of its
 * own so that unbind can remove its listener. unbind clears the activity's fields and throws if it
 * is called a second time.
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

public class LyingSettingActivity_ViewBinding implements Unbinder {
  private LyingSettingActivity target;

  private View view2131362865;

  private View view2131362882;

  private View view2131361873;

  @UiThread
  public LyingSettingActivity_ViewBinding(LyingSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LyingSettingActivity_ViewBinding(final LyingSettingActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both a field and a click target; castView throws if the view is not
    // a Button.
    view = Utils.findRequiredView(source, R.id.toggleBtn, "field 'toggleBtn' and method 'onViewClicked'");
    target.toggleBtn = Utils.castView(view, R.id.toggleBtn, "field 'toggleBtn'", Button.class);
    view2131362865 = view;
    // Each click goes through a DebouncingOnClickListener, which filters rapid repeated clicks
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChoose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tvChoose, "field 'tvChoose'", TextView.class);
    view2131362882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyingDetectSettingLayout = Utils.findRequiredViewAsType(source, R.id.lying_detect_setting_layout, "field 'mLyingDetectSettingLayout'", RelativeLayout.class);
    // The back icon is bound only as a click target, so no activity field receives it.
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
    LyingSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleBtn = null;
    target.tvChoose = null;
    target.mLyingDetectSettingLayout = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep it
    // reachable after unbind.
    view2131362865.setOnClickListener(null);
    view2131362865 = null;
    view2131362882.setOnClickListener(null);
    view2131362882 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
  }
}
