/*
 * Wires DeviceBaseInfoActivity to its layout. The two text fields are looked up by id with their
 * type checked, and five clickable areas each get a debouncing listener that forwards to
 * onViewClicked. Each clicked view is kept in its own field so unbind can remove its listener and
 * drop the reference. unbind clears target first and throws on a second call.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class DeviceBaseInfoActivity_ViewBinding implements Unbinder {
  private DeviceBaseInfoActivity target;

  /**
   * One field per clicked view; each is filled in the constructor right after its lookup and
   * cleared in unbind.
   */
  private View view2131361874;

  private View view2131362048;

  private View view2131362041;

  private View view2131362886;

  private View view2131362978;

  @UiThread
  public DeviceBaseInfoActivity_ViewBinding(DeviceBaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBaseInfoActivity_ViewBinding(final DeviceBaseInfoActivity target, View source) {
    this.target = target;

    // Reused for every lookup; each result is copied into its own field before the next lookup
    // replaces it.
    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceSerial = Utils.findRequiredViewAsType(source, R.id.tvDeviceSerial, "field 'tvDeviceSerial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131361874 = view;
    // The debouncing listener ignores a click that arrives right after one it already handled, so
    // a double tap can't open two screens or two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_name_layout, "method 'onViewClicked'");
    view2131362048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_function_layout, "method 'onViewClicked'");
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeviceDetele, "method 'onViewClicked'");
    view2131362886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_function_layout, "method 'onViewClicked'");
    view2131362978 = view;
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
    DeviceBaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvDeviceSerial = null;

    // Detaching each listener before dropping its view means no later click can reach the activity
    // whose fields were just cleared.
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362886.setOnClickListener(null);
    view2131362886 = null;
    view2131362978.setOnClickListener(null);
    view2131362978 = null;
  }
}
