/*
 * Runs a live view of one camera of a RalfaelDevice through an EZPlayer. It has portrait and
 * landscape control layouts, picture-quality switching, pan-tilt (PTZ) control, push-to-talk and
 * pinch zoom. On creation it reads the device from the launching intent and asks the server
 * whether this user may play. prepareRealPlay, which starts the stream, is called from the permit
 * callback or from a successful verification result. The player reports progress, success and
 * failure as messages to mHandler, which handleMessage turns into UI states, while mStatus decides
 * which actions each tap may take. The shared flags mIsOnTalk and mIsOnPtz, together with
 * mOrientation, decide which overlay or popup each state change shows. PTZ commands and quality
 * changes run on new threads and report back through the handler.
 */
package com.renvonex.ralfael.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.video.VideoLevelReq;
import com.renvonex.ralfael.api.video.VideoPermitReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.DataManager;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ScreenOrientationHelper;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.util.VerifyCodeInput;
import com.renvonex.ralfael.widget.LoadingTextView;
import com.renvonex.ralfael.widget.VideoControlView;
import com.renvonex.ralfael.widget.WaitDialog;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.videogo.widget.RingView;

import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements SurfaceHolder.Callback so the player gets the surface once it exists and loses it
 * when it is destroyed. Implements Handler.Callback because mHandler is built with this activity
 * as its callback, so every message sent to mHandler ends in handleMessage.
 */
public class AdjustPlayActivity extends SlidingActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, Handler.Callback, VerifyCodeInput.VerifyCodeInputListener {

    private static final String TAG = "AdjustPlayActivity";

    /**
     * Message codes that this activity sends to mHandler or handles there. handleMessage also
     * switches on the literal codes 100 to 127, and all of them are case labels of one switch, so
     * a clashing value would fail to compile as a duplicate case label.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;

    public static final int MSG_AUTO_START_PLAY = 202;

    public static final int MSG_CLOSE_PTZ_PROMPT = 203;

    public static final int MSG_HIDE_PTZ_DIRECTION = 204;

    public static final int MSG_HIDE_PAGE_ANIM = 205;

    public static final int MSG_PLAY_UI_REFRESH = 206;

    public static final int MSG_PREVIEW_START_PLAY = 207;

    /**
     * Length in milliseconds of every slide animation that startFullBtnAnim starts, whether a talk
     * or PTZ mode is opening or closing.
     */
    private static final int ANIMATION_DURING_TIME = 500;

    /**
     * Sent by the quality-change thread when the SDK call succeeds. handleMessage then refreshes
     * the labels, may restart playback, and afterwards saves the new level on the server.
     */
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;

    /**
     * Handled by rotating to portrait, updating the bars, stopping playback and showing a dialog
     * whose only button leaves through onBackPressed.
     */
    public static final int MSG_PLAY_TIME_OUT = 400;

    /**
     * Request code for the verification screen. onActivityResult treats RESULT_OK with this code
     * as a granted permit, and it finishes the activity for any result other than RESULT_OK.
     */
    private static final int REQ_PERMIT_PLAY = 12;

    /**
     * Cleared and hidden by hidePageAnim and by handlePlayFail, and both of them check it for null
     * before touching it.
     */
    private ImageView mPageAnimIv = null;
    /**
     * Non-cancelable wait dialog shown in onCreate. Both the success branch and the error branch
     * of the permit request dismiss it.
     */
    private Dialog mLoadDialog;
    private AnimationDrawable mPageAnimDrawable = null;
    /**
     * Shown with a message while a quality change runs on its worker thread. The success handler
     * and the failure handler both dismiss it.
     */
    private WaitDialog mWaitDialog = null;
    /**
     * Each popup field is non-null only while its window is open. The close methods dismiss the
     * window and null the field, and the quality and PTZ dismiss listeners null it as well.
     */
    private PopupWindow mQualityPopupWindow = null;
    private PopupWindow mPtzPopupWindow = null;
    private PopupWindow mTalkPopupWindow = null;
    /**
     * Set when the talk popup is inflated and cleared by every closeTalkPopupWindow call. The
     * posted radius setup checks it, so it does nothing if the popup closed before the post ran.
     */
    private RingView mTalkRingView = null;
    /**
     * Latest surface holder. startRealPlay hands it to the player, and surfaceDestroyed sets it to
     * null.
     */
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Visible display frame, captured once on the first layout pass. Its top edge is used as the
     * status bar height when the PTZ popup is sized.
     */
    private Rect mRealPlayRect = null;
    /**
     * Created in initData on the main thread with this activity as callback. The player and the
     * worker threads post to it, and onDestroy removes the known delayed messages and then nulls
     * it.
     */
    private Handler mHandler = null;
    /**
     * Created lazily by the first startRealPlay and then reused. Most UI actions return early
     * while it is still null.
     */
    private EZPlayer mEZPlayer = null;
    private RalfaelDevice ralfaelDevice = null;
    /**
     * Zero-based camera index. It keeps its initial 0 in this class, and saveVideoLevel sends it
     * to the server as cameraIndex + 1.
     */
    private int cameraIndex = 0;
    private Button mTalkBackControlBtn = null;
    private int mStatus = 0;//0:init 1:loading 2:stopped 3:playing 4:stopped in background
    /**
     * Scale last applied by setPlayScaleUI. A value of 1.0 means the whole picture is shown with
     * no display region set.
     */
    private float mPlayScale = 1.0f;
    /**
     * Picture height divided by width. 0.5625 equals 9/16, and handlePlaySuccess sets it back to
     * the same value.
     */
    private float mRealRatio = 0.5625f;
    /**
     * Copy of the last configuration orientation. onConfigurationChanged updates it before any
     * layout method reads it.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private int mForceOrientation = 0; // 强制横竖屏设置：0:不设置,1:竖屏,2:横屏
    //统计数据
    private Date startPlayTime = new Date();
    /**
     * Set to the current time when a back press stops playback in portrait.
     */
    private Date stopPlayTime = new Date();
    private boolean mIsCountTime = false;
    private boolean mIsPermitPlay = false;

    /**
     * True from a talk start until handleVoiceTalkStoped runs. While it is set, updateOrientation
     * follows the talk rule and the landscape bars stay hidden.
     */
    private boolean mIsOnTalk = false;
    /**
     * True while the portrait PTZ popup or the landscape PTZ controls are active.
     * closePtzPopupWindow and setFullPtzStopUI clear it.
     */
    private boolean mIsOnPtz = false;
    /**
     * The user's sound choice. It is applied to the player after playback starts and again after a
     * talk session ends, because starting talk closes the sound.
     */
    private boolean mIsSoundOpen = true;
    /**
     * Scale of the zoom gesture in progress, or 0 when there is none. startZoom restarts it
     * whenever the scale crosses the 1.01 threshold in either direction.
     */
    private float mZoomScale = 0;
    /**
     * Cumulative stream byte count at the last reading. checkRealPlayFlow subtracts it to get the
     * bytes received since then, and stopRealPlay resets it to 0.
     */
    private long mStreamFlow = 0;
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;//当前视频质量模式，开始页面默认为高清

    /**
     * Set back to 0 each time the controls are shown. updateRealPlayUI hides the controls when it
     * equals 5.
     */
    private int mControlDisplaySec = 0;
    /**
     * Window position of the button a landscape slide animation starts from, while mEndXy holds
     * the target 20 dp from the left at the same height. The closing animations pass the two
     * arrays in reverse order, so both must still hold the values written when the mode opened.
     */
    private int[] mStartXy = new int[2];
    private int[] mEndXy = new int[2];
    private ScreenOrientationHelper mScreenOrientationHelper;
    /**
     * Registered in initData for screen-off and user-present broadcasts and unregistered in
     * onDestroy. It stays null when initData returned early for a missing device.
     */
    private RealPlayBroadcastReceiver mBroadcastReceiver = null;

    /**
     * ButterKnife.bind in onCreate binds these views. initOperateBarUI later points several
     * operate-bar fields at views with other ids, so those fields do not stay on the ids named in
     * their annotations.
     */
    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    @BindView(R.id.titlebar_layout)
    RelativeLayout mTitleLayout;

    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.rl_realplay_play)
    RelativeLayout rlRealplayPlay;
    @BindView(R.id.realplay_play_iv)
    ImageView mRealPlayPlayIv;
    @BindView(R.id.click_example_tv)
    TextView mRealExampleTv;
    @BindView(R.id.click_example_iv)
    ImageView mRealExampleIv;
    @BindView(R.id.realplay_sv)
    SurfaceView mRealPlaySv;

    @BindView(R.id.realplay_loading_rl)
    RelativeLayout mRealPlayLoadingRl;
    @BindView(R.id.realplay_tip_tv)
    TextView mRealPlayTipTv;
    @BindView(R.id.realplay_privacy_ly)
    LinearLayout mRealPlayPlayPrivacyLy;
    @BindView(R.id.realplay_loading)
    LoadingTextView mRealPlayPlayLoading;

    @BindView(R.id.realplay_page_layout)
    LinearLayout mRealPlayPageLy;


    @BindView(R.id.realplay_ptz_direction_iv)
    ImageView mRealPlayPtzDirectionIv;


    @BindView(R.id.realplay_control_rl)
    LinearLayout mRealPlayControlRl;

    @BindView(R.id.realplay_play_btn)
    ImageButton mRealPlayBtn;

    @BindView(R.id.realplay_flow_tv)
    TextView mRealPlayFlowTv;

    @BindView(R.id.realplay_quality_btn)
    Button mRealPlayQualityBtn;

    @BindView(R.id.realplay_play_rl)
    RelativeLayout mRealPlayPlayRl;

    /**
     * Bound to the second operate bar. initOperateBarUI replaces it with the first bar, hiding
     * this one and showing that one.
     */
    @BindView(R.id.ezopen_realplay_operate_bar2)
    HorizontalScrollView mRealPlayOperateBar;


    @BindView(R.id.realplay_ptz_btn_ly2)
    LinearLayout mRealPlayPtzBtnLy;

    @BindView(R.id.realplay_ptz_btn2)
    ImageButton mRealPlayPtzBtn;

    @BindView(R.id.realplay_talk_btn_ly2)
    LinearLayout mRealPlayTalkBtnLy;

    @BindView(R.id.realplay_talk_btn2)
    ImageButton mRealPlayTalkBtn;

    @BindView(R.id.realplay_sound_btn)
    ImageButton mRealPlaySoundBtn;


    @BindView(R.id.realplay_privacy_btn2)
    ImageButton mRealPlayPrivacyBtn;

    @BindView(R.id.realplay_ssl_btn_ly2)
    LinearLayout mRealPlaySslBtnLy;

    @BindView(R.id.realplay_ssl_btn2)
    Button mRealPlaySslBtn;

    @BindView(R.id.realplay_full_operate_bar)
    RelativeLayout mRealPlayFullOperateBar;
    @BindView(R.id.realplay_full_back_iv)
    ImageView mFullBackIv;

    @BindView(R.id.realplay_full_back_layout)
    RelativeLayout mFullBackLayout;

    @BindView(R.id.realplay_full_title_tv)
    TextView mFullTitleTv;

    @BindView(R.id.realplay_full_anim_layout)
    RelativeLayout mRealPlayFullAnimLayout;

    @BindView(R.id.realplay_full_anim_btn)
    ImageButton mRealPlayFullAnimBtn;

    @BindView(R.id.realplay_full_titlebar_layout)
    RelativeLayout mRealPlayFullTitleLayout;

    @BindView(R.id.fullscreen_button)
    CheckTextButton mFullscreenButton;

    @BindView(R.id.fullscreen_full_button)
    CheckTextButton mFullscreenFullButton;

    @BindView(R.id.realplay_full_play_btn)
    ImageButton mRealPlayFullPlayBtn;

    @BindView(R.id.realplay_full_sound_btn)
    ImageButton mRealPlayFullSoundBtn;

    @BindView(R.id.realplay_full_ptz_btn)
    ImageButton mRealPlayFullPtzBtn;

    @BindView(R.id.realplay_full_talk_btn)
    ImageButton mRealPlayFullTalkBtn;

    @BindView(R.id.realplay_full_ptz_anim_btn)
    ImageButton mRealPlayFullPtzAnimBtn;

    @BindView(R.id.realplay_full_talk_anim_btn)
    ImageButton mRealPlayFullTalkAnimBtn;

    @BindView(R.id.realplay_full_ptz_control_layout)
    RelativeLayout mRealPlayFullPtzCtrlLayout;

    @BindView(R.id.ptz_bottom_btn)
    ImageButton mRealPlayFullPtzBottomBtn;

    @BindView(R.id.ptz_left_btn)
    ImageButton mRealPlayFullPtzLeftBtn;

    @BindView(R.id.ptz_right_btn)
    ImageButton mRealPlayFullPtzRightBtn;

    @BindView(R.id.ptz_top_btn)
    ImageButton mRealPlayFullPtzTopBtn;

    @BindView(R.id.ptz_control_ly)
    LinearLayout mRealPlayFullPtzCtrlLy;

    @BindView(R.id.realplay_full_talk_control_layout)
    RelativeLayout mRealPlayFullTalkCtrlLayout;

    @BindView(R.id.realplay_full_talk_control_btn)
    Button mRealPlayFullTalkControlBtn;

    @BindView(R.id.tvFullChooseDefinition)
    TextView tvFullChooseDefinition;
    /**
     * Landscape direction pad. Its listener is the VideoControlClick that initData creates, and
     * the pad inside the portrait PTZ popup shares the same listener.
     */
    @BindView(R.id.fullVideoControlView)
    VideoControlView fullVideoControlView;

    @BindView(R.id.rlFull)
    RelativeLayout rlFull;
    @BindView(R.id.llFullControl)
    LinearLayout llFullControl;
    @BindView(R.id.ibFullChooseTalk)
    ImageButton ibFullChooseTalk;
    @BindView(R.id.ibFullChooseMove)
    ImageButton ibFullChooseMove;
    @BindView(R.id.ibFullChoosePlay)
    ImageButton ibFullChoosePlay;
    @BindView(R.id.ibFullChooseMute)
    ImageButton ibFullChooseMute;

    @BindView(R.id.rlFullTalkAndMove)
    RelativeLayout rlFullTalkAndMove;
    @BindView(R.id.ibFullControlClose)
    ImageButton ibFullControlClose;
    @BindView(R.id.ibFullTalk)
    ImageButton ibFullTalk;
    @BindView(R.id.ivFullTalkPopGif)
    GifImageView ivFullTalkPopGif;
    @BindView(R.id.tvTalkHint)
    TextView tvTalkHint;
    @BindView(R.id.llFullTalkHint)
    LinearLayout llFullTalkHint;
    /**
     * Not bound by ButterKnife. openTalkPopupWindow assigns it from the talk popup layout, and the
     * talk touch handler and the popup's dismiss listener use it.
     */
    LinearLayout llTalkHint;

    /**
     * Assigned from the talk popup layout, so the touch handler checks it for null before showing
     * or hiding it.
     */
    private GifImageView ivTalkPopGif;
    private long playTime;

    /**
     * Pixel heights from fixed 25 dp and 44 dp values, rounded up. At density 2.75 they come to
     * ceil(68.75) = 69 and 121.
     */
    private int statusBarHeight, titleBarHeight;
    /**
     * Turns direction-pad events into PTZ commands. Each direction first shows the matching
     * indicator (0 up, 1 down, 2 left, 3 right, as setPtzDirectionIv lays them out) and then
     * starts movement. A release carries no direction, so STOP sends a stop for all four commands.
     */
    public class VideoControlClick implements VideoControlView.ClickResultListener {
        @Override
        public void result(VideoControlView.DirectionEnum direction) {
            if (direction == VideoControlView.DirectionEnum.UP) {
                Log.e(TAG, "向上");
                setPtzDirectionIv(0, 0);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else if (direction == VideoControlView.DirectionEnum.DOWN) {
                Log.e(TAG, "向下");
                setPtzDirectionIv(1, 0);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else if (direction == VideoControlView.DirectionEnum.LEFT) {
                Log.e(TAG, "向左");
                setPtzDirectionIv(2, 0);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else if (direction == VideoControlView.DirectionEnum.RIGHT) {
                Log.e(TAG, "向右");
                setPtzDirectionIv(3, 0);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
            } else if (direction == VideoControlView.DirectionEnum.STOP) {
                Log.e(TAG, "松开");
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        }
    }
    private VideoControlClick videoControlClick;

    /**
     * Shows the load dialog before initData so it covers the permit request. initData finishes the
     * activity when the intent carries no device, and initView is then skipped because it reads
     * the device's name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_play);

        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mLoadDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mLoadDialog.setCancelable(false);
        mLoadDialog.show();

        initData();
        if (ralfaelDevice == null) {
            return;
        }
        initView();
    }

    /**
     * Reads the device, measures the screen and creates mHandler before any player or worker
     * thread can post to it. It then registers the screen receiver and sends the permit request
     * last. The camera's stored video level becomes the starting mCurrentQulityMode.
     */
    private void initData() {
        ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
        if (null == ralfaelDevice) {
            ToastUtil.show(this, "设备参数获取失败");
            finish();
            return;
        }
        videoControlClick = new VideoControlClick();
        fullVideoControlView.setDirectionListener(videoControlClick);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel size of the default display when the activity is created. These fields are set
        // only here, so later surface and popup sizes are derived from them rather than remeasured
        // after a rotation.
        screenWidth = dm.widthPixels;
        screenHigh = dm.heightPixels;
        statusBarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
        titleBarHeight = (int) Math.ceil(44 * getResources().getDisplayMetrics().density);
        mHandler = new Handler(this);
        mCurrentQulityMode = ralfaelDevice.getRalfaelCamera(cameraIndex).getEZVideoLevel();
        mBroadcastReceiver = new RealPlayBroadcastReceiver();
        IntentFilter pFilter = new IntentFilter();
        pFilter.addAction(Intent.ACTION_USER_PRESENT);
        pFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBroadcastReceiver, pFilter);
        getRealPlayPermit();
    }

    /**
     * Wires the views to their listeners and sets the first layout. mScreenOrientationHelper is
     * created only after setRealPlaySvLayout, so nothing earlier in this method may call into it.
     */
    private void initView() {
        mRealPlayFullAnimBtn.setVisibility(View.GONE);
        tvDeviceName.setText(ralfaelDevice.getDeviceName());
        mFullTitleTv.setText(ralfaelDevice.getDeviceName());
        initRealPlayPageLy();
        mRealPlayPlayIv.setOnClickListener(this);
        mRealExampleTv.setOnClickListener(this);
        // The holder callback passes the surface to the player through surfaceCreated. Until that
        // happens, startRealPlay passes whatever holder is current.
        mRealPlaySh = mRealPlaySv.getHolder();
        mRealPlaySh.addCallback(this);
        mRealPlaySv.setOnTouchListener(mRealPlayTouchListener);
        // Touches on the landscape operate bar go to onTouch, which consumes them.
        mRealPlayFullOperateBar.setOnTouchListener(this);
        initOperateBarUI(false);
        mRealPlayOperateBar.setVisibility(View.VISIBLE);//init ezopen operate UI
        setRealPlaySvLayout();

        mScreenOrientationHelper = new ScreenOrientationHelper(this, mFullscreenButton, mFullscreenFullButton);
        mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);

        mRealPlayFullPtzTopBtn.setOnTouchListener(mOnTouchListener);
        mRealPlayFullPtzBottomBtn.setOnTouchListener(mOnTouchListener);
        mRealPlayFullPtzLeftBtn.setOnTouchListener(mOnTouchListener);
        mRealPlayFullPtzRightBtn.setOnTouchListener(mOnTouchListener);
        mRealPlayFullTalkControlBtn.setOnTouchListener(mOnTouchListener);

        mBackLayout.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        rlRealplayPlay.setOnClickListener(this);
        ibFullChooseTalk.setOnClickListener(this);
        ibFullChooseMove.setOnClickListener(this);
        ibFullChoosePlay.setOnClickListener(this);
        ibFullChooseMute.setOnClickListener(this);
        tvFullChooseDefinition.setOnClickListener(this);
        ibFullTalk.setOnTouchListener(mOnTouchListener);
        ibFullControlClose.setOnClickListener(this);
    }

    /**
     * The listener stays registered and fires on every layout pass, but the null check keeps only
     * the first frame it captures.
     */
    private void initRealPlayPageLy() {
        mRealPlayPageLy.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mRealPlayRect == null) {
                            mRealPlayRect = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(mRealPlayRect);
                        }
                    }
                }
        );
    }

    /**
     * Several ids share a case because the portrait, landscape and full-control layouts each have
     * their own button for the same action. The play cases toggle on mStatus: they stop playback
     * from any status except 2, and start it only from 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
            case R.id.back_btn:
            case R.id.back_iv:
            case R.id.realplay_full_back_iv:
            case R.id.realplay_full_back_layout:
                onBackPressed();
                break;
            case R.id.realplay_play_btn:
            case R.id.realplay_play_iv:
            case R.id.rl_realplay_play:
            case R.id.realplay_full_play_btn:
            case R.id.ibFullChoosePlay:
                // Status 0, 1, 3 and 4 all count as not stopped here, so a tap during loading also
                // stops playback and shows the stop UI.
                if (mStatus != 2) {//stop play
                    stopRealPlay();
                    setRealPlayStopUI();
                } else {//start play
                    startRealPlay();
                }
                break;
            case R.id.realplay_sound_btn:
            case R.id.realplay_full_sound_btn:
            case R.id.ibFullChooseMute:
                onSoundBtnClick();
                break;
            case R.id.click_example_tv:
                exampleShow();
                break;
            case R.id.realplay_ptz_btn:
            case R.id.realplay_ptz_btn2:
                openPtzPopupWindow(mRealPlayPlayRl);
                break;
            case R.id.realplay_full_ptz_btn:
                setFullPtzStartUI(true);
                break;
            case R.id.realplay_full_ptz_anim_btn:
                setFullPtzStopUI(true);
                break;
            case R.id.realplay_quality_btn:
                openQualityPopupWindow(mRealPlayQualityBtn);
                break;
            case R.id.realplay_talk_btn:
            case R.id.realplay_talk_btn2:
            case R.id.realplay_full_talk_btn:
                startVoiceTalk();
                break;
            case R.id.realplay_full_talk_anim_btn:
                closeTalkPopupWindow(true, true);
                break;
            // Landscape full-control talk. It starts talk without the slide animation, then swaps
            // the control row for the talk panel, which shows the push-to-talk button instead of
            // the direction pad.
            case R.id.ibFullChooseTalk:
                startFullVoiceTalk();
                llFullControl.setVisibility(View.GONE);
                rlFullTalkAndMove.setVisibility(View.VISIBLE);
                fullVideoControlView.setVisibility(View.GONE);
                ibFullTalk.setVisibility(View.VISIBLE);
                break;
            // Shows the direction pad in the same panel. ibFullControlClose returns to the control
            // row and hides the panel again.
            case R.id.ibFullChooseMove:
                llFullControl.setVisibility(View.GONE);
                fullVideoControlView.setVisibility(View.VISIBLE);
                rlFullTalkAndMove.setVisibility(View.VISIBLE);
                ibFullTalk.setVisibility(View.GONE);

                break;
            case R.id.tvFullChooseDefinition:
                openQualityPopupWindow(tvFullChooseDefinition);
                break;
            case R.id.ibFullControlClose:
                llFullControl.setVisibility(View.VISIBLE);
                rlFullTalkAndMove.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Talk start for the landscape full-control panel. It sets the talk flag and closes the sound
     * before starting talk, but disables no buttons and plays no animation, unlike startVoiceTalk.
     */
    private void startFullVoiceTalk() {
        LogUtil.debugLog(TAG, "startVoiceTalk");
        if (mEZPlayer == null) {
            LogUtil.debugLog(TAG, "EZPlayer is null");
            return;
        }
        if (null == ralfaelDevice) {
            return;
        }
        mIsOnTalk = true;

        // The sound is closed before talk starts. handleVoiceTalkStoped reopens it according to
        // mIsSoundOpen once talk ends during playback.
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
        }
        mEZPlayer.startVoiceTalk();
    }

    private int screenWidth;
    private int screenHigh;

    /**
     * Starts talk from a portrait or landscape talk button. mIsOnTalk is set first so that
     * updateOrientation applies the talk rule. The three talk buttons are disabled until a success
     * or stop handler enables them again. In landscape an animation button slides from the talk
     * button towards the left edge before the talk overlay appears.
     */
    private void startVoiceTalk() {
        LogUtil.debugLog(TAG, "startVoiceTalk");
        if (mEZPlayer == null) {
            LogUtil.debugLog(TAG, "EZPlayer is null");
            return;
        }
        if (null == ralfaelDevice) {
            return;
        }
        mIsOnTalk = true;
        updateOrientation();
        mRealPlayTalkBtn.setEnabled(false);
        mRealPlayFullTalkBtn.setEnabled(false);
        mRealPlayFullTalkAnimBtn.setEnabled(false);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRealPlayFullAnimBtn.setBackgroundResource(R.drawable.ez_speech_1);
            mRealPlayFullTalkBtn.getLocationInWindow(mStartXy);
            // The target x is 20 dp, for example 60 px at density 3, and y stays at the button's
            // own height, so the slide is purely horizontal.
            mEndXy[0] = Utils.dip2px(AdjustPlayActivity.this, 20);
            mEndXy[1] = mStartXy[1];
            startFullBtnAnim(mRealPlayFullAnimBtn, mStartXy, mEndXy, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The tap at animation start hides the landscape bars, because mIsOnTalk is
                    // already set by the time onRealPlaySvClick reads it.
                    onRealPlaySvClick();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRealPlayFullAnimBtn.setVisibility(View.GONE);
                    mRealPlayFullTalkAnimBtn.setVisibility(View.VISIBLE);
                    mRealPlayFullAnimLayout.setVisibility(View.VISIBLE);
                    // Only half-duplex devices get the push-to-talk button in the landscape talk
                    // overlay.
                    if (ralfaelDevice.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                        setRealPlayFullTalkControlVisibility(true);
                    }
                }
            });
        }
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
        }

        mEZPlayer.startVoiceTalk();
    }

    /**
     * Builds a new three-button quality popup anchored to the given view. Any previous popup is
     * closed first, and nothing opens while there is no player yet.
     */
    private void openQualityPopupWindow(View anchorView) {
        if (mEZPlayer == null) {
            return;
        }

        closeQualityPopupWindow();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.ez_realplay_quality_items, null, true);

        Button mHDbtn = (Button) layout.findViewById(R.id.quality_hd_btn);
        mHDbtn.setOnClickListener(mOnPopWndClickListener);
        Button mBalancedbtn = (Button) layout.findViewById(R.id.quality_balanced_btn);
        mBalancedbtn.setOnClickListener(mOnPopWndClickListener);
        Button mFlunetbtn = (Button) layout.findViewById(R.id.quality_flunet_btn);
        mFlunetbtn.setOnClickListener(mOnPopWndClickListener);

        // The button for the camera's current level is disabled so it cannot be chosen again. The
        // level is read from the camera model, which setVideoLevel keeps in step with
        // mCurrentQulityMode.
        if (ralfaelDevice.getRalfaelCamera(cameraIndex).getEZVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET) {
            mFlunetbtn.setEnabled(false);
        } else if (ralfaelDevice.getRalfaelCamera(cameraIndex).getEZVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED) {
            mBalancedbtn.setEnabled(false);
        } else if (ralfaelDevice.getRalfaelCamera(cameraIndex).getEZVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
            mHDbtn.setEnabled(false);
        }

        mFlunetbtn.setVisibility(View.VISIBLE);
        mBalancedbtn.setVisibility(View.VISIBLE);
        mHDbtn.setVisibility(View.VISIBLE);

        // The popup is 105 dp tall. The y offset subtracts that height, the anchor height and 8 dp
        // so the popup sits above its anchor: at density 3 with a 120 px anchor it is -(315 + 120
        // + 24) = -459 px, and x moves 15 px to the left.
        int popwndHeight = Utils.dip2px(this, 105);
        mQualityPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, popwndHeight, true);
        mQualityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mQualityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.infoLog(TAG, "KEYCODE_BACK DOWN");
                // The field is nulled before closeQualityPopupWindow is called, which makes that
                // call a no-op, so dismiss is not entered a second time from inside its own
                // listener.
                mQualityPopupWindow = null;
                closeQualityPopupWindow();
            }
        });

        // If showing the popup throws, the exception is logged and the popup is closed and
        // dropped.
        try {
            mQualityPopupWindow.showAsDropDown(anchorView, -Utils.dip2px(this, 5), -(popwndHeight + anchorView.getHeight() + Utils.dip2px(this, 8)));
        } catch (Exception e) {
            e.printStackTrace();
            closeQualityPopupWindow();
        }
    }

    /**
     * Toggles the sound only while the network is up. It updates the portrait sound button, the
     * landscape sound button and the full-control mute selection, then applies the choice to the
     * player.
     */
    private void onSoundBtnClick() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "请检查您的网络");
            return;
        }
        mIsSoundOpen = !mIsSoundOpen;
        if (mIsSoundOpen) {
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ez_open_vertical_preview_sound_selector);
            if (mRealPlayFullSoundBtn != null) {
                mRealPlayFullSoundBtn.setBackgroundResource(R.drawable.ez_play_full_soundoff_btn_selector);
            }
            mEZPlayer.openSound();
            ibFullChooseMute.setSelected(true);
        } else {
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ez_open_vertical_preview_sound_off_selector);
            if (mRealPlayFullSoundBtn != null) {
                mRealPlayFullSoundBtn.setBackgroundResource(R.drawable.ez_play_full_soundon_btn_selector);
            }
            mEZPlayer.closeSound();
            ibFullChooseMute.setSelected(false);
        }
    }

    /**
     * Each tap on the example text toggles the example image between visible and gone.
     */
    private void exampleShow(){
        if (mRealExampleIv.getVisibility() == View.VISIBLE){
            mRealExampleIv.setVisibility(View.GONE);
        }else {
            mRealExampleIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered only on the full operate bar. Returning true for that id consumes the bar's
     * touches instead of letting them pass on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.realplay_full_operate_bar:
                return true;
        }
        return false;
    }

    /**
     * A holder that arrives after the player exists is attached to it right away. Otherwise
     * startRealPlay attaches mRealPlaySh when it sets up the player.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Detaches the surface from the player and clears the holder, so a later start does not pass a
     * destroyed surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    /**
     * Handles a tap on the video. It acts only when a player exists and the device status is 1,
     * and portrait and landscape use different toggles.
     */
    private void onRealPlaySvClick() {
        if (ralfaelDevice == null || mEZPlayer == null || ralfaelDevice == null) {
            return;
        }
        if (ralfaelDevice.getStatus() != 1) {
            return;
        }
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRealPlayControlRlVisibility();
        } else {
            setRealPlayFullOperateBarVisibility();
        }
    }

    /**
     * When the control bar is already visible, a tap only closes the quality popup. Otherwise the
     * tap shows the bar and restarts the hide countdown.
     */
    private void setRealPlayControlRlVisibility() {
        if (mRealPlayControlRl.getVisibility() == View.VISIBLE) {
            closeQualityPopupWindow();
        } else {
            mRealPlayControlRl.setVisibility(View.VISIBLE);
            mControlDisplaySec = 0;
        }
    }


    /**
     * In landscape during talk or PTZ, the operate bar and the title bar are both hidden.
     * Otherwise the title bar flips between shown and hidden on each tap, while the operate bar
     * and the full-screen button end up hidden either way.
     */
    private void setRealPlayFullOperateBarVisibility() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mIsOnTalk || mIsOnPtz) {
                mRealPlayFullOperateBar.setVisibility(View.GONE);
                mRealPlayFullTitleLayout.setVisibility(View.GONE);
            } else {
                if (mRealPlayFullOperateBar.getVisibility() == View.VISIBLE) {
                    mRealPlayFullOperateBar.setVisibility(View.GONE);
                } else {
                    mRealPlayFullOperateBar.setVisibility(View.GONE);
                }
                if (mFullscreenFullButton.getVisibility() == View.VISIBLE) {
                    mFullscreenFullButton.setVisibility(View.GONE);
                } else {
                    mFullscreenFullButton.setVisibility(View.GONE);
                }
                if (mRealPlayFullTitleLayout.getVisibility() == View.VISIBLE) {
                    mRealPlayFullTitleLayout.setVisibility(View.GONE);
                } else {
                    mRealPlayFullTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (mIsOnTalk || mIsOnPtz) {
                mRealPlayFullOperateBar.setVisibility(View.GONE);
                mRealPlayFullTitleLayout.setVisibility(View.GONE);
            } else {
                mFullscreenFullButton.setVisibility(View.GONE);
            }
            mControlDisplaySec = 0;
        }
    }

    /**
     * Tracks a zoom gesture in mZoomScale and restarts it when the scale crosses 1.01. Starting
     * from 0, a scale of 1.5 is stored; a later 1.2 keeps 1.5 because both are above 1.01; a later
     * 0.8 first resets to 0 and then stores 0.8. The bars are hidden before any of this.
     */
    private void startZoom(float scale) {
        if (mEZPlayer == null) {
            return;
        }

        hideControlRlAndFullOperateBar(false);

        boolean isLastDigitalZoom = (mZoomScale > 1.01);
        boolean isDigitalZoom = (scale > 1.01);

        if (mZoomScale != 0 && (isLastDigitalZoom != isDigitalZoom)) {
            LogUtil.debugLog(TAG, "startZoom stop:" + mZoomScale);
            mZoomScale = 0;
        }

        if (scale != 0 && (mZoomScale == 0 || (isLastDigitalZoom != isDigitalZoom))) {
            mZoomScale = scale;
            LogUtil.debugLog(TAG, "startZoom start:" + mZoomScale);
        }
    }

    /**
     * Ends the gesture by resetting mZoomScale to 0, which lets the next startZoom store a fresh
     * scale.
     */
    private void stopZoom() {
        if (mEZPlayer == null) {
            return;
        }
        if (mZoomScale != 0) {
            LogUtil.debugLog(TAG, "stopZoom stop:" + mZoomScale);
            mZoomScale = 0;
        }
    }

    /**
     * Applies a pinch scale to the player's display region and records it in mPlayScale. Scale 1.0
     * turns the region off unless it is already 1.0. Repeating the current scale only moves the
     * region to the new rectangles. Any other new scale also hides the bars. Player errors are
     * logged, and the new scale is still recorded.
     */
    private void setPlayScaleUI(float scale, CustomRect oRect, CustomRect curRect) {
        if (scale == 1.0f) {
            if (mPlayScale == scale) {
                return;
            }
            try {
                if (mEZPlayer != null) {
                    mEZPlayer.setDisplayRegion(false, null, null);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else {
            if (mPlayScale == scale) {
                try {
                    if (mEZPlayer != null) {
                        mEZPlayer.setDisplayRegion(true, oRect, curRect);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }

                return;
            }

            hideControlRlAndFullOperateBar(false);

            try {
                if (mEZPlayer != null) {
                    mEZPlayer.setDisplayRegion(true, oRect, curRect);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }

        mPlayScale = scale;
    }

    /**
     * Closes the quality popup and hides the landscape operate bar and the full title bar. The
     * full-screen button is left alone only in landscape during talk or PTZ.
     */
    private void hideControlRlAndFullOperateBar(boolean ptzAnimate) {
        closeQualityPopupWindow();
        if (mRealPlayFullOperateBar != null) {
            mRealPlayFullOperateBar.setVisibility(View.GONE);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mFullscreenFullButton.setVisibility(View.GONE);
            } else {
                if (mIsOnTalk || mIsOnPtz) {
                } else {
                    mFullscreenFullButton.setVisibility(View.GONE);
                }
            }
        }

        mRealPlayFullTitleLayout.setVisibility(View.GONE);
    }

    private void closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            dismissPopWindow(mQualityPopupWindow);
            mQualityPopupWindow = null;
        }
    }

    /**
     * Does not dismiss while the activity is finishing. Any exception from dismiss is swallowed,
     * so closing a popup does not interrupt the caller.
     */
    private void dismissPopWindow(PopupWindow popupWindow) {
        if (popupWindow != null && !isFinishing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Points the operate-bar fields away from the views bound to the second bar's ids and onto the
     * first bar's ids, then hides the second bar and shows the first. The talk button starts
     * disabled, and handlePlaySuccess enables it for devices that support talk. It runs from
     * initView and again on every play success.
     */
    private void initOperateBarUI(boolean isCroped) {
        if (mRealPlayOperateBar != null) {
            mRealPlayOperateBar.setVisibility(View.GONE);
            mRealPlayOperateBar = null;
        }

            mRealPlayOperateBar = (HorizontalScrollView) findViewById(R.id.ezopen_realplay_operate_bar);
            findViewById(R.id.ezopen_realplay_operate_bar2).setVisibility(View.GONE);


        mRealPlayPtzBtnLy = (LinearLayout) findViewById(R.id.realplay_ptz_btn_ly);

        mRealPlayTalkBtnLy = (LinearLayout) findViewById(R.id.realplay_talk_btn_ly);

        mRealPlaySslBtnLy = (LinearLayout) findViewById(R.id.realplay_ssl_btn_ly);

        mRealPlayTalkBtn = (ImageButton) findViewById(R.id.realplay_talk_btn);
        mRealPlaySslBtn = (Button) findViewById(R.id.realplay_ssl_btn);
        mRealPlayPrivacyBtn = (ImageButton) findViewById(R.id.realplay_privacy_btn);
        mRealPlayPtzBtn = (ImageButton) findViewById(R.id.realplay_ptz_btn);
        mRealPlayTalkBtn.setEnabled(false);
        mRealPlayOperateBar.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the entered code under this device's serial so startRealPlay can give it to the
     * player. It then retries playback, but only if a player already exists.
     */
    @Override
    public void onInputVerifyCode(String verifyCode) {
        LogUtil.debugLog(TAG, "verify code is " + verifyCode);
        DataManager.getInstance().setDeviceSerialVerifyCode(
                ralfaelDevice.getDeviceSerial(), verifyCode);
        if (mEZPlayer != null) {
            startRealPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
    }

    /**
     * Releases the player whenever the activity finishes, including when the permit request fails
     * or verification is refused.
     */
    @Override
    public void finish() {
        super.finish();
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
    }

    /**
     * Called once playback is permitted. It hides the soft keyboard after 200 ms, refreshes the
     * operate UI and shows the surface. A device whose status is not 1 gets the device-missing
     * message, with playback stopped first if needed; otherwise playback starts when mStatus is 0,
     * 4 or 5.
     */
    private void prepareRealPlay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRealPlaySv != null
                        && mRealPlaySv != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRealPlaySv.getWindowToken(), 0);
                }
            }
        }, 200);

        initUI();
        mRealPlaySv.setVisibility(View.VISIBLE);
        LogUtil.infoLog(TAG, "onResume real play status:" + mStatus);
        if ((ralfaelDevice != null) && (ralfaelDevice.getStatus() != 1)) {
            if (mStatus != 2) {
                stopRealPlay();
            }
            setRealPlayFailUI(getString(R.string.realplay_fail_device_not_exist));
        } else {
            if (mStatus == 0 || mStatus == 4 || mStatus == 5) {
                startRealPlay();
            }
        }
    }

    /**
     * Stops playback when the activity leaves the foreground and marks status 4, a status from
     * which prepareRealPlay starts again. If playback was already stopped, only the play overlay
     * is shown. The surface becomes invisible in both cases, and pending auto-start messages are
     * removed first so playback is not restarted while stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (mScreenOrientationHelper != null) {
            mScreenOrientationHelper.postOnStop();
        }

        mHandler.removeMessages(MSG_AUTO_START_PLAY);

        hidePageAnim();

        if (ralfaelDevice == null) {
            return;
        }

        closePtzPopupWindow();
        closeTalkPopupWindow(true, false);

            if (mStatus != 2) {
                stopRealPlay();
                mStatus = 4;
                setRealPlayStopUI();
            } else {
                mRealPlayLoadingRl.setVisibility(View.VISIBLE);
                mRealPlayTipTv.setVisibility(View.GONE);
                mRealPlayPlayLoading.setVisibility(View.GONE);
                mRealPlayPlayIv.setVisibility(View.VISIBLE);
                mRealPlayPlayPrivacyLy.setVisibility(View.GONE);
            }

        mRealPlaySv.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases the player, removes the known delayed messages before nulling mHandler, and
     * unregisters the receiver. The null checks cover the case where initData returned early for a
     * missing device.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mEZPlayer != null) {
            mEZPlayer.release();
        }

        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO_START_PLAY);
            mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
            mHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
            mHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
        }

        mHandler = null;
        mScreenOrientationHelper = null;

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * In landscape, back only rotates the screen to portrait. In portrait it closes the popups,
     * stops talk and playback, records the stop time, removes delayed messages and finishes.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) { // 横屏
            mScreenOrientationHelper.portrait();
        } else { // 竖屏
            closePtzPopupWindow();
            closeTalkPopupWindow(true, false);

            if (mStatus != 2) {
                stopRealPlay();
                stopPlayTime = new Date();
                setRealPlayStopUI();
            }

            mHandler.removeMessages(MSG_AUTO_START_PLAY);
            mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
            mHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
            mHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
            finish();
        }
    }

    /**
     * mOrientation is updated first because every layout method below reads it. showFullUi runs
     * after the layout update, so its overlay visibility is the final one.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mOrientation = newConfig.orientation;
        onOrientationChanged();
        showFullUi();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Landscape shows the full-screen overlay and stops any talk session, with its closing
     * animation. Portrait resets the status bar colour and light mode and hides the overlay and
     * the talk hint. In both cases the talk and move panel starts hidden.
     */
    private void showFullUi() {
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            closeTalkPopupWindow(true, true);
            rlFull.setVisibility(View.VISIBLE);
            llFullControl.setVisibility(View.VISIBLE);
        } else {//竖屏
            StatusBarUtil.setColor(this,0,0);
            StatusBarUtil.setLightMode(this);
            rlFull.setVisibility(View.GONE);
            llFullControl.setVisibility(View.GONE);
            llFullTalkHint.setVisibility(View.GONE);
        }
        rlFullTalkAndMove.setVisibility(View.GONE);
    }

    /**
     * Resizes the video first, then rebuilds the bars, the talk UI and the PTZ UI for the new
     * orientation, in that order.
     */
    private void onOrientationChanged() {

        setRealPlaySvLayout();

        updateOperatorUI();
        updateTalkUI();
        updatePtzUI();
    }

    /**
     * Sizes the video surface for the current orientation from the startup screen size. Portrait
     * allows at most the screen height minus the title bar; landscape allows the screen height
     * plus the navigation bar, and then the surface is set to fill its parent anyway. For a 1080
     * px wide screen, the height passed in is (int)(1080 × 0.5625) = 607.
     */
    private void setRealPlaySvLayout() {
        Resources resources = getResources();
        // Reads the platform's navigation_bar_height dimension by name from the system resources.
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                "dimen", "android"));
        int maxWidth = screenWidth;
        int maxHeight = screenHigh;
        RelativeLayout.LayoutParams realPlaySvLp = Utils.getPlayViewLp(mRealRatio, mOrientation, maxWidth, (int) (screenWidth * 0.5625f), screenWidth, mOrientation == Configuration.ORIENTATION_PORTRAIT ? maxHeight - titleBarHeight : maxHeight + navigationBarHeight);
        RelativeLayout.LayoutParams rsParam = new RelativeLayout.LayoutParams(realPlaySvLp.width, realPlaySvLp.height);
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            rsParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rsParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // The touch listener gets the computed size, with 4f as its first argument. The scale is
        // then reset to 1.0 so no zoom region survives a layout change.
        mRealPlaySv.setLayoutParams(rsParam);
        //scale rect needed
        mRealPlayTouchListener.setSacaleRect(4f, 0, 0, realPlaySvLp.width, realPlaySvLp.height);

        setPlayScaleUI(1.0f, null, null);
    }

    /**
     * Starts the stream unless it is already loading or playing, and fails at once without a
     * network. mStatus becomes 1 before the player is asked to start, so a second tap is ignored.
     * The player is created once for the device serial and camera number 1, given the saved verify
     * code if the device is encrypted, and pointed at mHandler so its messages reach
     * handleMessage.
     */
    private void startRealPlay() {
        LogUtil.debugLog(TAG, "startRealPlay");
        if (mStatus == 1 || mStatus == 3) {
            return;
        }

        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setRealPlayFailUI(getString(R.string.realplay_play_fail_becauseof_network));
            return;
        }

        mStatus = 1;
        setRealPlayLoadingUI();

        if (ralfaelDevice != null) {
            if (mEZPlayer == null) {
                mEZPlayer = RalfaelApplication.getOpenSDK().createPlayer(ralfaelDevice.getDeviceSerial(), 1);
            }

            // If no player can be created, the method returns while still in status 1 with the
            // loading UI showing.
            if (mEZPlayer == null) {
                return;
            }
            if (null == ralfaelDevice) {
                return;
            }
            if (ralfaelDevice.getIsEncrypt() == 1) { //如果设备支持视频加密
                mEZPlayer.setPlayVerifyCode(DataManager.getInstance()
                        .getDeviceSerialVerifyCode(
                                ralfaelDevice.getDeviceSerial()));
            }
            // Player messages now go to mHandler, and therefore to handleMessage on the main
            // thread.
            mEZPlayer.setHandler(mHandler);
			/* set SurfaceHolder to play */
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
        }
        updateLoadingProgress(0);
    }

    /**
     * Shows progress% at once, and after 500 ms adds a random 0 to 19 if no newer progress has
     * arrived since. The tag records the value last shown, so a later call replaces it and the
     * older runnable then does nothing. For progress 40 and a draw of 7 the text becomes 47%,
     * because the two ints are added before the % sign is appended.
     */
    private void updateLoadingProgress(final int progress) {
        int delayMillis = 500;
        mRealPlayPlayLoading.setTag(progress);
        mRealPlayPlayLoading.setText(progress + "%");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRealPlayPlayLoading == null) {
                    return;
                }
                Integer tag = (Integer) mRealPlayPlayLoading.getTag();
                if (tag != null && tag.intValue() == progress) {
                    Random random = new Random();
                    mRealPlayPlayLoading.setText(progress + random.nextInt(20) + "%");
                }
            }
        }, delayMillis);
    }

    /**
     * Loading state: the percentage overlay in portrait, play buttons shown as selected, and PTZ
     * disabled until play succeeds. The quality button is enabled only for a device whose status
     * is 1.
     */
    private void setRealPlayLoadingUI() {
        mRealPlaySv.setVisibility(View.VISIBLE);

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        }
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.VISIBLE);
        mRealPlayPlayIv.setVisibility(View.GONE);
        mRealPlayPlayPrivacyLy.setVisibility(View.GONE);

        mRealPlayBtn.setSelected(true);
        ibFullChoosePlay.setSelected(true);
        if (ralfaelDevice != null) {
            if (ralfaelDevice.getStatus() == 1) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }
            mRealPlayPtzBtn.setEnabled(false);
            mRealPlayFullPlayBtn.setBackgroundResource(R.drawable.ez_play_full_stop_selector);
            mRealPlayFullPtzBtn.setEnabled(false);
        }

        showControlRlAndFullOperateBar();
    }

    /**
     * Marks status 2 and stops the player. mStreamFlow is zeroed so the next flow reading starts
     * from a fresh baseline.
     */
    private void stopRealPlay() {
        LogUtil.debugLog(TAG, "stopRealPlay");
        mStatus = 2;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
        mStreamFlow = 0;
    }

    /**
     * Error state: shows the message, deselects play, hides the bars and tears down PTZ. The
     * quality button stays enabled only for a status-1 device that has no player yet.
     */
    private void setRealPlayFailUI(String error) {
        updateOrientation();
        setLoadingFail(error);
        mRealPlayBtn.setSelected(false);
        ibFullChoosePlay.setSelected(false);
        hideControlRlAndFullOperateBar(true);

        if (ralfaelDevice != null) {
            closePtzPopupWindow();
            setFullPtzStopUI(false);
            if (ralfaelDevice.getStatus() == 1 && mEZPlayer == null) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }
            mRealPlayPtzBtn.setEnabled(false);
            if (ralfaelDevice.getStatus() == 1) {
                mRealPlayPrivacyBtn.setEnabled(true);
                mRealPlaySslBtn.setEnabled(true);
            } else {
                mRealPlayPrivacyBtn.setEnabled(false);
                mRealPlaySslBtn.setEnabled(false);
            }

            mRealPlayFullPlayBtn.setBackgroundResource(R.drawable.ez_play_full_play_selector);
            mRealPlayFullPtzBtn.setEnabled(false);
        }
    }

    /**
     * Leaves landscape PTZ mode. With the animation, the button slides back from mEndXy to
     * mStartXy, the controls hide when it ends, and a simulated tap then shows the bars again.
     * Either way any pending PTZ prompt close message is dropped.
     */
    private void setFullPtzStopUI(boolean playAnim) {
        mIsOnPtz = false;
        if (playAnim) {
            mRealPlayFullPtzAnimBtn.setVisibility(View.GONE);
            mFullscreenFullButton.setVisibility(View.GONE);
            mRealPlayFullAnimBtn.setBackgroundResource(R.drawable.ez_yuntai_pressed);
            startFullBtnAnim(mRealPlayFullAnimBtn, mEndXy, mStartXy, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRealPlayFullAnimBtn.setVisibility(View.GONE);
                    mRealPlayFullAnimLayout.setVisibility(View.GONE);
                    setRealPlayFullPtzControlVisibility(false);
                    onRealPlaySvClick();
                }
            });
        } else {
            mRealPlayFullPtzAnimBtn.setVisibility(View.GONE);
            mRealPlayFullAnimLayout.setVisibility(View.GONE);
            mFullscreenFullButton.setVisibility(View.GONE);
            setRealPlayFullPtzControlVisibility(false);
        }
        mHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
    }

    /**
     * Makes the view visible and translates it from sXy to eXy over 500 ms. The two points are
     * used as offsets from the view's own layout position.
     */
    private void startFullBtnAnim(View targetView, int[] sXy, int[] eXy, Animation.AnimationListener listener) {
        targetView.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(sXy[0], eXy[0], sXy[1], eXy[1]);
        anim.setAnimationListener(listener);
        anim.setDuration(ANIMATION_DURING_TIME);
        targetView.startAnimation(anim);
    }

    /**
     * Clears the PTZ flag even when no popup is open. When one is open, it is dismissed and the
     * forced orientation is released, which hands rotation back to updateOrientation.
     */
    private void closePtzPopupWindow() {
        mIsOnPtz = false;
        if (mPtzPopupWindow != null) {
            dismissPopWindow(mPtzPopupWindow);
            mPtzPopupWindow = null;
            mPtzControlLy = null;
            setForceOrientation(0);
        }
    }

    /**
     * Shows the loading area with the error text in place of the percentage, the play icon and the
     * privacy layout.
     */
    public void setLoadingFail(String error) {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(error);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);
        mRealPlayPlayPrivacyLy.setVisibility(View.GONE);
    }

    /**
     * Sets the sound buttons from mIsSoundOpen, then refreshes the talk, quality and PTZ controls.
     * prepareRealPlay, play success and MSG_PLAY_UI_REFRESH call it, and in landscape it also
     * rebuilds the operate UI.
     */
    private void initUI() {

        mRealPlaySoundBtn.setVisibility(View.VISIBLE);
        if (mIsSoundOpen) {
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ez_open_vertical_preview_sound_selector);
            mRealPlayFullSoundBtn.setBackgroundResource(R.drawable.ez_play_full_soundon_btn_selector);
            ibFullChooseMute.setSelected(true);
        } else {
            mRealPlaySoundBtn.setBackgroundResource(R.drawable.ez_open_vertical_preview_sound_off_selector);
            mRealPlayFullSoundBtn.setBackgroundResource(R.drawable.ez_play_full_soundoff_btn_selector);
            ibFullChooseMute.setSelected(false);
        }

        mRealPlayQualityBtn.setVisibility(View.VISIBLE);//init ezopen operate ui

        mRealPlayFullSoundBtn.setVisibility(View.VISIBLE);
        mRealPlayFullPtzAnimBtn.setVisibility(View.GONE);
        mRealPlayFullAnimLayout.setVisibility(View.GONE);

        updateUI();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//init ezopen operate ui
            updateOperatorUI();
        }
    }

    /**
     * Hides the SSL row and shows the PTZ buttons for PTZ devices. For other devices the PTZ
     * buttons are disabled but keep their visibility.
     */
    private void updateUI() {
            setRealPlayTalkUI();
            setVideoLevel();
            mRealPlaySslBtnLy.setVisibility(View.GONE);
            if (ralfaelDevice.isSupportPTZ()) {
                mRealPlayPtzBtnLy.setVisibility(View.VISIBLE);
                mRealPlayFullPtzBtn.setVisibility(View.VISIBLE);
            } else {
                mRealPlayPtzBtnLy.setEnabled(false);
                mRealPlayFullPtzBtn.setEnabled(false);
            }
    }

    private void setRealPlayFullPtzControlVisibility(boolean isFullOrientation) {
        mRealPlayFullPtzCtrlLayout.setVisibility(isFullOrientation ? View.VISIBLE : View.GONE);
    }

    private void setRealPlayFullTalkControlVisibility(boolean isTalkEnable) {
        mRealPlayFullTalkCtrlLayout.setVisibility(isTalkEnable ? View.VISIBLE : View.GONE);
        mRealPlayFullTalkControlBtn.setVisibility(isTalkEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the talk controls when a player exists and the device supports talk, and enables them
     * only at status 1. The last line shows the portrait talk row in every case.
     */
    private void setRealPlayTalkUI() {

            if (mEZPlayer != null && ralfaelDevice != null && ralfaelDevice.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                mRealPlayTalkBtnLy.setVisibility(View.VISIBLE);
                if (ralfaelDevice != null && ralfaelDevice.getStatus() == 1) {
                    mRealPlayTalkBtn.setEnabled(true);
                } else {
                    mRealPlayTalkBtn.setEnabled(false);
                }
                if (ralfaelDevice.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                    mRealPlayFullTalkBtn.setVisibility(View.VISIBLE);
                } else {
                    mRealPlayFullTalkBtn.setVisibility(View.GONE);
                }
            } else {
                mRealPlayTalkBtnLy.setVisibility(View.GONE);
                mRealPlayFullTalkBtn.setVisibility(View.GONE);
            }
        mRealPlayTalkBtnLy.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the quality labels from mCurrentQulityMode and writes that level into the camera
     * model, which openQualityPopupWindow reads. Nothing happens before a player exists.
     */
    private void setVideoLevel() {
        if (mEZPlayer == null || ralfaelDevice == null) {
            return;
        }
        if (ralfaelDevice.getStatus() == 1) {
            mRealPlayQualityBtn.setEnabled(true);
        } else {
            mRealPlayQualityBtn.setEnabled(false);
        }
        ralfaelDevice.getRalfaelCamera(cameraIndex).setVideoLevel(mCurrentQulityMode.getVideoLevel());
        if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_flunet);
            tvFullChooseDefinition.setText(R.string.quality_flunet);
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_balanced);
            tvFullChooseDefinition.setText(R.string.quality_balanced);
        } else if (mCurrentQulityMode.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
            mRealPlayQualityBtn.setText(R.string.quality_hd);
            tvFullChooseDefinition.setText(R.string.quality_hd);
        }

    }

    /**
     * 保存分辨率
     */
    private void saveVideoLevel() {
        // Sends the level to the server with the 1-based camera number, so index 0 is sent as 1.
        // On success it broadcasts the device, which now carries the new level.
        new VideoLevelReq(RalfaelApplication.getRalfaelToken(),
                ralfaelDevice.getDeviceUid(),
                cameraIndex + 1,
                mCurrentQulityMode.getVideoLevel())
                .request(this, new HttpUtil.HttpCallBack(this) {
                    @Override
                    public void handleJsonResult(JSONObject json) throws JSONException {
                        Intent intent = new Intent("com.renvonex.action.VIDEOLEVEL_UPDATE_ACTION");
                        intent.putExtra("RalfaelDevice",ralfaelDevice);
                        sendBroadcast(intent);
                    }
                });
    }

    /**
     * Switches between the portrait layout (title, control bar, white page, operate bar) and
     * landscape full screen (black page, with the full title shown only when neither talk nor PTZ
     * is active). It closes the quality popup in both cases and shows the controls again while
     * loading.
     */
    private void updateOperatorUI() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            fullScreen(false);

            updateOrientation();
            mTitleLayout.setVisibility(View.VISIBLE);
            mRealPlayControlRl.setVisibility(View.VISIBLE);
            mRealPlayPageLy.setBackgroundColor(getResources().getColor(R.color.white));

            mRealPlayOperateBar.setVisibility(View.VISIBLE);
            mRealPlayFullTitleLayout.setVisibility(View.GONE);
            mRealPlayFullOperateBar.setVisibility(View.GONE);
            mFullscreenFullButton.setVisibility(View.GONE);
        } else { // 横屏
            fullScreen(true);

            mTitleLayout.setVisibility(View.GONE);
            mRealPlayControlRl.setVisibility(View.GONE);
            mRealPlayOperateBar.setVisibility(View.GONE);
            mRealPlayPageLy.setBackgroundColor(getResources().getColor(R.color.black_bg));

            if (mIsOnTalk || mIsOnPtz) {
            } else {
                mRealPlayFullTitleLayout.setVisibility(View.VISIBLE);
                mRealPlayFullOperateBar.setVisibility(View.GONE);
                mFullscreenFullButton.setVisibility(View.GONE);
            }
        }
        closeQualityPopupWindow();

        if (mStatus == 1) {
            showControlRlAndFullOperateBar();
        }
    }

    /**
     * Shows the portrait control bar, or in landscape without talk or PTZ keeps the operate bar
     * hidden, and restarts the hide countdown.
     */
    private void showControlRlAndFullOperateBar() {

            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mRealPlayControlRl.setVisibility(View.VISIBLE);
            } else if (!mIsOnTalk && !mIsOnPtz) {
                mRealPlayFullOperateBar.setVisibility(View.GONE);
            }
            mControlDisplaySec = 0;
    }

    /**
     * Chooses between sensor rotation and a portrait lock. While talking: sensor if the device
     * supports talk, otherwise force portrait. Not talking: sensor while playing; otherwise stay
     * locked if in portrait, or keep the sensor if already in landscape. setOrientation ignores
     * all of this while a forced orientation is set.
     */
    private void updateOrientation() {
        if (mIsOnTalk) {
            if (mEZPlayer != null && ralfaelDevice != null && ralfaelDevice.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                setForceOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        } else {
            if (mStatus == 3) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Passes a Configuration constant. setOrientation treats any value other than
                    // SCREEN_ORIENTATION_SENSOR as a request to turn the sensor off.
                    setOrientation(Configuration.ORIENTATION_PORTRAIT);
                } else {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }

    /**
     * 设置横竖屏
     *
     * @param orientation
     * ActivityInfo.SCREEN_ORIENTATION_SENSOR:切换为自动；其它:关闭自动旋转
     */
    private void setOrientation(int orientation) {
        // A forced orientation takes precedence over every request. It is released through
        // setForceOrientation(0).
        if (mForceOrientation != 0) {
            LogUtil.debugLog(TAG, "setOrientation mForceOrientation:" + mForceOrientation);
            return;
        }

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            mScreenOrientationHelper.enableSensorOrientation();
        } else {
            mScreenOrientationHelper.disableSensorOrientation();
        }
    }

    /**
     * 是否强制横竖屏
     * 0:不强制；Configuration.ORIENTATION_PORTRAIT:竖屏；其它:横屏
     *
     * @param forceOrientation
     */
    public void setForceOrientation(int forceOrientation) {

        // Repeating the current value does nothing. A non-zero value rotates the screen only when
        // it differs from mOrientation, and always turns sensor rotation off; 0 hands control back
        // to updateOrientation.
        if (mForceOrientation == forceOrientation) {
            LogUtil.debugLog(TAG, "setForceOrientation no change");
            return;
        }

        mForceOrientation = forceOrientation;
        if (mForceOrientation != 0) {
            if (mForceOrientation != mOrientation) {
                if (mForceOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    mScreenOrientationHelper.portrait();
                } else {
                    mScreenOrientationHelper.landscape();
                }
            }
            mScreenOrientationHelper.disableSensorOrientation();
        } else {
            updateOrientation();
        }
    }

    /**
     * Enabling adds the window full-screen and no-limits flags and, from API 19, immersive system
     * UI flags with a translucent navigation bar. Disabling removes those same bits one by one and
     * leaves other system UI flags as they were.
     */
    @SuppressWarnings("deprecation")
    private void fullScreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN        //全屏
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT < 19) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.VISIBLE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                View decorView = getWindow().getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * Runs on the main thread for each message sent to mHandler and does nothing once the activity
     * is finishing. Codes 125, 126 and 127 step the loading display to 40, 60 and 80 percent, and
     * 100 sets it to 20 with a UI refresh. It returns false in every case.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean handleMessage(Message msg) {
        if (isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 100:
                updateLoadingProgress(20);
                updateUI();
                break;
            case 102:
                handlePlaySuccess();
                break;
            case 103:
                handlePlayFail(msg.obj);
                break;
            case MSG_SET_VEDIOMODE_SUCCESS:
                handleSetVedioModeSuccess();
                // The level is saved to the server only after the local success handling has run.
                saveVideoLevel();
                break;
            case 106:
                handleSetVedioModeFail(msg.arg1);
                break;
            case 113:
                handleVoiceTalkSucceed();
                break;
            case 114:
                handleVoiceTalkFailed((ErrorInfo) msg.obj);
                break;
            case 115:
                handleVoiceTalkStoped(false);
                break;
            case 124:
                handlePtzControlFail(msg);
                break;
            case 125:
                updateLoadingProgress(40);
                break;
            case 126:
                updateLoadingProgress(60);
                break;
            case 127:
                updateLoadingProgress(80);
                break;
            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
            case MSG_HIDE_PTZ_DIRECTION:
                handleHidePtzDirection(msg);
                break;
            case MSG_HIDE_PAGE_ANIM:
                hidePageAnim();
                break;
            case MSG_PLAY_UI_REFRESH:
                initUI();
                break;
            case MSG_PREVIEW_START_PLAY:
                // mStatus is reset to 0 first, so the loading and playing guard in startRealPlay
                // cannot skip this start.
                mPageAnimIv.setVisibility(View.GONE);
                mStatus = 0;
                startRealPlay();
                break;
            case MSG_PLAY_TIME_OUT:
                // The screen rotates to portrait before playback stops, so the dialog appears over
                // the portrait layout.
                mScreenOrientationHelper.portrait();
                updateOperatorUI();
                stopRealPlay();
                showPlayTimeOut();
                break;
            default:
                break;
        }

        return false;
    }
    /**
     * Back and outside touches cannot cancel the dialog, so its button, which runs onBackPressed,
     * is the only way out.
     */
    private void showPlayTimeOut(){
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("您的可使用调节时长已用完，如有问题请联系service@vendor.example").setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
            }
        }).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Moves to status 3 and applies the saved sound choice. It rebuilds the operate bar and
     * controls, refreshes the PTZ and talk UI for any active mode, and takes the current stream
     * byte count as the baseline for flow readings.
     */
    private void handlePlaySuccess() {
        LogUtil.d(TAG, "handlePlaySuccess");
        mStatus = 3;

        if (mIsSoundOpen) {
            mEZPlayer.openSound();
        } else {
            mEZPlayer.closeSound();
        }

        mRealRatio = 0.5625f;

        initOperateBarUI(mRealRatio <= 0.5625f ? true : false);
        initUI();
        setRealPlaySuccessUI();

        updatePtzUI();
        updateTalkUI();
        if (ralfaelDevice != null && ralfaelDevice.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
            mRealPlayTalkBtn.setEnabled(true);
        } else {
            mRealPlayTalkBtn.setEnabled(false);
        }
        if (mEZPlayer != null) {
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
    }

    /**
     * Reads the error code when the message carries an ErrorInfo. Any other object is shown as a
     * toast and leaves the code at 0, which takes the default tip in updateRealPlayFailUI. The
     * page animation is cleared and playback stopped before the failure UI is shown.
     */
    private void handlePlayFail(Object obj) {
        /** handle error */
        int errorCode = 0;
        if (obj != null && obj instanceof ErrorInfo) {
            final ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;

            LogUtil.debugLog(TAG, "handlePlayFail:" + errorInfo.errorCode);
        } else {
            ToastUtil.show(this, obj.toString());
        }

        mHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
        if (mPageAnimDrawable != null) {
            if (mPageAnimDrawable.isRunning()) {
                mPageAnimDrawable.stop();
            }
            mPageAnimDrawable = null;
            mPageAnimIv.setBackgroundDrawable(null);
            mPageAnimIv.setVisibility(View.GONE);
        }

        if (mPageAnimIv != null) {
            mPageAnimIv.setBackgroundDrawable(null);
            mPageAnimIv.setVisibility(View.GONE);
        }

        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }

    /**
     * Maps an error code to a tip. Codes that leave the tip null end in the stop UI rather than
     * the error UI. 400902 only shows a toast and returns without any UI change.
     */
    private void updateRealPlayFailUI(int errorCode) {
        LogUtil.i(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);

        String tipStr = null;
        switch (errorCode) {
            case 101011:
            case 120005:
                break;
            case 380045:
                tipStr = getString(R.string.remoteplayback_over_link);
                break;
            case 400034: // 平台和设备连接失败
                tipStr = getString(R.string.realplay_fail_connect_device);
                break;
            // After the stored code is cleared, the input dialog collects a new one, and
            // onInputVerifyCode restarts playback with it.
            case 400035:
            case 400036:
                // 密码输入错误
                DataManager.getInstance().setDeviceSerialVerifyCode( //为了确保密码错误不会再次自动输入，这里防止一下
                        ralfaelDevice.getDeviceSerial(), null);
                VerifyCodeInput.VerifyCodeInputDialog(this, AdjustPlayActivity.this)
                        .show();
                break;
            case 400901:
                tipStr = getString(R.string.realplay_fail_device_not_exist);
                break;
            case 400902:
                ToastUtil.show(this, "eztoken 已过期");
                return;
            case 400903:
                tipStr = "请在萤石客户端关闭终端绑定";
                break;
            default:
                tipStr = Utils.getErrorTip(this, R.string.realplay_play_fail, errorCode);
                break;
        }

        if (!TextUtils.isEmpty(tipStr)) {
            setRealPlayFailUI(tipStr);
        } else {
            setRealPlayStopUI();
        }
    }

    /**
     * Stopped state: in portrait the overlay shows the play icon; the bars are hidden and PTZ is
     * torn down. The quality, privacy and SSL buttons stay enabled only for a device whose status
     * is 1.
     */
    private void setRealPlayStopUI() {
        updateOrientation();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        }
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.VISIBLE);
        mRealPlayPlayPrivacyLy.setVisibility(View.GONE);

        hideControlRlAndFullOperateBar(true);

        mRealPlayBtn.setSelected(false);
        ibFullChoosePlay.setSelected(false);
        if (ralfaelDevice != null) {
            closePtzPopupWindow();
            setFullPtzStopUI(false);
            if (ralfaelDevice.getStatus() == 1) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }
            mRealPlayFullPtzBtn.setEnabled(false);
            if (ralfaelDevice.getStatus() == 1) {
                mRealPlayPrivacyBtn.setEnabled(true);
                mRealPlaySslBtn.setEnabled(true);
            } else {
                mRealPlayPrivacyBtn.setEnabled(false);
                mRealPlaySslBtn.setEnabled(false);
            }

            mRealPlayFullPlayBtn.setBackgroundResource(R.drawable.ez_play_full_play_selector);
            mRealPlayPtzBtn.setEnabled(false);
        }
    }

    /**
     * Playing state: hides the loading overlay and selects the play buttons. The portrait PTZ
     * button is enabled for PTZ or zoom devices once a player exists, and the landscape PTZ button
     * is always enabled here.
     */
    private void setRealPlaySuccessUI() {
        updateOrientation();
        mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);

        mRealPlayBtn.setSelected(true);
        ibFullChoosePlay.setSelected(true);
        if (ralfaelDevice != null) {
            if (ralfaelDevice.getStatus() == 1) {
                mRealPlayQualityBtn.setEnabled(true);
            } else {
                mRealPlayQualityBtn.setEnabled(false);
            }
            if (mEZPlayer != null && (ralfaelDevice.isSupportPTZ() || ralfaelDevice.isSupportZoom())) {
                mRealPlayPtzBtn.setEnabled(true);
            }

            mRealPlayFullPlayBtn.setBackgroundResource(R.drawable.ez_play_full_stop_selector);
            mRealPlayFullPtzBtn.setEnabled(true);
        }
    }

    /**
     * Runs only while PTZ mode is active. It moves that mode to the new orientation's form: a
     * popup in portrait, an overlay in landscape.
     */
    private void updatePtzUI() {
        if (!mIsOnPtz) {
            return;
        }

        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullPtzStopUI(false);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openPtzPopupWindow(mRealPlayPlayRl);
                }
            });
        } else {
            // closePtzPopupWindow clears mIsOnPtz, so setFullPtzStartUI has to follow to set it
            // again.
            closePtzPopupWindow();
            setFullPtzStartUI(false);
        }
    }

    /**
     * Runs only during talk. Portrait tears down the landscape talk overlay and reopens the talk
     * popup on a later loop pass; landscape closes the popup without stopping talk and shows the
     * animated overlay.
     */
    private void updateTalkUI() {
        if (!mIsOnTalk) {
            return;
        }
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mRealPlayFullTalkAnimBtn != null) {
                mRealPlayFullTalkAnimBtn.setVisibility(View.GONE);
                mFullscreenFullButton.setVisibility(View.GONE);
                mRealPlayFullAnimLayout.setVisibility(View.GONE);
                setRealPlayFullTalkControlVisibility(false);

            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openTalkPopupWindow(false);
                }
            });
        } else {
            if (mRealPlayFullTalkAnimBtn != null) {
                // Posted to the bar so the talk button's window position is read on a later loop
                // pass, not in the middle of the configuration change.
                mRealPlayFullOperateBar.post(new Runnable() {
                    @Override
                    public void run() {
                        mRealPlayFullTalkBtn.getLocationInWindow(mStartXy);
                        mEndXy[0] = Utils.dip2px(AdjustPlayActivity.this, 20);
                        mEndXy[1] = mStartXy[1];

                        mRealPlayFullOperateBar.setVisibility(View.GONE);
                        mRealPlayFullTalkAnimBtn.setVisibility(View.VISIBLE);
                        mRealPlayFullAnimLayout.setVisibility(View.VISIBLE);
                        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mRealPlayFullTalkAnimBtn.getBackground();
                        mAnimationDrawable.start();
                    }
                });
            }

            if (ralfaelDevice.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                setRealPlayFullTalkControlVisibility(true);
            }
            closeTalkPopupWindow(false, false);
        }
    }

    /**
     * Enters landscape PTZ mode and resets any zoom to 1.0. With the animation, the button slides
     * from the PTZ button towards the left and the controls appear when it ends; without it, the
     * controls appear on a later loop pass.
     */
    private void setFullPtzStartUI(boolean startAnim) {
        mIsOnPtz = true;
        setPlayScaleUI(1.0f, null, null);
        if (startAnim) {
            mRealPlayFullAnimBtn.setBackgroundResource(R.drawable.ez_yuntai_pressed);
            mRealPlayFullPtzBtn.getLocationInWindow(mStartXy);
            mEndXy[0] = Utils.dip2px(AdjustPlayActivity.this, 20);
            mEndXy[1] = mStartXy[1];
            startFullBtnAnim(mRealPlayFullAnimBtn, mStartXy, mEndXy, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    onRealPlaySvClick();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRealPlayFullAnimLayout.setVisibility(View.VISIBLE);
                    mRealPlayFullAnimBtn.setVisibility(View.GONE);
                    setRealPlayFullPtzControlVisibility(true);
                }
            });
        } else {
            mRealPlayFullOperateBar.setVisibility(View.GONE);
            mRealPlayFullOperateBar.post(new Runnable() {
                @Override
                public void run() {
                    mRealPlayFullPtzBtn.getLocationInWindow(mStartXy);
                    mEndXy[0] = Utils.dip2px(AdjustPlayActivity.this, 20);
                    mEndXy[1] = mStartXy[1];

                    mRealPlayFullOperateBar.setVisibility(View.GONE);
                    mRealPlayFullAnimLayout.setVisibility(View.VISIBLE);
                    setRealPlayFullPtzControlVisibility(true);
                }
            });
        }
    }

    /**
     * Updates the labels and dismisses the wait dialog. While playing, it restarts the stream so
     * the new level takes effect.
     */
    private void handleSetVedioModeSuccess() {
        closeQualityPopupWindow();
        setVideoLevel();
        try {
            mWaitDialog.setWaitText(null);
            mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mStatus == 3) {
            // 重新播放以应用新的清晰度
            stopRealPlay();
            // The 500 ms pause blocks the thread that handles this message, between the stop and
            // the restart.
            SystemClock.sleep(500);
            startRealPlay();
        }
    }

    /**
     * setVideoLevel shows the level the worker thread left in mCurrentQulityMode, which that
     * thread sets to the fluent level on failure.
     */
    private void handleSetVedioModeFail(int errorCode) {
        closeQualityPopupWindow();
        setVideoLevel();
        try {
            mWaitDialog.setWaitText(null);
            mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.showToast(AdjustPlayActivity.this, R.string.realplay_set_vediomode_fail, errorCode);
    }

    /**
     * Maps a PTZ error code in arg1 to a toast. Three codes are ignored without a message, and the
     * four boundary codes draw a limit image through setPtzDirectionIv instead.
     */
    private void handlePtzControlFail(Message msg) {
        LogUtil.debugLog(TAG, "handlePtzControlFail:" + msg.arg1);
        switch (msg.arg1) {
            case 380500:
                Utils.showToast(AdjustPlayActivity.this, R.string.camera_lens_too_busy, msg.arg1);
                break;
            case 380501:
            case 380509:
            case 380513:
                break;
            case 380502:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_control_timeout_cruise_track_failed, msg.arg1);
                break;
            case 380503:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_preset_invalid_position_failed, msg.arg1);
                break;
            case 380504:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_preset_current_position_failed, msg.arg1);
                break;
            case 380505:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_preset_sound_localization_failed, msg.arg1);
                break;
            case 380506:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_is_preseting, msg.arg1);
                break;
            case 380507:
            case 380508:
            case 380512:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_operation_too_frequently, msg.arg1);
                break;
            case 380510:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_preset_exceed_maxnum_failed, msg.arg1);
                break;
            case 380511:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_privacying_failed, msg.arg1);
                break;
            case 380514:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_mirroring_failed, msg.arg1);
                break;
            case 380515:
            case 380516:
            case 380517:
            case 380518:
                // 云台到达边界，显示限位提示
                setPtzDirectionIv(-1, msg.arg1);
                break;
            default:
                Utils.showToast(AdjustPlayActivity.this, R.string.ptz_operation_failed, msg.arg1);
                break;
        }
    }

    /**
     * In portrait it opens the talk popup, hiding the landscape push button for half-duplex
     * devices. In landscape it starts the overlay animation. Both paths enable the talk buttons
     * again.
     */
    private void handleVoiceTalkSucceed() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ralfaelDevice.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                setRealPlayFullTalkControlVisibility(false);
            }
            openTalkPopupWindow(true);
        } else {
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) mRealPlayFullTalkAnimBtn.getBackground();
            mAnimationDrawable.start();
        }

        mRealPlayTalkBtn.setEnabled(true);
        mRealPlayFullTalkBtn.setEnabled(true);
        mRealPlayFullTalkAnimBtn.setEnabled(true);
    }

    /**
     * Closing the popup with stopTalk set stops talk and runs handleVoiceTalkStoped, which enables
     * the buttons that startVoiceTalk disabled. A toast specific to the code follows.
     */
    private void handleVoiceTalkFailed(ErrorInfo errorInfo) {
        LogUtil.debugLog(TAG, "Talkback failed. " + errorInfo.toString());

        closeTalkPopupWindow(true, false);

        switch (errorInfo.errorCode) {
            case 360001:
            case 360002:
            case 361001:
            case 361002:
                Utils.showToast(AdjustPlayActivity.this, R.string.realplay_play_talkback_request_timeout, errorInfo.errorCode);
                break;
            case 382101:
            case 382102:
            case 382103:
                Utils.showToast(AdjustPlayActivity.this, R.string.realplay_play_talkback_network_exception, errorInfo.errorCode);
                break;
            case 400901:
                Utils.showToast(AdjustPlayActivity.this, R.string.realplay_fail_device_not_exist);
                break;
            case 400904:
                Utils.showToast(AdjustPlayActivity.this, R.string.realplay_play_talkback_fail_ison);
                break;
            case 400905:
                Utils.showToast(AdjustPlayActivity.this, R.string.realplay_play_talkback_fail_privacy);
                break;
            default:
                Utils.showToast(AdjustPlayActivity.this, R.string.realplay_play_talkback_fail, errorInfo.errorCode);
                break;
        }
    }

    /**
     * When the countdown equals 5 it is reset and the bars are hidden. The flow reading is
     * refreshed on every call.
     */
    private void updateRealPlayUI() {
        if (mControlDisplaySec == 5) {
            mControlDisplaySec = 0;
            hideControlRlAndFullOperateBar(false);
        }
        checkRealPlayFlow();
    }

    /**
     * Shows the bytes received since the last reading, in KB with two decimals, and only while the
     * flow text is visible. From a previous 1,000,000 to 1,051,200, the difference of 51,200 shows
     * as "50.00 k/s ". A negative difference shows as 0.
     */
    private void checkRealPlayFlow() {
        if (mEZPlayer != null && mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
            long streamFlow = mEZPlayer.getStreamFlow();
            long streamFlowUnit = streamFlow - mStreamFlow;
            if (streamFlowUnit < 0) {
                streamFlowUnit = 0;
            }
            float fKBUnit = streamFlowUnit / 1024f;
            String descUnit = String.format("%.2f k/s ", fKBUnit);
            mRealPlayFlowTv.setText(descUnit);
            mStreamFlow = streamFlow;
        }
    }

    /**
     * Drives the blink of the direction indicator. setPtzDirectionIv shows it and schedules arg1 =
     * 1: at 500 ms it hides, at 1000 ms (arg1 = 2) it shows, and at 1500 ms (arg1 = 3) it hides
     * with nothing further scheduled.
     */
    private void handleHidePtzDirection(Message msg) {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
        if (msg.arg1 > 2) {
            mRealPlayPtzDirectionIv.setVisibility(View.GONE);
        } else {
            // 闪烁方向提示
            mRealPlayPtzDirectionIv.setVisibility(msg.arg1 == 1 ? View.GONE : View.VISIBLE);
            Message message = new Message();
            message.what = MSG_HIDE_PTZ_DIRECTION;
            message.arg1 = msg.arg1 + 1;
            mHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Opens the portrait PTZ popup below the video, after closing any earlier one and resetting
     * zoom to 1.0. The popup's direction buttons share mOnTouchListener with the landscape
     * buttons, and its pad shares videoControlClick.
     */
    private void openPtzPopupWindow(View anchorView) {
        closePtzPopupWindow();
        mIsOnPtz = true;

        setPlayScaleUI(1.0f, null, null);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.ez_realplay_ptz_wnd, null, true);

        mPtzControlLy = (LinearLayout) layout.findViewById(R.id.ptz_control_ly);

        ImageButton mClose_btn = (ImageButton) layout.findViewById(R.id.ptz_close_btn);
        mClose_btn.setOnClickListener(mOnPopWndClickListener);

        ImageButton mTop_btn = (ImageButton) layout.findViewById(R.id.ptz_top_btn);
        mTop_btn.setOnTouchListener(mOnTouchListener);
        ImageButton mBottom_btn = (ImageButton) layout.findViewById(R.id.ptz_bottom_btn);
        mBottom_btn.setOnTouchListener(mOnTouchListener);
        ImageButton mLeft_btn = (ImageButton) layout.findViewById(R.id.ptz_left_btn);
        mLeft_btn.setOnTouchListener(mOnTouchListener);
        ImageButton mRight_btn = (ImageButton) layout.findViewById(R.id.ptz_right_btn);
        mRight_btn.setOnTouchListener(mOnTouchListener);
        ImageButton mPip_btn = (ImageButton) layout.findViewById(R.id.ptz_flip_btn);
        mPip_btn.setOnClickListener(mOnPopWndClickListener);
        VideoControlView videoControlView = (VideoControlView) layout.findViewById(R.id.videoControlView);
        videoControlView.setDirectionListener(videoControlClick);

        // The height fills the space below the video, minus the status bar taken from the captured
        // frame or the 25 dp fallback, plus 100 px. With 1920 px screen height, 132 title, 608
        // video and 75 status bar: 1920 − 132 − 608 − 75 = 1105, so the window is 1205 px tall.
        int popwndHeight = screenHigh - titleBarHeight - mRealPlayPlayRl.getHeight();
        int statusBarHeight1 = mRealPlayRect != null ? mRealPlayRect.top : statusBarHeight;
        popwndHeight-=statusBarHeight1;
        mPtzPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, popwndHeight+100, true);
        mPtzPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPtzPopupWindow.setAnimationStyle(R.style.popwindowUpAnim);
        mPtzPopupWindow.setFocusable(true);
        mPtzPopupWindow.setOutsideTouchable(true);

        mPtzPopupWindow.showAsDropDown(anchorView);
        mPtzPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.infoLog(TAG, "KEYCODE_BACK DOWN");
                mPtzPopupWindow = null;
                mPtzControlLy = null;
                closePtzPopupWindow();
            }
        });
        mPtzPopupWindow.update();
    }

    /**
     * Opens the portrait talk popup below the video after closing any earlier one without stopping
     * talk. The back key inside it closes it and stops talk.
     */
    private void openTalkPopupWindow(boolean animEnable) {
        if (mEZPlayer == null && ralfaelDevice == null) {
            return;
        }

        closeTalkPopupWindow(false, false);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.ez_realplay_talkback_wnd, null, true);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LogUtil.infoLog(TAG, "KEYCODE_BACK DOWN");
                    closeTalkPopupWindow(true, false);
                }
                return false;
            }
        });
        ivTalkPopGif= (GifImageView) layout.findViewById(R.id.ivTalkPopGif);
        ImageButton mClose_btn = (ImageButton) layout.findViewById(R.id.talkback_close_btn);
        mClose_btn.setOnClickListener(mOnPopWndClickListener);
        mTalkRingView = (RingView) layout.findViewById(R.id.talkback_rv);
        mTalkBackControlBtn = (Button) layout.findViewById(R.id.talkback_control_btn);
        mTalkBackControlBtn.setOnTouchListener(mOnTouchListener);
        llTalkHint = (LinearLayout) layout.findViewById(R.id.llTalkHint);


        // Full-duplex devices show the ring and a disabled button reading talking, with no
        // push-to-talk step.
        if (ralfaelDevice.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex) {
            mTalkRingView.setVisibility(View.VISIBLE);
            mTalkBackControlBtn.setEnabled(false);
            mTalkBackControlBtn.setText(R.string.talking);
        }

        int popheight;
        // Same space below the video as the PTZ popup, but without the status bar subtraction or
        // the extra 100 px.
        popheight = screenHigh - mRealPlayPlayRl.getHeight() - titleBarHeight;

        mTalkPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, popheight, true);

        if (animEnable) {
            mTalkPopupWindow.setAnimationStyle(R.style.popwindowUpAnim);
        }
        // The popup is not focusable and outside touches do not close it, so the video and bars
        // behind it stay usable during talk.
        mTalkPopupWindow.setFocusable(false);
        mTalkPopupWindow.setOutsideTouchable(false);
        // Dismissing the popup hides the talk hints and stops the hint blink loop on talkHandle.
        mTalkPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTalkHint.setVisibility(View.GONE);
                talkHandle.removeMessages(0);
                llTalkHint.setVisibility(View.GONE);
            }
        });
        mTalkPopupWindow.showAsDropDown(mRealPlayPlayRl);
        mTalkPopupWindow.update();

        // Posted so the control button has been measured: the ring's minimum radius is half the
        // button height, with a 22 dp distance.
        mTalkRingView.post(new Runnable() {
            @Override
            public void run() {
                if (mTalkRingView != null) {
                    mTalkRingView.setMinRadiusAndDistance(mTalkBackControlBtn.getHeight() / 2f, Utils.dip2px(AdjustPlayActivity.this, 22));
                }
            }
        });
    }

    /**
     * The ring view reference is dropped even when no popup is open. With stopTalk set, talk is
     * stopped too, and stopAnim picks the landscape closing animation.
     */
    private void closeTalkPopupWindow(boolean stopTalk, boolean stopAnim) {
        if (mTalkPopupWindow != null) {
            LogUtil.infoLog(TAG, "closeTalkPopupWindow");
            dismissPopWindow(mTalkPopupWindow);
            mTalkPopupWindow = null;
        }
        mTalkRingView = null;
        if (stopTalk) {
            stopVoiceTalk(stopAnim);
        }
    }

    /**
     * Needs both a device and a player. Talk is stopped on the player, then the shared stop
     * handling runs.
     */
    private void stopVoiceTalk(boolean stopAnim) {
        if (ralfaelDevice == null || mEZPlayer == null) {
            return;
        }
        LogUtil.debugLog(TAG, "stopVoiceTalk");
        mEZPlayer.stopVoiceTalk();
        handleVoiceTalkStoped(stopAnim);
    }

    /**
     * Clears the talk flag and releases the forced orientation, then hides the landscape talk
     * overlay, with or without the slide back. It enables the talk buttons again and, while
     * playing, restores the sound that talk closed.
     */
    private void handleVoiceTalkStoped(boolean stopAnim) {

        if (mIsOnTalk) {
            mIsOnTalk = false;
            setForceOrientation(0);
        }
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (stopAnim) {
                mRealPlayFullTalkAnimBtn.setVisibility(View.GONE);
                mFullscreenFullButton.setVisibility(View.GONE);
                mRealPlayFullAnimBtn.setBackgroundResource(R.drawable.ez_speech_1);
                startFullBtnAnim(mRealPlayFullAnimBtn, mEndXy, mStartXy, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRealPlayFullAnimBtn.setVisibility(View.GONE);
                        mRealPlayFullAnimLayout.setVisibility(View.GONE);

                        if (ralfaelDevice.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                            setRealPlayFullTalkControlVisibility(false);
                        }
                        onRealPlaySvClick();
                    }
                });
            } else {
                mRealPlayFullTalkAnimBtn.setVisibility(View.GONE);
                mFullscreenFullButton.setVisibility(View.GONE);
                mRealPlayFullAnimLayout.setVisibility(View.GONE);

                if (ralfaelDevice.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                    setRealPlayFullTalkControlVisibility(false);
                }
            }
        }

        mRealPlayTalkBtn.setEnabled(true);
        mRealPlayFullTalkBtn.setEnabled(true);
        mRealPlayFullTalkAnimBtn.setEnabled(true);
        if (mStatus == 3 && mEZPlayer != null) {
            if (mIsSoundOpen) {
                mEZPlayer.openSound();
            } else {
                mEZPlayer.closeSound();
            }
        }
    }

    /**
     * 设置视频质量
     *
     * @param mode flunet:流畅（标清）;balanced:平衡（高清）;hd:高清（超清）
     */
    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // Requires a network. The wait dialog and the worker thread start only when a player
        // exists.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            Utils.showToast(this, R.string.realplay_set_fail_network);
            return;
        }

        if (mEZPlayer != null) {
            mWaitDialog.setWaitText(getString(R.string.setting_video_level));
            mWaitDialog.show();

            // The SDK call runs off the main thread with camera number 1. The result goes back to
            // mHandler as MSG_SET_VEDIOMODE_SUCCESS or 106, and mCurrentQulityMode is written on
            // this worker thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        RalfaelApplication.getOpenSDK().setVideoLevel(ralfaelDevice.getDeviceSerial(), 1, mode.getVideoLevel());
                        mCurrentQulityMode = mode;

                        Message msg = Message.obtain();
                        msg.what = MSG_SET_VEDIOMODE_SUCCESS;
                        mHandler.sendMessage(msg);
                        LogUtil.i(TAG, "setQualityMode success");
                    } catch (BaseException e) {
                        // On failure the mode falls back to the fluent level, which the failure
                        // handler then shows.
                        mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;

                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = 106;
                        mHandler.sendMessage(msg);
                        LogUtil.i(TAG, "setQualityMode fail");
                    }
                }
            }) {
            };
            thread.start();
        }
    }

    /**
     * 控制云台
     *
     * @param command   操作命令
     * @param action    启动或停止
     */
    private void ptzOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        // Each call starts its own thread with camera number 1 and a speed argument of 1. The
        // result is only logged, and an exception leaves it false.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ptzCtrl = false;
                try {
                    ptzCtrl = RalfaelApplication.getOpenSDK().controlPTZ(ralfaelDevice.getDeviceSerial(), 1, command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "controlPTZ ptzCtrl result: " + ptzCtrl);
            }
        });
        thread.start();
    }

    /**
     * Directions 0 to 3 place a twinkle image at the top centre, bottom of the video, left middle
     * or right middle. A non-zero limit code instead sizes a limit image to the video's width (top
     * and bottom) or height (left and right). Both start the blink; direction -1 with no code
     * hides it.
     */
    private void setPtzDirectionIv(int direction, int istop) {
        if (direction != -1 && istop == 0) {
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (direction) {
                case 0:
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_twinkle_up);
                    ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mRealPlayPtzDirectionIv.setLayoutParams(ll);
                    break;
                case 1:
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_twinkle_down);
                    ll.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ll.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.realplay_sv);
                    mRealPlayPtzDirectionIv.setLayoutParams(ll);
                    break;
                case 2:
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_twinkle_left);
                    ll.addRule(RelativeLayout.CENTER_VERTICAL);
                    ll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mRealPlayPtzDirectionIv.setLayoutParams(ll);
                    break;
                case 3:
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_twinkle_right);
                    ll.addRule(RelativeLayout.CENTER_VERTICAL);
                    ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mRealPlayPtzDirectionIv.setLayoutParams(ll);
                    break;
                default:
                    break;
            }
            mRealPlayPtzDirectionIv.setVisibility(View.VISIBLE);
            mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
            Message msg = new Message();
            msg.what = MSG_HIDE_PTZ_DIRECTION;
            msg.arg1 = 1;
            mHandler.sendMessageDelayed(msg, 500);
        } else if (istop != 0) {
            // The video surface's current layout size gives the limit image its full width or
            // height.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRealPlaySv.getLayoutParams();
            switch (istop) {
                case 380515: {
                    RelativeLayout.LayoutParams rt = new RelativeLayout.LayoutParams(
                            lp.width,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_ptz_top_limit);
                    rt.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mRealPlayPtzDirectionIv.setLayoutParams(rt);
                    break;
                }
                case 380516: {
                    RelativeLayout.LayoutParams lt = new RelativeLayout.LayoutParams(
                            lp.width,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_ptz_bottom_limit);
                    lt.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lt.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.realplay_sv);
                    mRealPlayPtzDirectionIv.setLayoutParams(lt);
                    break;
                }
                case 380517: {
                    RelativeLayout.LayoutParams lb = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_ptz_left_limit);
                    lb.addRule(RelativeLayout.CENTER_VERTICAL);
                    lb.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mRealPlayPtzDirectionIv.setLayoutParams(lb);
                    break;
                }
                case 380518: {
                    RelativeLayout.LayoutParams lc = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lp.height);
                    mRealPlayPtzDirectionIv.setBackgroundResource(R.drawable.ez_ptz_right_limit);
                    lc.addRule(RelativeLayout.CENTER_VERTICAL);
                    lc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    mRealPlayPtzDirectionIv.setLayoutParams(lc);
                    break;
                }
                default:
                    break;
            }
            mRealPlayPtzDirectionIv.setVisibility(View.VISIBLE);
            mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
            Message msg = new Message();
            msg.what = MSG_HIDE_PTZ_DIRECTION;
            msg.arg1 = 1;
            mHandler.sendMessageDelayed(msg, 500);
        } else {
            mRealPlayPtzDirectionIv.setVisibility(View.GONE);
            mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
        }
    }

    /**
     * Any result other than RESULT_OK finishes the activity, whatever the request code. RESULT_OK
     * for the verification request marks play as permitted and starts it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_PERMIT_PLAY) {
                mIsPermitPlay = true;
                prepareRealPlay();
            }
        } else {
            finish();
        }
    }

    /**
     * Reads content.permit from the server reply. True starts playback; false opens the
     * verification screen for a result. A request error dismisses the load dialog and finishes the
     * activity.
     */
    private void getRealPlayPermit() {
        new VideoPermitReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid())
                .request(this, new HttpUtil.HttpCallBack(this) {
                    @Override
                    public void handleJsonResult(JSONObject json) throws JSONException {
                        super.handleJsonResult(json);
                        mIsPermitPlay = json.getJSONObject("content").getBoolean("permit");
                        mLoadDialog.dismiss();
                        if (mIsPermitPlay) {
                            prepareRealPlay();
                        } else {
                            startActivityForResult(new Intent(AdjustPlayActivity.this, VideoPalyVerifyActivity.class), REQ_PERMIT_PLAY);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mLoadDialog.dismiss();
                        AdjustPlayActivity.this.finish();
                    }
                });
    }

//    ------------------------BroadcastReceiver-------------------------------------

    private class RealPlayBroadcastReceiver extends BroadcastReceiver {
        /**
         * Only screen-off is acted on, even though user-present is registered too: popups close,
         * talk stops, and active playback stops with status 4, as in onStop.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                closePtzPopupWindow();
                closeTalkPopupWindow(true, false);

                if (mStatus != 2) {
                    stopRealPlay();
                    mStatus = 4;
                    setRealPlayStopUI();
                }
            }
        }

    }

    public void startDrag(int action, float xSlide, float ySlide) {
    }

    public void stopDrag(boolean needCallBackFromServer) {
    }

    private LinearLayout mPtzControlLy;
    /**
     * Shared by the quality, PTZ and talk popups. The quality buttons start a level change, and
     * the close buttons tear down their popup, with talk stopped for the talk popup.
     */
    private View.OnClickListener mOnPopWndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.quality_hd_btn:
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                    break;
                case R.id.quality_balanced_btn:
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                    break;
                case R.id.quality_flunet_btn:
                    setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                    break;
                case R.id.ptz_close_btn:
                    closePtzPopupWindow();
                    break;
                case R.id.ptz_flip_btn:
                    break;
                case R.id.talkback_close_btn:
                    closeTalkPopupWindow(true, false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Press-and-hold handling: ACTION_DOWN starts a talk burst or a PTZ move, and ACTION_UP ends
     * it. The same handler serves the portrait popup buttons and the landscape buttons, which
     * share ids. It returns false so the views still get their normal touch handling.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 点击
                    switch (id) {
                        case R.id.realplay_full_talk_control_btn:
                        case R.id.talkback_control_btn:
                            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                if(null!=ivTalkPopGif) {
                                    ivTalkPopGif.setVisibility(View.VISIBLE);
                                }
                            }
                            tvTalkHint.setVisibility(View.VISIBLE);
                            // Starts the hint blink, which talkHandle keeps repeating every second
                            // until ACTION_UP or a popup dismiss removes message 0.
                            talkHandle.sendEmptyMessageDelayed(0,1000);
                            llTalkHint.setVisibility(View.VISIBLE);
                            // Opens the voice channel only while the button is held; ACTION_UP
                            // sets the status back to false.
                            mEZPlayer.setVoiceTalkStatus(true);
                            break;
                        case R.id.ibFullTalk:
                            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                if(null!=ivFullTalkPopGif) {
                                    ivFullTalkPopGif.setVisibility(View.VISIBLE);
                                }
                            }
                            tvTalkHint.setVisibility(View.VISIBLE);
                            talkHandle.sendEmptyMessageDelayed(0,1000);
                            mEZPlayer.setVoiceTalkStatus(true);
                            llFullTalkHint.setVisibility(View.VISIBLE);
                            break;
                        case R.id.ptz_top_btn:
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_up_sel);
                            }
                            // Both the popup pad, if open, and the landscape pad get the pressed
                            // background so they stay in step.
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_up_sel);
                            setPtzDirectionIv(0, 0);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        case R.id.ptz_bottom_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_bottom_sel);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_bottom_sel);
                            setPtzDirectionIv(1, 0);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        }
                        case R.id.ptz_left_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_left_sel);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_left_sel);
                            setPtzDirectionIv(2, 0);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        }
                        case R.id.ptz_right_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_right_sel);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_right_sel);
                            setPtzDirectionIv(3, 0);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP: // 抬起
                    switch (id) {
                        case R.id.realplay_full_talk_control_btn:
                        case R.id.talkback_control_btn:
                            mEZPlayer.setVoiceTalkStatus(false);
                            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                if(null!=ivTalkPopGif) {
                                    ivTalkPopGif.setVisibility(View.GONE);
                                }
                            }
                            tvTalkHint.setVisibility(View.GONE);
                            talkHandle.removeMessages(0);
                            llTalkHint.setVisibility(View.GONE);
                            break;
                        case R.id.ibFullTalk:
                            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                                if(null!=ivFullTalkPopGif) {
                                    ivFullTalkPopGif.setVisibility(View.GONE);
                                }
                            }
                            tvTalkHint.setVisibility(View.GONE);
                            talkHandle.removeMessages(0);
                            mEZPlayer.setVoiceTalkStatus(false);
                            llFullTalkHint.setVisibility(View.GONE);
                            break;
                        case R.id.ptz_top_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        }
                        case R.id.ptz_bottom_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        }
                        case R.id.ptz_left_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        }
                        case R.id.ptz_right_btn: {
                            if (mPtzControlLy != null) {
                                mPtzControlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            }
                            mRealPlayFullPtzCtrlLy.setBackgroundResource(R.drawable.ez_ptz_bg);
                            ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Stops and drops the page animation and removes its pending hide message. Both branches
     * null-check first, and running it with nothing to clear does no harm.
     */
    private void hidePageAnim() {
        // stop anim
        mHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
        if (null != mPageAnimDrawable) {
            if (mPageAnimDrawable.isRunning()) {
                mPageAnimDrawable.stop();
            }
            mPageAnimDrawable = null;
            mPageAnimIv.setBackgroundDrawable(null);
            mPageAnimIv.setVisibility(View.GONE);
        }

        if (null != mPageAnimIv) {
            mPageAnimIv.setBackgroundDrawable(null);
            mPageAnimIv.setVisibility(View.GONE);
        }

    }

    // 对讲提示文字闪烁
    private Handler talkHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Switches the hint between 60% and full opacity each second and reschedules
                    // itself, so the loop runs until message 0 is removed.
                    if (tvTalkHint.getAlpha() == 0.6f) {
                        tvTalkHint.setAlpha(1f);
                    } else {
                        tvTalkHint.setAlpha(0.6f);
                    }
                    sendEmptyMessageDelayed(msg.what, 1000);
                    break;
            }
        }
    };

    /**
     * Gestures on the video: zoom and drag are allowed only while playing, a single tap toggles
     * the controls, and pinch changes go to setPlayScaleUI.
     */
    private CustomTouchListener mRealPlayTouchListener = new CustomTouchListener() {
        @Override
        public boolean canZoom(float scale) {
            return mStatus == 3;
        }

        @Override
        public boolean canDrag(int direction) {
            if (mStatus != 3) {
                return false;
            }
            if (mEZPlayer == null) {
                return false;
            }

            if (ralfaelDevice == null) {
                return false;
            }

            // With a playing player and a device, all four directions allow a drag exactly when
            // the device supports PTZ.
            if (direction == 0 || 1 == direction) {
                if (ralfaelDevice.isSupportPTZ()) {
                    return true;
                }
            } else if (2 == direction || 3 == direction) {
                if (ralfaelDevice.isSupportPTZ()) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onDoubleClick(MotionEvent e) {
        }

        @Override
        public void onSingleClick() {
            onRealPlaySvClick();
        }

        @Override
        public void onZoom(float scale) {
            LogUtil.debugLog(TAG, "onZoom:" + scale);
            if (mEZPlayer == null) {
                return;
            }

            if (ralfaelDevice == null) {
                return;
            }

            if (ralfaelDevice.isSupportZoom()) {
                startZoom(scale);
            }
        }

        @Override
        public void onDrag(int direction, float xSlide, float ySlide) {
            LogUtil.debugLog(TAG, "onDrag:" + direction);
            if (mEZPlayer == null) {
                return;
            }
            startDrag(direction, xSlide, ySlide);
        }

        // At the end of a gesture the drag is stopped, and for zoom-capable devices the zoom
        // tracking is reset.
        @Override
        public void onEnd(int dragDirection) {
            LogUtil.debugLog(TAG, "onEnd:" + dragDirection);
            if (mEZPlayer == null) {
                return;
            }
            stopDrag(false);

            if (mEZPlayer == null) {
                return;
            }

            if (ralfaelDevice == null) {
                return;
            }

            if (ralfaelDevice.isSupportZoom()) {
                stopZoom();
            }
        }

        // Returns early when a player exists and the device supports zoom. Otherwise a scale
        // between 1 and 1.1, such as 1.05, is raised to 1.1, and it is applied only while playing.
        @Override
        public void onZoomChange(float scale, CustomRect oRect, CustomRect curRect) {
            LogUtil.debugLog(TAG, "onZoomChange:" + scale);
            if (mEZPlayer != null && ralfaelDevice != null && ralfaelDevice.isSupportZoom()) {
                return;
            }

            if (scale > 1 && scale < 1.1) {
                scale = 1.1f;
            }

            if (mStatus == 3) {
                setPlayScaleUI(scale, oRect, curRect);
            }
        }
    };

}
