/*
 * Binds the views of the device-settings screen to fields of DeviceSettingActivity, wires the
 * scene-change icon's click to its onViewClicked method, and undoes all of it on unbind. The
 * one-argument constructor looks views up from the window's decor view, and the two-argument one
 * accepts any root view. Every lookup goes through Utils.findRequiredViewAsType, which fails when
 * an id is absent or has another view type, so the layout must contain each listed id. The target
 * field doubles as the bound flag, so unbind may run only once.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  private DeviceSettingActivity target;

  /**
   * Kept so that unbind can detach the click listener, because the activity has no field for this
   * view.
   */
  private View ivChangeSceneView;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // The decor view is used as the root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    target.mDeviceNameLayout = Utils.findRequiredViewAsType(source, R.id.device_name_layout, "field 'mDeviceNameLayout'", RelativeLayout.class);
    target.mDeviceSeriaTv = Utils.findRequiredViewAsType(source, R.id.device_serial_tv, "field 'mDeviceSeriaTv'", TextView.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'mDeviceNameTv'", TextView.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.llLivingRoom = Utils.findRequiredViewAsType(source, R.id.llLivingRoom, "field 'llLivingRoom'", LinearLayout.class);
    target.llBedRoom = Utils.findRequiredViewAsType(source, R.id.llBedRoom, "field 'llBedRoom'", LinearLayout.class);
    target.llFalldetectSetting = Utils.findRequiredViewAsType(source, R.id.llFalldetectSetting, "field 'llFalldetectSetting'", TextView.class);
    target.llSedentary = Utils.findRequiredViewAsType(source, R.id.llSedentary, "field 'llSedentary'", TextView.class);
    target.tvIntelliTrace = Utils.findRequiredViewAsType(source, R.id.tvIntelliTrace, "field 'tvIntelliTrace'", TextView.class);
    target.tvMediSafe = Utils.findRequiredViewAsType(source, R.id.tvMediSafe, "field 'tvMediSafe'", TextView.class);
    target.llEmotionSetting = Utils.findRequiredViewAsType(source, R.id.llEmotionSetting, "field 'llEmotionSetting'", TextView.class);
    target.llHumanSetting = Utils.findRequiredViewAsType(source, R.id.llHumanSetting, "field 'llHumanSetting'", TextView.class);
    target.llLyingSetting = Utils.findRequiredViewAsType(source, R.id.llLyingSetting, "field 'llLyingSetting'", TextView.class);
    target.llRestSetting = Utils.findRequiredViewAsType(source, R.id.llRestSetting, "field 'llRestSetting'", TextView.class);
    target.tvOosSetting = Utils.findRequiredViewAsType(source, R.id.tvOosSetting, "field 'tvOosSetting'", TextView.class);
    View view;
    // The description string appears only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ivChangeScene, "method 'onViewClicked'");
    ivChangeSceneView = view;
    // The debouncing listener ignores taps that come right after one it has just handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second call fails here instead of
    // working on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameLayout = null;
    target.mDeviceSeriaTv = null;
    target.mDeviceNameTv = null;
    target.mBackLayout = null;
    target.llLivingRoom = null;
    target.llBedRoom = null;
    target.llFalldetectSetting = null;
    target.llSedentary = null;
    target.tvIntelliTrace = null;
    target.tvMediSafe = null;
    target.llEmotionSetting = null;
    target.llHumanSetting = null;
    target.llLyingSetting = null;
    target.llRestSetting = null;
    target.tvOosSetting = null;

    // Removing the listener drops the anonymous listener's reference back to the activity.
    ivChangeSceneView.setOnClickListener(null);
    ivChangeSceneView = null;
  }
}
