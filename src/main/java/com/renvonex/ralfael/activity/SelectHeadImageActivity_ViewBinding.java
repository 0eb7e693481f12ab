/*
 * Binds SelectHeadImageActivity's two text views by id under a root view and clears them on
 * unbind. Construction looks up both views as required TextViews. unbind() nulls them and rejects
 * a second call.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class SelectHeadImageActivity_ViewBinding implements Unbinder {
  private SelectHeadImageActivity target;

  @UiThread
  public SelectHeadImageActivity_ViewBinding(SelectHeadImageActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHeadImageActivity_ViewBinding(SelectHeadImageActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView.
    target.mCaptureTv = Utils.findRequiredViewAsType(source, R.id.capture_tv, "field 'mCaptureTv'", TextView.class);
    target.mSelectPicTv = Utils.findRequiredViewAsType(source, R.id.selectpicture_tv, "field 'mSelectPicTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHeadImageActivity target = this.target;
    // Clearing target first makes any repeat unbind() throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaptureTv = null;
    target.mSelectPicTv = null;
  }
}
