/*
 * Runs a voice talk session with one device. onCreate reads the device from a JSON intent extra,
 * creates a player for it, fills the screen and at once starts talking. The player reports
 * progress through a Handler built on this activity, so handleMessage drives the screen: it starts
 * the chronometer on success, or shows a toast and finishes on failure. Half-duplex devices get a
 * push-to-talk button whose press and release switch the talk status; other devices run the wave
 * animation the whole time. Hanging up stops the chronometer and, a second later, stops the talk
 * and finishes; onDestroy releases the player.
 */
package com.renvonex.ralfael.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.DataManager;
import com.renvonex.ralfael.widget.ShakeWaveView;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 对讲窗口
 */

public class TalkActivity extends SlidingActivity implements View.OnClickListener, Handler.Callback {
    private static final String TAG = "TalkActivity";

    @BindView(R.id.devicename_tv)
    TextView mDeviceNameTv;
    @BindView(R.id.hangup_btn)
    ImageButton mHangUpBtn;
    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    @BindView(R.id.button_layout)
    LinearLayout mHangupLayout;
    @BindView(R.id.talkback_control_layout)
    RelativeLayout mTalkBackCtrLayoout;
    @BindView(R.id.talkback_control_btn)
    Button mTalkBackCtrlBtn;
    @BindView(R.id.talk_status_tv)
    TextView mTalkStatusTv;
    @BindView(R.id.wave_view)
    ShakeWaveView mWaveView;

    /**
     * Owned by this activity: created once in initData, given this activity's Handler, and
     * released in onDestroy.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Set by onStartTalk so a second call does nothing; the delayed hangup task reads it to decide
     * whether the player must be stopped.
     */
    private boolean mIsOnTalk = false;
    private Handler mHandler = null;
    private boolean isBindService = false;

    /**
     * True only when the device's talk capability equals EZTalkbackHalfDuplex; initView uses it to
     * choose between push-to-talk and continuous talk.
     */
    private boolean isHalfDuplex;

    private RalfaelDevice ralfaelDevice;


    /** 用于处理半双工对讲时的按钮触屏事件 */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Press and release are both handled here; any other action leaves the talk status
            // unchanged.
            switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()){
                case R.id.talkback_control_btn:
                    // While the button is held, setVoiceTalkStatus(true) is in effect and the wave
                    // animates; releasing calls it with false and stops the wave.
                    mEZPlayer.setVoiceTalkStatus(true);
                    mWaveView.startMove();
                    break;
                default:
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                switch (view.getId()){
                case R.id.talkback_control_btn:
                    mEZPlayer.setVoiceTalkStatus(false);
                    mWaveView.stopMove();
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // pressed-state handling.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        // The order matters: views must be bound before initData writes the device name, initData
        // must set isHalfDuplex before initView reads it, and the player must exist before
        // onStartTalk.
        ButterKnife.bind(this);
        initData();
        initView();
        onStartTalk();
    }

    private void initData()
    {
        // Handler(Callback) uses the looper of the thread that creates it, which is the main
        // thread in onCreate, so SDK messages reach handleMessage on the UI thread.
        mHandler = new Handler(this);
        Intent intent = getIntent();
        if(null != intent){
            // The caller passes the device as a Gson JSON string under the key "RalfaelDevice".
            String ralfael = intent.getStringExtra("RalfaelDevice");
            ralfaelDevice = new Gson().fromJson(ralfael, RalfaelDevice.class);
        }

        if(mEZPlayer == null)
        {
            mEZPlayer = RalfaelApplication.getOpenSDK().createPlayer(ralfaelDevice.getDeviceSerial(), 1);
        }

        // If no player could be made, the name, status text and isHalfDuplex stay unset, so
        // initView hides the push-to-talk layout and onStartTalk only logs.
        if(mEZPlayer == null)
            return;

        // The handler must be set before startVoiceTalk, or the 113/114 results have nowhere to
        // go.
        mEZPlayer.setHandler(mHandler);

        // Only devices whose encrypt flag is 1 get a verify code, looked up in DataManager by
        // device serial.
        if(ralfaelDevice.getIsEncrypt() == 1)
            mEZPlayer.setPlayVerifyCode(DataManager.getInstance().getDeviceSerialVerifyCode(ralfaelDevice.getDeviceSerial()));

        mDeviceNameTv.setText(ralfaelDevice.getDeviceName());
        mTalkStatusTv.setText(R.string.connect_talk);
        isHalfDuplex = ralfaelDevice.isSupportTalk() ==EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex;
    }

    private void initView()
    {
        mHangUpBtn.setOnClickListener(this);
        mTalkBackCtrlBtn.setOnTouchListener(mOnTouchListener);

        if(isHalfDuplex) {
            mTalkBackCtrLayoout.setVisibility(View.VISIBLE);
        }
        else {
            mTalkBackCtrLayoout.setVisibility(View.GONE);
            // In full-duplex mode nothing toggles the talk status, so the wave starts here and
            // only stops when the talk ends.
            mWaveView.startMove();
        }
    }

    /**
     * Starts the talk at most once per activity: it does nothing if a talk is already active or
     * there is no player, and it closes the player's sound first. The result comes back later as a
     * Handler message.
     */
    public void onStartTalk() {
        if(mIsOnTalk) return;
        LogUtil.debugLog(TAG, "startVoiceTalk");
        if (mEZPlayer == null) {
            LogUtil.debugLog(TAG, "EZPlaer is null");
            return;
        }
        mIsOnTalk = true;
        if (mEZPlayer != null) {
            mEZPlayer.closeSound();
        }
        mEZPlayer.startVoiceTalk();
    }

    /**
     * The screen changes at once, but the player is stopped and the activity finished only 1000 ms
     * later, inside a TimerTask that runs on the Timer's own thread.
     */
    private void stopVoiceTalk() {
        if (mEZPlayer == null) {
            return;
        }

        mChronometer.stop();
        mTalkStatusTv.setText(R.string.stop_talk);

        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                if (mIsOnTalk) {
                    LogUtil.debugLog(TAG, "stopVoiceTalk");
                    mEZPlayer.closeSound();
                    mEZPlayer.stopVoiceTalk();
                    mWaveView.stopMove();
                }
                // finish runs whether or not a talk was active, so hanging up always closes the
                // screen.
                finish();
            }
        };

        Timer timer = new Timer();
        timer.schedule(timertask, 1000L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.hangup_btn:
            stopVoiceTalk();
            break;
        default:
            break;
        }
    }

    /**
     * Asks for confirmation: the positive button finishes the activity, and the negative one only
     * dismisses the dialog.
     */
    private void popBackDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("关闭语音");
        dialog.setMessage("确定关闭语音通话");
        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }

    /**
     * Left empty so the back key does nothing; the session ends only through hang-up or a talk
     * failure.
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message msg) {
        // Once the activity is finishing, late player messages are ignored so no views are
        // touched.
        if (isFinishing()) {
            return false;
        }

        // 113: talk started, 114: talk failed, 115: talk stopped
        switch (msg.what) {
            case 113:
                handleVoiceTalkSucceed();
                break;
            case 114:
                handleVoiceTalkFailed((ErrorInfo)msg.obj);
                break;
            case 115:
                handleVoiceTalkStoped();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    private void handleVoiceTalkSucceed() {
        mChronometer.start();
        mTalkStatusTv.setText(R.string.start_talk);
    }

    /**
     * Logs the error and picks a toast by error code. The first two code groups also pass the code
     * to the toast; any code not listed gets the generic failure text. Then it stops the
     * chronometer, shows the failure text and closes the screen.
     */
    private void handleVoiceTalkFailed(ErrorInfo info) {
        LogUtil.debugLog(TAG,"Talkback failed. " + info.toString());
        switch (info.errorCode) {
            case 360001:
            case 360002:
            case 361001:
            case 361002:
                Utils.showToast(this, R.string.realplay_play_talkback_request_timeout, info.errorCode);
                break;

            case 382101:
            case 382102:
            case 382103:
                Utils.showToast(this, R.string.realplay_play_talkback_network_exception, info.errorCode);
                break;

            case 400901:
                Utils.showToast(this, R.string.realplay_fail_device_not_exist);
                break;
            case 400904:
                Utils.showToast(this, R.string.realplay_play_talkback_fail_ison);
                break;
            case 400905:
                Utils.showToast(this, R.string.realplay_play_talkback_fail_privacy);
                break;
            default:
                Utils.showToast(this, R.string.realplay_play_talkback_fail);
                break;
        }

        mChronometer.stop();
        mChronometer.setText("通话失败");
        finish();
    }

    private void handleVoiceTalkStoped() {
    }

    private void changeToFlowWindow() {
    }

    @Override
    protected void onDestroy() {
        if (mEZPlayer != null) {
            // The player is released before super.onDestroy, so player resources are not kept
            // after the activity is gone.
            mEZPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
