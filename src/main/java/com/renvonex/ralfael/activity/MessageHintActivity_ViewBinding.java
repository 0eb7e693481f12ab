/*
 * ButterKnife binding for MessageHintActivity: it looks up the two check-mark images and assigns
 * them to the activity. It attaches click listeners to the back button and the two option rows,
 * and each listener forwards to onViewClicked. The three clickable views are stored so that unbind
 * can detach their listeners after clearing the image fields.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class MessageHintActivity_ViewBinding implements Unbinder {
  private MessageHintActivity target;

  /**
   * These three fields keep back_iv, llSlight and llIntensity so unbind can remove the listeners
   * set on them.
   */
  private View view2131361873;

  private View view2131362414;

  private View view2131362399;

  @UiThread
  public MessageHintActivity_ViewBinding(MessageHintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageHintActivity_ViewBinding(final MessageHintActivity target, View source) {
    this.target = target;

    View view;
    target.ivSlightSelect = Utils.findRequiredViewAsType(source, R.id.ivSlightSelect, "field 'ivSlightSelect'", ImageView.class);
    target.ivIntensitySelect = Utils.findRequiredViewAsType(source, R.id.ivIntensitySelect, "field 'ivIntensitySelect'", ImageView.class);
    // findRequiredView fails if the id is absent; the description string names the method that
    // needs the view in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131361873 = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding;
    // onViewClicked tells the three views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSlight, "method 'onViewClicked'");
    view2131362414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIntensity, "method 'onViewClicked'");
    view2131362399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageHintActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSlightSelect = null;
    target.ivIntensitySelect = null;

    // Removing the listeners drops their references to the activity, which each listener holds
    // through the final target parameter.
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131362414.setOnClickListener(null);
    view2131362414 = null;
    view2131362399.setOnClickListener(null);
    view2131362399 = null;
  }
}
