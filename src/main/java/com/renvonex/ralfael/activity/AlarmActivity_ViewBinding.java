/*
 * Binds the six views AlarmActivity uses to its fields by resource id and clears them again in
 * unbind. Each lookup is required, so a missing id or a wrong view type throws, and a second
 * unbind throws because the target is already null.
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

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    // Uses the decor view as the source, so binding only works once the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvGoVideo = Utils.findRequiredViewAsType(source, R.id.tvGoVideo, "field 'tvGoVideo'", TextView.class);
    target.tvIknow = Utils.findRequiredViewAsType(source, R.id.tvIknow, "field 'tvIknow'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // A repeated call fails here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled so the activity no longer references its views after unbinding.
    target.tvTime = null;
    target.tvGoVideo = null;
    target.tvIknow = null;
    target.ivPic = null;
    target.parentView = null;
    target.tvContent = null;
  }
}
