/*
 * Connects FocusDevicesListActivity's annotated fields and its back-click handler to views in the
 * layout, and undoes both on unbind. The one-argument constructor looks up the views under the
 * window's decor view. A view that is missing or of the wrong type fails at bind time with a
 * message naming the field or method.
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
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;

public class FocusDevicesListActivity_ViewBinding implements Unbinder {
  private FocusDevicesListActivity target;

  /**
   * Holds the back view so that unbind can detach its click listener.
   */
  private View view2131361874;

  @UiThread
  public FocusDevicesListActivity_ViewBinding(FocusDevicesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusDevicesListActivity_ViewBinding(final FocusDevicesListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.device_listview, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view2131361874 = view;
    // Clicks reach onViewClicked only through DebouncingOnClickListener, which drops a click
    // arriving before the previous one has been handled.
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
    FocusDevicesListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopName = null;
    target.mListView = null;

    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}
