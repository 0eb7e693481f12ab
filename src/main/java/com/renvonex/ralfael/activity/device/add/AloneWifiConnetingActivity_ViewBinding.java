/*
 * Links the activity's annotated fields to views in its layout by id and sends back_layout clicks
 * to onViewClicked. The two-argument constructor does every lookup, and each one fails at bind
 * time if the view is missing or of another type. unbind undoes this by nulling every field and
 * detaching the click listener, and it may run only once.
 */
package com.renvonex.ralfael.activity.device.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class AloneWifiConnetingActivity_ViewBinding implements Unbinder {
  private AloneWifiConnetingActivity target;

  private View backLayoutView;

  @UiThread
  public AloneWifiConnetingActivity_ViewBinding(AloneWifiConnetingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole content set by
    // setContentView; binding must follow that call, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AloneWifiConnetingActivity_ViewBinding(final AloneWifiConnetingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgressValue = Utils.findRequiredViewAsType(source, R.id.tvProgressValue, "field 'tvProgressValue'", TextView.class);
    target.ivConnectWifi = Utils.findRequiredViewAsType(source, R.id.ivConnectWifi, "field 'ivConnectWifi'", ImageView.class);
    target.tvConnectWifi = Utils.findRequiredViewAsType(source, R.id.tvConnectWifi, "field 'tvConnectWifi'", TextView.class);
    target.ivRegister = Utils.findRequiredViewAsType(source, R.id.ivRegister, "field 'ivRegister'", ImageView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.ivBind = Utils.findRequiredViewAsType(source, R.id.ivBind, "field 'ivBind'", ImageView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tvBind, "field 'tvBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    // Kept so unbind can remove the listener from this same view.
    backLayoutView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not reach
    // onViewClicked twice.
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
    AloneWifiConnetingActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.progressBar = null;
    target.tvProgressValue = null;
    target.ivConnectWifi = null;
    target.tvConnectWifi = null;
    target.ivRegister = null;
    target.tvRegister = null;
    target.ivBind = null;
    target.tvBind = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
