/*
 * Fills MoreButtonActivity's eight @BindView fields by finding each id under a root view and
 * casting it to the field's type, and nulls them on unbind. The one-argument constructor roots the
 * lookup at the window's decor view, so the layout must already be set. A missing or mistyped view
 * makes findRequiredViewAsType throw with the quoted field name.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MoreButtonActivity_ViewBinding implements Unbinder {
  private MoreButtonActivity target;

  @UiThread
  public MoreButtonActivity_ViewBinding(MoreButtonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreButtonActivity_ViewBinding(MoreButtonActivity target, View source) {
    this.target = target;

    target.mTalkIv = Utils.findRequiredViewAsType(source, R.id.talk_iv, "field 'mTalkIv'", ImageView.class);
    target.mFallTv = Utils.findRequiredViewAsType(source, R.id.fall_tv, "field 'mFallTv'", TextView.class);
    target.mTalkTv = Utils.findRequiredViewAsType(source, R.id.talk_tv, "field 'mTalkTv'", TextView.class);
    target.mFallIv = Utils.findRequiredViewAsType(source, R.id.fall_iv, "field 'mFallIv'", ImageView.class);
    target.mTalkLayout = Utils.findRequiredViewAsType(source, R.id.talk_layout, "field 'mTalkLayout'", LinearLayout.class);
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mFallLayout = Utils.findRequiredViewAsType(source, R.id.fall_layout, "field 'mFallLayout'", LinearLayout.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'mSettingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreButtonActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are cleared.
    this.target = null;

    target.mTalkIv = null;
    target.mFallTv = null;
    target.mTalkTv = null;
    target.mFallIv = null;
    target.mTalkLayout = null;
    target.mHistoryLayout = null;
    target.mFallLayout = null;
    target.mSettingLayout = null;
  }
}
