/*
 * Connects GuildBindWechatActivity's four view fields to the layout and sends clicks on
 * back_layout and btnSave to onViewClicked; unbind reverses both. The two clickable views are also
 * fields, so each is fetched once, cast to RelativeLayout and kept for removing its listener
 * later. tvTopName and ivQrCode are bound as fields only.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class GuildBindWechatActivity_ViewBinding implements Unbinder {
  private GuildBindWechatActivity target;

  private View view2131361874;

  private View view2131361920;

  @UiThread
  public GuildBindWechatActivity_ViewBinding(GuildBindWechatActivity target) {
    // Views are looked up under the decor view, so the content view must already be set. The
    // activity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuildBindWechatActivity_ViewBinding(final GuildBindWechatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onViewClicked'");
    target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    view2131361874 = view;
    // Each click passes through DebouncingOnClickListener before it reaches the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", RelativeLayout.class);
    view2131361920 = view;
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
    GuildBindWechatActivity target = this.target;
    // target is nulled first, so any later unbind throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.tvTopName = null;
    target.ivQrCode = null;
    target.btnSave = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, and then the
    // views themselves are released.
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131361920.setOnClickListener(null);
    view2131361920 = null;
  }
}
