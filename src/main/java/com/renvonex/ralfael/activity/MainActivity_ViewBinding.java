package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", Toolbar.class);
    target.tvExitVirtual = Utils.findRequiredViewAsType(source, R.id.tvExitVirtual, "field 'tvExitVirtual'", TextView.class);
    target.mHomeBtn = Utils.findRequiredViewAsType(source, R.id.main_home_btn, "field 'mHomeBtn'", ImageButton.class);
    target.mInfoBtn = Utils.findRequiredViewAsType(source, R.id.main_info_btn, "field 'mInfoBtn'", ImageButton.class);
    target.mMallBtn = Utils.findRequiredViewAsType(source, R.id.main_mall_btn, "field 'mMallBtn'", ImageButton.class);
    target.mMineBtn = Utils.findRequiredViewAsType(source, R.id.main_mine_btn, "field 'mMineBtn'", ImageButton.class);
    target.mMessageBtn = Utils.findRequiredViewAsType(source, R.id.main_message_btn, "field 'mMessageBtn'", ImageButton.class);
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.main_home_tv, "field 'mHomeTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.main_info_tv, "field 'mInfoTv'", TextView.class);
    target.mMallTv = Utils.findRequiredViewAsType(source, R.id.main_mall_tv, "field 'mMallTv'", TextView.class);
    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.main_message_tv, "field 'mMessageTv'", TextView.class);
    target.mMineTv = Utils.findRequiredViewAsType(source, R.id.main_mine_tv, "field 'mMineTv'", TextView.class);
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.main_home_layout, "field 'mHomeLayout'", LinearLayout.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.main_info_layout, "field 'mInfoLayout'", LinearLayout.class);
    target.mMallLayout = Utils.findRequiredViewAsType(source, R.id.main_mall_layout, "field 'mMallLayout'", LinearLayout.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.main_message_layout, "field 'mMessageLayout'", LinearLayout.class);
    target.mMineLayout = Utils.findRequiredViewAsType(source, R.id.main_mine_layout, "field 'mMineLayout'", LinearLayout.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", LinearLayout.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tvRedPoint, "field 'tvRedPoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvExitVirtual = null;
    target.mHomeBtn = null;
    target.mInfoBtn = null;
    target.mMallBtn = null;
    target.mMineBtn = null;
    target.mMessageBtn = null;
    target.mHomeTv = null;
    target.mInfoTv = null;
    target.mMallTv = null;
    target.mMessageTv = null;
    target.mMineTv = null;
    target.mHomeLayout = null;
    target.mInfoLayout = null;
    target.mMallLayout = null;
    target.mMessageLayout = null;
    target.mMineLayout = null;
    target.mMenuLayout = null;
    target.tvRedPoint = null;
  }
}
