/*
 * Binds SetSceneActivity's five views and sends clicks on four of them to onViewClicked. Each
 * clickable view is looked up once, cast into its field, kept in its own field and given a
 * debouncing listener. unbind() nulls the activity fields, removes those four listeners and
 * rejects a second call.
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

public class SetSceneActivity_ViewBinding implements Unbinder {
  private SetSceneActivity target;

  /**
   * These four fields keep the clicked views so that unbind() can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131361874;

  private View view2131362309;

  private View view2131362323;

  private View view2131361917;

  @UiThread
  public SetSceneActivity_ViewBinding(SetSceneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSceneActivity_ViewBinding(final SetSceneActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done separately so the same found view can also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'onViewClicked'");
    target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    view2131361874 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound for display only and gets no listener.
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBedRoom, "field 'ivBedRoom' and method 'onViewClicked'");
    target.ivBedRoom = Utils.castView(view, R.id.ivBedRoom, "field 'ivBedRoom'", ImageView.class);
    view2131362309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLivingRoom, "field 'ivLivingRoom' and method 'onViewClicked'");
    target.ivLivingRoom = Utils.castView(view, R.id.ivLivingRoom, "field 'ivLivingRoom'", ImageView.class);
    view2131362323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", RelativeLayout.class);
    view2131361917 = view;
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
    SetSceneActivity target = this.target;
    // A second unbind() fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.tvTopName = null;
    target.ivBedRoom = null;
    target.ivLivingRoom = null;
    target.btnNext = null;

    // Detaching the listeners drops their references to the activity held by the anonymous
    // classes. Nulling the stored views then releases the views themselves.
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131362309.setOnClickListener(null);
    view2131362309 = null;
    view2131362323.setOnClickListener(null);
    view2131362323 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
  }
}
