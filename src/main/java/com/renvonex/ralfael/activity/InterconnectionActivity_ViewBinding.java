/*
 * Binds InterconnectionActivity's three display views by id and sends clicks on the back layout
 * and the unbind text to its onViewClicked, which tells them apart by id. The one-argument
 * constructor searches from the window's decor view. Every lookup is required, so a missing id or
 * a view of the wrong type throws at bind time. unbind nulls the target first, so a second call
 * throws IllegalStateException.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvonex.ralfael.R;

public class InterconnectionActivity_ViewBinding implements Unbinder {
  private InterconnectionActivity target;

  /**
   * The back layout view, held only so unbind can remove its click listener.
   */
  private View view2131361874;

  /**
   * The unbind text view, held for the same reason; the activity has no field for it.
   */
  private View view2131362941;

  @UiThread
  public InterconnectionActivity_ViewBinding(InterconnectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterconnectionActivity_ViewBinding(final InterconnectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.headimgRiv = Utils.findRequiredViewAsType(source, R.id.headimg_riv, "field 'headimgRiv'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131361874 = view;
    // A debouncing listener passes each back click on to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUnbind, "method 'onViewClicked'");
    view2131362941 = view;
    // Clicks on the unbind text take the same path, and onViewClicked opens the confirm dialog.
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
    InterconnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity with no references to its views.
    target.tvTopName = null;
    target.headimgRiv = null;
    target.tvName = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // released activity.
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131362941.setOnClickListener(null);
    view2131362941 = null;
  }
}
