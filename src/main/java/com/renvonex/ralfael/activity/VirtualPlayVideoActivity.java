/*
 * Streams one video from the fixed VIDEO_SOURCE address into a VideoView and shows its play state
 * on two views: mRealPlayBtn is selected while playing, and the ivCenterStop overlay shows while
 * paused or finished. onCreate binds the views, and initData then wires the player listeners.
 * onViewClicked and onPause start or pause playback and update that same pair of views. Every
 * other control button opens one reused dialog that offers a jump to MallActivity.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.FirstBaseActivity;

public class VirtualPlayVideoActivity extends FirstBaseActivity {

    /**
     * The VideoView loads this address in initData, so playback needs network access to it.
     */
    public static final String VIDEO_SOURCE = "http://203.0.113.10/virtual_device.mp4";
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.rl_realplay_play)
    RelativeLayout mRealPlayBtn;
    @BindView(R.id.ivCenterStop)
    ImageView ivCenterStop;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Makes the prepared callback auto-start and hide the spinner only once; any later onPrepared
     * call leaves playback as the user left it.
     */
    private boolean isFirst = true;

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, VirtualPlayVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_play_video);
        // Binding must follow setContentView so the annotated fields are set before initData uses
        // them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTopName.setText("虚拟设备");
        mVideoView.setVideoPath(VIDEO_SOURCE);
        // A black background covers the video area while the stream is still preparing.
        mVideoView.setBackgroundColor(Color.BLACK);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // On the first preparation the spinner goes, playback starts and the controls
                // switch to the playing state together.
                if (isFirst) {
                    mp.setLooping(false);
                    pb.setVisibility(View.GONE);
                    mVideoView.start();
                    mRealPlayBtn.setSelected(true);
                    ivCenterStop.setVisibility(View.GONE);
                    isFirst = false;
                    // Setting the background to 0 (transparent) lets the video surface show,
                    // because a View background is drawn over the VideoView's surface.
                    mVideoView.setBackgroundColor(0);
                }
            }
        });
        // When playback ends, isPlaying is false, so a later tap on the play control or the
        // overlay starts the video again.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mRealPlayBtn.setSelected(false);
                ivCenterStop.setVisibility(View.VISIBLE);
            }
        });
        // Returning false leaves the error to VideoView's default handling.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }

    /**
     * Every listed id routes here through the binding class; the switch decides the action by view
     * id.
     */
    @OnClick({R.id.back_layout, R.id.fullscreen_button, R.id.realplay_ptz_btn,
            R.id.ivCenterStop, R.id.realplay_sound_btn, R.id.realplay_quality_btn,
            R.id.realplay_ptz_btn_ly, R.id.realplay_talk_btn_ly, R.id.realplay_talk_btn,
            R.id.realplay_play_btn, R.id.rl_realplay_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // None of these controls touches the video; each one opens the mall dialog.
            case R.id.fullscreen_button:
            case R.id.realplay_ptz_btn:
            case R.id.realplay_ptz_btn_ly:
            case R.id.realplay_talk_btn:
            case R.id.realplay_talk_btn_ly:
            case R.id.realplay_quality_btn:
            case R.id.realplay_sound_btn:
                showDialog();
                break;
            // The overlay is visible only while not playing, so tapping it always resumes or
            // restarts.
            case R.id.ivCenterStop:
                mVideoView.start();
                mRealPlayBtn.setSelected(true);
                ivCenterStop.setVisibility(View.GONE);
                break;
            // Toggles playback: playing leads to pause and shows the overlay; otherwise it starts
            // and hides the overlay.
            case R.id.realplay_play_btn:
            case R.id.rl_realplay_play:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mRealPlayBtn.setSelected(false);
                    ivCenterStop.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.start();
                    mRealPlayBtn.setSelected(true);
                    ivCenterStop.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground, and the state views follow; playback
        // resumes only when the user taps.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mRealPlayBtn.setSelected(false);
            ivCenterStop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built lazily on the first showDialog call and kept, so later calls reuse the same listeners
     * and layout.
     */
    private Dialog dialog;

    private void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            // Inflated with a null parent, because the dialog supplies the window that holds the
            // view.
            View inflate = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_virtual_to_mall, null);
            ImageView ivClose = (ImageView) inflate.findViewById(R.id.ivClose);
            TextView tvGoMall = (TextView) inflate.findViewById(R.id.tvGoMall);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvGoMall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mActivity comes from the base class and serves as the launch context for the
                    // mall screen.
                    startActivity(new Intent(mActivity, MallActivity.class));
                    dialog.dismiss();
                }
            });
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.dialog_content);
            // The window attributes are changed after setContentView, so the dialog spans the full
            // screen width.
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
            dialog.show();
        } else {
            dialog.show();
        }
    }

}
