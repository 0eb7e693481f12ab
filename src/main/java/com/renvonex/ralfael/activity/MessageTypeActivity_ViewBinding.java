/*
 * Connects the ten annotated row and text fields of MessageTypeActivity to views found by id, and
 * clears them again in unbind. Unlike the list screen's binding, it attaches no click handlers,
 * because MessageTypeActivity registers itself as the listener in initView.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MessageTypeActivity_ViewBinding implements Unbinder {
  private MessageTypeActivity target;

  @UiThread
  public MessageTypeActivity_ViewBinding(MessageTypeActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageTypeActivity_ViewBinding(MessageTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type; the string
    // names the field for that error.
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'mAccountLayout'", RelativeLayout.class);
    target.mDeviceLayout = Utils.findRequiredViewAsType(source, R.id.device_layout, "field 'mDeviceLayout'", RelativeLayout.class);
    target.mDynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'mDynamicLayout'", RelativeLayout.class);
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.dynamicTime = Utils.findRequiredViewAsType(source, R.id.dynamic_time, "field 'dynamicTime'", TextView.class);
    target.dynamicNews = Utils.findRequiredViewAsType(source, R.id.dynamic_news, "field 'dynamicNews'", TextView.class);
    target.deviceTime = Utils.findRequiredViewAsType(source, R.id.device_time, "field 'deviceTime'", TextView.class);
    target.deviceNews = Utils.findRequiredViewAsType(source, R.id.device_news, "field 'deviceNews'", TextView.class);
    // The account_* ids are stored in the user* fields.
    target.userTime = Utils.findRequiredViewAsType(source, R.id.account_time, "field 'userTime'", TextView.class);
    target.userNews = Utils.findRequiredViewAsType(source, R.id.account_news, "field 'userNews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any repeat call.
    this.target = null;

    target.mAccountLayout = null;
    target.mDeviceLayout = null;
    target.mDynamicLayout = null;
    target.mBackLayout = null;
    target.dynamicTime = null;
    target.dynamicNews = null;
    target.deviceTime = null;
    target.deviceNews = null;
    target.userTime = null;
    target.userNews = null;
  }
}
