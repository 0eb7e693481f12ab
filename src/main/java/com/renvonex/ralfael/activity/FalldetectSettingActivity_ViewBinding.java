package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class FalldetectSettingActivity_ViewBinding implements Unbinder {
  private FalldetectSettingActivity target;

  /**
   * Each of these four fields holds one clicked view, kept only so unbind can detach its listener;
   * the seek bar and text views need no such field.
   */
  private View view2131361873;

  private View view2131362127;

  private View view2131362939;

  private View view2131362321;

  @UiThread
  public FalldetectSettingActivity_ViewBinding(FalldetectSettingActivity target) {
    // Looks everything up under the window's decor view, so the views must already exist. That
    // means this is valid only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FalldetectSettingActivity_ViewBinding(final FalldetectSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Fields are assigned in this order, so a missing view earlier in the list stops the later
    // bindings.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.llSetting, "field 'llSetting'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    // The toggle needs both a field and a click listener, so it is found once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.falldetect_toggle_btn, "field 'falldetectToggleBtn' and method 'onViewClicked'");
    target.falldetectToggleBtn = Utils.castView(view, R.id.falldetect_toggle_btn, "field 'falldetectToggleBtn'", Button.class);
    view2131362127 = view;
    // DebouncingOnClickListener passes on the first click and drops more clicks until the main
    // thread's queue has run. This keeps a fast double tap from flipping the toggle and sending
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rlHint, "field 'rlHint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131361873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToOpen, "method 'onViewClicked'");
    view2131362939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIknow, "method 'onViewClicked'");
    view2131362321 = view;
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
    FalldetectSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so even if a later step throws, a repeat unbind still reports
    // that the bindings are gone.
    this.target = null;

    target.seekBar = null;
    target.llSetting = null;
    target.tvHint = null;
    target.falldetectToggleBtn = null;
    target.tvPermission = null;
    target.tvTitle = null;
    target.rlParent = null;
    target.tvValue = null;
    target.rlHint = null;

    // Removing each listener drops the anonymous listener's reference to the activity. The view
    // fields are then nulled so this binding holds no views.
    view2131362127.setOnClickListener(null);
    view2131362127 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131362939.setOnClickListener(null);
    view2131362939 = null;
    view2131362321.setOnClickListener(null);
    view2131362321 = null;
  }
}
