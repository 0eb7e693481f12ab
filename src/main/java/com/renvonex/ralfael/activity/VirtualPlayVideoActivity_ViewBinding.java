/*
 * Binds VirtualPlayVideoActivity to its layout. The constructor looks up each required view by id,
 * fills the activity's five bound fields, and installs debouncing click listeners on eleven views
 * that all forward to target.onViewClicked. Each clicked view is kept in its own field so that
 * unbind can remove its listener. unbind clears the activity's fields and those references, and it
 * may run only once for each binding.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;

public class VirtualPlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private VirtualPlayVideoActivity target;

  /**
   * These click-view fields exist only so unbind can later detach each listener.
   */
  private View realPlayClickView;
  private View centerStopClickView;
  private View backLayoutClickView;
  private View realPlayBtnClickView;
  private View soundBtnClickView;
  private View qualityBtnClickView;
  private View fullscreenBtnClickView;
  private View ptzBtnLyClickView;
  private View talkBtnLyClickView;
  private View ptzBtnClickView;
  private View talkBtnClickView;

  /**
   * Uses the window's decor view as the root so the lookups search the whole activity;
   * setContentView must already have run.
   */
  @UiThread
  public VirtualPlayVideoActivity_ViewBinding(VirtualPlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualPlayVideoActivity_ViewBinding(final VirtualPlayVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.rl_realplay_play, "field 'mRealPlayBtn' and method 'onViewClicked'");
    target.mRealPlayBtn = Utils.castView(view, R.id.rl_realplay_play, "field 'mRealPlayBtn'", RelativeLayout.class);
    realPlayClickView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has processed the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCenterStop, "field 'ivCenterStop' and method 'onViewClicked'");
    target.ivCenterStop = Utils.castView(view, R.id.ivCenterStop, "field 'ivCenterStop'", ImageView.class);
    centerStopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // Views that have only a click handler get a listener and a kept reference, but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // realplay_play_btn and rl_realplay_play are separate views; onViewClicked gives both the same
    // play/pause toggle.
    view = Utils.findRequiredView(source, R.id.realplay_play_btn, "method 'onViewClicked'");
    realPlayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_sound_btn, "method 'onViewClicked'");
    soundBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_quality_btn, "method 'onViewClicked'");
    qualityBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscreen_button, "method 'onViewClicked'");
    fullscreenBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_ptz_btn_ly, "method 'onViewClicked'");
    ptzBtnLyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_talk_btn_ly, "method 'onViewClicked'");
    talkBtnLyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_ptz_btn, "method 'onViewClicked'");
    ptzBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_talk_btn, "method 'onViewClicked'");
    talkBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version so the listeners are still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    VirtualPlayVideoActivity target = this.target;
    // A second unbind fails fast instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a failure later in this method still leaves the binding marked
    // as cleared.
    this.target = null;

    target.mVideoView = null;
    target.tvTopName = null;
    target.mRealPlayBtn = null;
    target.ivCenterStop = null;
    target.pb = null;

    // Removing each listener breaks the chain from the view, through its anonymous listener, to
    // the captured activity.
    realPlayClickView.setOnClickListener(null);
    realPlayClickView = null;
    centerStopClickView.setOnClickListener(null);
    centerStopClickView = null;
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    realPlayBtnClickView.setOnClickListener(null);
    realPlayBtnClickView = null;
    soundBtnClickView.setOnClickListener(null);
    soundBtnClickView = null;
    qualityBtnClickView.setOnClickListener(null);
    qualityBtnClickView = null;
    fullscreenBtnClickView.setOnClickListener(null);
    fullscreenBtnClickView = null;
    ptzBtnLyClickView.setOnClickListener(null);
    ptzBtnLyClickView = null;
    talkBtnLyClickView.setOnClickListener(null);
    talkBtnLyClickView = null;
    ptzBtnClickView.setOnClickListener(null);
    ptzBtnClickView = null;
    talkBtnClickView.setOnClickListener(null);
    talkBtnClickView = null;
  }
}
