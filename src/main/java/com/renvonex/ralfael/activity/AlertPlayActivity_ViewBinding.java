/*
 * Looks up the views of AlertPlayActivity in a root view by id, checks each one against its
 * expected class, and assigns it to the matching activity field. unbind later sets those same
 * fields back to null. The views cover a title bar and a playback area with a SurfaceView and
 * loading state. They also cover a portrait control and operate bar, a full-screen title and
 * operate bar with direction and talk controls, and an area holding a WebView. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs.
 */
package com.renvonex.ralfael.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.widget.LoadingTextView;
import com.tencent.smtt.sdk.WebView;
import com.videogo.widget.CheckTextButton;

public class AlertPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private AlertPlayActivity target;

  @UiThread
  public AlertPlayActivity_ViewBinding(AlertPlayActivity target) {
    // Uses the window's decor view as the search root. A different root can be passed through the
    // two-argument constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertPlayActivity_ViewBinding(AlertPlayActivity target, View source) {
    this.target = target;

    // Each call throws when the id is not found under source or the view is not an instance of the
    // given class. A layout change that drops or retypes a view therefore fails here rather than
    // later. The quoted string only names the field in that error.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRealPlayPageLy = Utils.findRequiredViewAsType(source, R.id.realplay_page_layout, "field 'mRealPlayPageLy'", LinearLayout.class);
    // The loading state is made of a container, a tip text, a play icon and a LoadingTextView from
    // this app's widget package.
    target.mRealPlayLoadingRl = Utils.findRequiredViewAsType(source, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl'", RelativeLayout.class);
    target.mRealPlayTipTv = Utils.findRequiredViewAsType(source, R.id.realplay_tip_tv, "field 'mRealPlayTipTv'", TextView.class);
    target.mRealPlayPlayIv = Utils.findRequiredViewAsType(source, R.id.realplay_play_iv, "field 'mRealPlayPlayIv'", ImageView.class);
    target.mRealPlayPlayLoading = Utils.findRequiredViewAsType(source, R.id.realplay_loading, "field 'mRealPlayPlayLoading'", LoadingTextView.class);
    target.mRealPlayPlayPrivacyLy = Utils.findRequiredViewAsType(source, R.id.realplay_privacy_ly, "field 'mRealPlayPlayPrivacyLy'", LinearLayout.class);
    target.mRealPlayPlayRl = Utils.findRequiredViewAsType(source, R.id.realplay_play_rl, "field 'mRealPlayPlayRl'", RelativeLayout.class);
    // The field type must stay SurfaceView to pass the class check against the realplay_sv view.
    target.mRealPlaySv = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mRealPlaySv'", SurfaceView.class);
    target.mRealPlayPtzDirectionIv = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_direction_iv, "field 'mRealPlayPtzDirectionIv'", ImageView.class);
    // Bound as a LinearLayout although the field name ends in Rl. The class argument, not the
    // name, decides the check, and it must match the field's declared type.
    target.mRealPlayControlRl = Utils.findRequiredViewAsType(source, R.id.realplay_control_rl, "field 'mRealPlayControlRl'", LinearLayout.class);
    target.mRealPlayBtn = Utils.findRequiredViewAsType(source, R.id.realplay_play_btn, "field 'mRealPlayBtn'", ImageButton.class);
    target.mRealPlaySoundBtn = Utils.findRequiredViewAsType(source, R.id.realplay_sound_btn, "field 'mRealPlaySoundBtn'", ImageButton.class);
    target.mRealPlayFlowTv = Utils.findRequiredViewAsType(source, R.id.realplay_flow_tv, "field 'mRealPlayFlowTv'", TextView.class);
    target.mRealPlayQualityBtn = Utils.findRequiredViewAsType(source, R.id.realplay_quality_btn, "field 'mRealPlayQualityBtn'", Button.class);
    // Two CheckTextButton views from the com.videogo.widget package, one under each fullscreen id.
    target.mFullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen_button, "field 'mFullscreenButton'", CheckTextButton.class);
    target.mFullscreenFullButton = Utils.findRequiredViewAsType(source, R.id.fullscreen_full_button, "field 'mFullscreenFullButton'", CheckTextButton.class);
    // Field names do not always follow the ids. This bar is found by ezopen_realplay_operate_bar2,
    // and the buttons below use ids ending in 2, so renaming an id means editing the id here and
    // not the field.
    target.mRealPlayOperateBar = Utils.findRequiredViewAsType(source, R.id.ezopen_realplay_operate_bar2, "field 'mRealPlayOperateBar'", HorizontalScrollView.class);
    target.mRealPlayPtzBtnLy = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_btn_ly2, "field 'mRealPlayPtzBtnLy'", LinearLayout.class);
    target.mRealPlayTalkBtnLy = Utils.findRequiredViewAsType(source, R.id.realplay_talk_btn_ly2, "field 'mRealPlayTalkBtnLy'", LinearLayout.class);
    target.mRealPlaySslBtnLy = Utils.findRequiredViewAsType(source, R.id.realplay_ssl_btn_ly2, "field 'mRealPlaySslBtnLy'", LinearLayout.class);
    target.mRealPlayPtzBtn = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_btn2, "field 'mRealPlayPtzBtn'", ImageButton.class);
    target.mRealPlayTalkBtn = Utils.findRequiredViewAsType(source, R.id.realplay_talk_btn2, "field 'mRealPlayTalkBtn'", ImageButton.class);
    // The ssl control is bound as a Button, unlike the neighbouring ImageButtons, so its class
    // argument must follow the layout's view type.
    target.mRealPlaySslBtn = Utils.findRequiredViewAsType(source, R.id.realplay_ssl_btn2, "field 'mRealPlaySslBtn'", Button.class);
    target.mRealPlayPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.realplay_privacy_btn2, "field 'mRealPlayPrivacyBtn'", ImageButton.class);
    // From here the views carry realplay_full ids: a title bar, a back control, and a full operate
    // bar with its buttons.
    target.mRealPlayFullTitleLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_titlebar_layout, "field 'mRealPlayFullTitleLayout'", RelativeLayout.class);
    target.mFullTitleTv = Utils.findRequiredViewAsType(source, R.id.realplay_full_title_tv, "field 'mFullTitleTv'", TextView.class);
    target.mFullBackLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_back_layout, "field 'mFullBackLayout'", RelativeLayout.class);
    target.mFullBackIv = Utils.findRequiredViewAsType(source, R.id.realplay_full_back_iv, "field 'mFullBackIv'", ImageView.class);
    target.mRealPlayFullOperateBar = Utils.findRequiredViewAsType(source, R.id.realplay_full_operate_bar, "field 'mRealPlayFullOperateBar'", RelativeLayout.class);
    target.mRealPlayFullPlayBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_play_btn, "field 'mRealPlayFullPlayBtn'", ImageButton.class);
    target.mRealPlayFullSoundBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_sound_btn, "field 'mRealPlayFullSoundBtn'", ImageButton.class);
    target.mRealPlayFullTalkBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_talk_btn, "field 'mRealPlayFullTalkBtn'", ImageButton.class);
    target.mRealPlayFullPtzBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_ptz_btn, "field 'mRealPlayFullPtzBtn'", ImageButton.class);
    target.mRealPlayFullPtzAnimBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_ptz_anim_btn, "field 'mRealPlayFullPtzAnimBtn'", ImageButton.class);
    target.mRealPlayFullTalkAnimBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_talk_anim_btn, "field 'mRealPlayFullTalkAnimBtn'", ImageButton.class);
    target.mRealPlayFullAnimBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_anim_btn, "field 'mRealPlayFullAnimBtn'", ImageButton.class);
    target.mRealPlayFullAnimLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_anim_layout, "field 'mRealPlayFullAnimLayout'", RelativeLayout.class);
    target.mRealPlayFullPtzCtrlLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_ptz_control_layout, "field 'mRealPlayFullPtzCtrlLayout'", RelativeLayout.class);
    // The direction buttons are found by short ptz_ ids with no realplay prefix, while their
    // fields still use the RealPlayFull names.
    target.mRealPlayFullPtzCtrlLy = Utils.findRequiredViewAsType(source, R.id.ptz_control_ly, "field 'mRealPlayFullPtzCtrlLy'", LinearLayout.class);
    target.mRealPlayFullPtzTopBtn = Utils.findRequiredViewAsType(source, R.id.ptz_top_btn, "field 'mRealPlayFullPtzTopBtn'", ImageButton.class);
    target.mRealPlayFullPtzLeftBtn = Utils.findRequiredViewAsType(source, R.id.ptz_left_btn, "field 'mRealPlayFullPtzLeftBtn'", ImageButton.class);
    target.mRealPlayFullPtzRightBtn = Utils.findRequiredViewAsType(source, R.id.ptz_right_btn, "field 'mRealPlayFullPtzRightBtn'", ImageButton.class);
    target.mRealPlayFullPtzBottomBtn = Utils.findRequiredViewAsType(source, R.id.ptz_bottom_btn, "field 'mRealPlayFullPtzBottomBtn'", ImageButton.class);
    // The talk control container and the Button inside it.
    target.mRealPlayFullTalkCtrlLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_talk_control_layout, "field 'mRealPlayFullTalkCtrlLayout'", RelativeLayout.class);
    target.mRealPlayFullTalkControlBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_talk_control_btn, "field 'mRealPlayFullTalkControlBtn'", Button.class);
    // This is com.tencent.smtt.sdk.WebView, not android.webkit.WebView, so the view in the layout
    // must be that class for the check to pass.
    target.mGifShowWebView = Utils.findRequiredViewAsType(source, R.id.gif_webview, "field 'mGifShowWebView'", WebView.class);
    target.mDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.gif_device_name_tv, "field 'mDeviceNameTv'", TextView.class);
    target.mAlerTimeTv = Utils.findRequiredViewAsType(source, R.id.gif_alert_time_tv, "field 'mAlerTimeTv'", TextView.class);
    target.mGifCoverIv = Utils.findRequiredViewAsType(source, R.id.gif_cover_iv, "field 'mGifCoverIv'", ImageView.class);
    target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.gif_layout, "field 'mGifLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that this.target can be cleared before the fields are reset through the
    // saved reference.
    AlertPlayActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, in the same order, which releases the
    // activity's view references. A binding added above needs a matching reset line here.
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mRealPlayPageLy = null;
    target.mRealPlayLoadingRl = null;
    target.mRealPlayTipTv = null;
    target.mRealPlayPlayIv = null;
    target.mRealPlayPlayLoading = null;
    target.mRealPlayPlayPrivacyLy = null;
    target.mRealPlayPlayRl = null;
    target.mRealPlaySv = null;
    target.mRealPlayPtzDirectionIv = null;
    target.mRealPlayControlRl = null;
    target.mRealPlayBtn = null;
    target.mRealPlaySoundBtn = null;
    target.mRealPlayFlowTv = null;
    target.mRealPlayQualityBtn = null;
    target.mFullscreenButton = null;
    target.mFullscreenFullButton = null;
    target.mRealPlayOperateBar = null;
    target.mRealPlayPtzBtnLy = null;
    target.mRealPlayTalkBtnLy = null;
    target.mRealPlaySslBtnLy = null;
    target.mRealPlayPtzBtn = null;
    target.mRealPlayTalkBtn = null;
    target.mRealPlaySslBtn = null;
    target.mRealPlayPrivacyBtn = null;
    target.mRealPlayFullTitleLayout = null;
    target.mFullTitleTv = null;
    target.mFullBackLayout = null;
    target.mFullBackIv = null;
    target.mRealPlayFullOperateBar = null;
    target.mRealPlayFullPlayBtn = null;
    target.mRealPlayFullSoundBtn = null;
    target.mRealPlayFullTalkBtn = null;
    target.mRealPlayFullPtzBtn = null;
    target.mRealPlayFullPtzAnimBtn = null;
    target.mRealPlayFullTalkAnimBtn = null;
    target.mRealPlayFullAnimBtn = null;
    target.mRealPlayFullAnimLayout = null;
    target.mRealPlayFullPtzCtrlLayout = null;
    target.mRealPlayFullPtzCtrlLy = null;
    target.mRealPlayFullPtzTopBtn = null;
    target.mRealPlayFullPtzLeftBtn = null;
    target.mRealPlayFullPtzRightBtn = null;
    target.mRealPlayFullPtzBottomBtn = null;
    target.mRealPlayFullTalkCtrlLayout = null;
    target.mRealPlayFullTalkControlBtn = null;
    // Resetting the WebView field only drops this reference; nothing here stops or destroys the
    // WebView.
    target.mGifShowWebView = null;
    target.mDeviceNameTv = null;
    target.mAlerTimeTv = null;
    target.mGifCoverIv = null;
    target.mGifLayout = null;
  }
}
