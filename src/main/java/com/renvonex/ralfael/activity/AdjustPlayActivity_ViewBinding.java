/*
 * Binds every view that AdjustPlayActivity works with. The constructor looks up each one by its
 * resource id inside a source view and writes it straight into the matching field of the activity,
 * and unbind later sets all of those fields back to null. The one-argument constructor uses the
 * window's decor view as the source, so it only finds views once the activity's layout has been
 * set. Because the fields are assigned directly from this class, none of them can be private in
 * the activity. A binding is single-use: after unbind the stored target is null, and a second
 * unbind throws.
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
import com.renvonex.ralfael.widget.VideoControlView;
import com.videogo.widget.CheckTextButton;

import pl.droidsonroids.gif.GifImageView;

public class AdjustPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set in the constructor and cleared by
   * unbind, which uses its null value to detect a repeated call.
   */
  private AdjustPlayActivity target;

  @UiThread
  public AdjustPlayActivity_ViewBinding(AdjustPlayActivity target) {
    // Delegates with the window's decor view, the root above the content view, so any id in the
    // layout passed to setContentView can be found. If this runs before that layout is set, the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdjustPlayActivity_ViewBinding(AdjustPlayActivity target, View source) {
    // The target is stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class.
    // ButterKnife's required variant throws IllegalStateException if the id is absent or the view
    // has another type, and the quoted field text names the field in that message. So a layout
    // lacking any one of these ids stops the whole binding, and no lookup after the failing one
    // runs.
    target.mRealExampleTv = Utils.findRequiredViewAsType(source, R.id.click_example_tv, "field 'mRealExampleTv'", TextView.class);
    target.mRealExampleIv = Utils.findRequiredViewAsType(source, R.id.click_example_iv, "field 'mRealExampleIv'", ImageView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mRealPlayPageLy = Utils.findRequiredViewAsType(source, R.id.realplay_page_layout, "field 'mRealPlayPageLy'", LinearLayout.class);
    // These are the loading and tip views for the inline player: the overlay layout, its tip text,
    // the play icon and the LoadingTextView from the app's widget package.
    target.mRealPlayLoadingRl = Utils.findRequiredViewAsType(source, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl'", RelativeLayout.class);
    target.mRealPlayTipTv = Utils.findRequiredViewAsType(source, R.id.realplay_tip_tv, "field 'mRealPlayTipTv'", TextView.class);
    target.mRealPlayPlayIv = Utils.findRequiredViewAsType(source, R.id.realplay_play_iv, "field 'mRealPlayPlayIv'", ImageView.class);
    target.mRealPlayPlayLoading = Utils.findRequiredViewAsType(source, R.id.realplay_loading, "field 'mRealPlayPlayLoading'", LoadingTextView.class);
    target.mRealPlayPlayPrivacyLy = Utils.findRequiredViewAsType(source, R.id.realplay_privacy_ly, "field 'mRealPlayPlayPrivacyLy'", LinearLayout.class);
    target.mRealPlayPlayRl = Utils.findRequiredViewAsType(source, R.id.realplay_play_rl, "field 'mRealPlayPlayRl'", RelativeLayout.class);
    // The field is typed as SurfaceView so the activity can use it as one without a cast.
    target.mRealPlaySv = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mRealPlaySv'", SurfaceView.class);
    target.mRealPlayPtzDirectionIv = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_direction_iv, "field 'mRealPlayPtzDirectionIv'", ImageView.class);
    target.mRealPlayControlRl = Utils.findRequiredViewAsType(source, R.id.realplay_control_rl, "field 'mRealPlayControlRl'", LinearLayout.class);
    target.mRealPlayBtn = Utils.findRequiredViewAsType(source, R.id.realplay_play_btn, "field 'mRealPlayBtn'", ImageButton.class);
    target.mRealPlaySoundBtn = Utils.findRequiredViewAsType(source, R.id.realplay_sound_btn, "field 'mRealPlaySoundBtn'", ImageButton.class);
    target.mRealPlayFlowTv = Utils.findRequiredViewAsType(source, R.id.realplay_flow_tv, "field 'mRealPlayFlowTv'", TextView.class);
    target.mRealPlayQualityBtn = Utils.findRequiredViewAsType(source, R.id.realplay_quality_btn, "field 'mRealPlayQualityBtn'", Button.class);
    // Both fullscreen toggles are CheckTextButton views from the com.videogo widget package, so
    // the cast fails if the layout declares them with another class.
    target.mFullscreenButton = Utils.findRequiredViewAsType(source, R.id.fullscreen_button, "field 'mFullscreenButton'", CheckTextButton.class);
    target.mFullscreenFullButton = Utils.findRequiredViewAsType(source, R.id.fullscreen_full_button, "field 'mFullscreenFullButton'", CheckTextButton.class);
    // From here down to the privacy button, the ids end in 2 while the field names do not. The id,
    // not the field name, decides which view each field gets, so renaming an id in the layout
    // means changing it here as well.
    target.mRealPlayOperateBar = Utils.findRequiredViewAsType(source, R.id.ezopen_realplay_operate_bar2, "field 'mRealPlayOperateBar'", HorizontalScrollView.class);
    target.mRealPlayPtzBtnLy = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_btn_ly2, "field 'mRealPlayPtzBtnLy'", LinearLayout.class);
    target.mRealPlayTalkBtnLy = Utils.findRequiredViewAsType(source, R.id.realplay_talk_btn_ly2, "field 'mRealPlayTalkBtnLy'", LinearLayout.class);
    target.mRealPlaySslBtnLy = Utils.findRequiredViewAsType(source, R.id.realplay_ssl_btn_ly2, "field 'mRealPlaySslBtnLy'", LinearLayout.class);
    target.mRealPlayPtzBtn = Utils.findRequiredViewAsType(source, R.id.realplay_ptz_btn2, "field 'mRealPlayPtzBtn'", ImageButton.class);
    target.mRealPlayTalkBtn = Utils.findRequiredViewAsType(source, R.id.realplay_talk_btn2, "field 'mRealPlayTalkBtn'", ImageButton.class);
    // Unlike its neighbours, this button is bound as a plain Button rather than an ImageButton, so
    // the layout element must be a Button or a subclass of it.
    target.mRealPlaySslBtn = Utils.findRequiredViewAsType(source, R.id.realplay_ssl_btn2, "field 'mRealPlaySslBtn'", Button.class);
    target.mRealPlayPrivacyBtn = Utils.findRequiredViewAsType(source, R.id.realplay_privacy_btn2, "field 'mRealPlayPrivacyBtn'", ImageButton.class);
    // The views for the full-screen title bar, its title text and its back control follow.
    target.mRealPlayFullTitleLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_titlebar_layout, "field 'mRealPlayFullTitleLayout'", RelativeLayout.class);
    target.mFullTitleTv = Utils.findRequiredViewAsType(source, R.id.realplay_full_title_tv, "field 'mFullTitleTv'", TextView.class);
    target.mFullBackLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_back_layout, "field 'mFullBackLayout'", RelativeLayout.class);
    target.mFullBackIv = Utils.findRequiredViewAsType(source, R.id.realplay_full_back_iv, "field 'mFullBackIv'", ImageView.class);
    // These are the full-screen operate bar and its buttons; the ones named Anim are separate
    // ImageButtons with their own ids, not states of the plain ones.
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
    // The direction pad is looked up by ids without the realplay prefix (ptz_control_ly and the
    // four ptz_*_btn ids). Each must be unique in the layout, because a lookup by id yields only
    // one view.
    target.mRealPlayFullPtzCtrlLy = Utils.findRequiredViewAsType(source, R.id.ptz_control_ly, "field 'mRealPlayFullPtzCtrlLy'", LinearLayout.class);
    target.mRealPlayFullPtzTopBtn = Utils.findRequiredViewAsType(source, R.id.ptz_top_btn, "field 'mRealPlayFullPtzTopBtn'", ImageButton.class);
    target.mRealPlayFullPtzLeftBtn = Utils.findRequiredViewAsType(source, R.id.ptz_left_btn, "field 'mRealPlayFullPtzLeftBtn'", ImageButton.class);
    target.mRealPlayFullPtzRightBtn = Utils.findRequiredViewAsType(source, R.id.ptz_right_btn, "field 'mRealPlayFullPtzRightBtn'", ImageButton.class);
    target.mRealPlayFullPtzBottomBtn = Utils.findRequiredViewAsType(source, R.id.ptz_bottom_btn, "field 'mRealPlayFullPtzBottomBtn'", ImageButton.class);
    target.mRealPlayFullTalkCtrlLayout = Utils.findRequiredViewAsType(source, R.id.realplay_full_talk_control_layout, "field 'mRealPlayFullTalkCtrlLayout'", RelativeLayout.class);
    target.mRealPlayFullTalkControlBtn = Utils.findRequiredViewAsType(source, R.id.realplay_full_talk_control_btn, "field 'mRealPlayFullTalkControlBtn'", Button.class);
    // From here the field names follow another naming style, but they are bound the same way, and
    // most of the ids below match their field names exactly.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'mBackLayout'", RelativeLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvTalkHint = Utils.findRequiredViewAsType(source, R.id.tvTalkHint, "field 'tvTalkHint'", TextView.class);
    target.rlFull = Utils.findRequiredViewAsType(source, R.id.rlFull, "field 'rlFull'", RelativeLayout.class);
    target.llFullControl = Utils.findRequiredViewAsType(source, R.id.llFullControl, "field 'llFullControl'", LinearLayout.class);
    target.ibFullChooseTalk = Utils.findRequiredViewAsType(source, R.id.ibFullChooseTalk, "field 'ibFullChooseTalk'", ImageButton.class);
    target.ibFullChooseMove = Utils.findRequiredViewAsType(source, R.id.ibFullChooseMove, "field 'ibFullChooseMove'", ImageButton.class);
    target.ibFullChoosePlay = Utils.findRequiredViewAsType(source, R.id.ibFullChoosePlay, "field 'ibFullChoosePlay'", ImageButton.class);
    target.ibFullChooseMute = Utils.findRequiredViewAsType(source, R.id.ibFullChooseMute, "field 'ibFullChooseMute'", ImageButton.class);
    target.tvFullChooseDefinition = Utils.findRequiredViewAsType(source, R.id.tvFullChooseDefinition, "field 'tvFullChooseDefinition'", TextView.class);
    target.rlFullTalkAndMove = Utils.findRequiredViewAsType(source, R.id.rlFullTalkAndMove, "field 'rlFullTalkAndMove'", RelativeLayout.class);
    // VideoControlView comes from the app's widget package, and the field is typed to it so its
    // own methods can be called without a cast.
    target.fullVideoControlView = Utils.findRequiredViewAsType(source, R.id.fullVideoControlView, "field 'fullVideoControlView'", VideoControlView.class);
    target.ibFullTalk = Utils.findRequiredViewAsType(source, R.id.ibFullTalk, "field 'ibFullTalk'", ImageButton.class);
    target.ibFullControlClose = Utils.findRequiredViewAsType(source, R.id.ibFullControlClose, "field 'ibFullControlClose'", ImageButton.class);
    target.llFullTalkHint = Utils.findRequiredViewAsType(source, R.id.llFullTalkHint, "field 'llFullTalkHint'", LinearLayout.class);
    // GifImageView is from the pl.droidsonroids gif library, so the layout must declare that class
    // for the cast to succeed.
    target.ivFullTalkPopGif = Utils.findRequiredViewAsType(source, R.id.ivFullTalkPopGif, "field 'ivFullTalkPopGif'", GifImageView.class);
    target.rlRealplayPlay = Utils.findRequiredViewAsType(source, R.id.rl_realplay_play, "field 'rlRealplayPlay'", RelativeLayout.class);
    // This is the last lookup. If any earlier one threw, the failing field and every field after
    // it stay unset.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's fields can
    // still be nulled through it below.
    AdjustPlayActivity target = this.target;
    // A second call, or any call after the binding was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binding no longer holds on to the activity.
    this.target = null;

    // Every field set in the constructor is nulled so the activity stops referencing its views.
    // After this, any code in the activity that reads one of these fields gets null.
    target.mRealExampleTv = null;
    target.mRealExampleIv = null;
    target.mTitleLayout = null;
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
    target.mBackLayout = null;
    target.tvDeviceName = null;
    target.tvTalkHint = null;
    target.rlFull = null;
    target.llFullControl = null;
    target.ibFullChooseTalk = null;
    target.ibFullChooseMove = null;
    target.ibFullChoosePlay = null;
    target.ibFullChooseMute = null;
    target.tvFullChooseDefinition = null;
    target.rlFullTalkAndMove = null;
    target.fullVideoControlView = null;
    target.ibFullTalk = null;
    target.ibFullControlClose = null;
    target.llFullTalkHint = null;
    target.ivFullTalkPopGif = null;
    target.rlRealplayPlay = null;
    // This list mirrors the constructor. A field added there must also be cleared here, or it
    // keeps its view after unbind.
    target.mBackBtn = null;
  }
}
