/*
 * Runs an SMS check before video playback. The user asks for a code sent to the current user's
 * phone, types it in, and when the server accepts it the activity returns RESULT_OK and finishes;
 * pressing back returns RESULT_CANCELED. A 60-second countdown, started only after the send
 * request succeeds, disables the send text and shows the seconds left. onDestroy cancels the
 * countdown.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.sys.SendSmsCodeReq;
import com.renvonex.ralfael.api.video.VideoValidateReq;
import com.renvonex.ralfael.enums.SmsType;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监控播放短信验证界面
 */

public class VideoPalyVerifyActivity extends SlidingActivity implements View.OnClickListener {

    @BindView(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @BindView(R.id.send_verifycode_tv)
    TextView mSendTv;
    @BindView(R.id.complete_btn)
    Button mCompleteBtn;

    /**
     * 60 * 1000 = 60000 ms in total, ticking every 1000 ms; integer division turns 45500 ms left
     * into "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips view updates once the activity is closing.
            if(!isFinishing()) {
                mSendTv.setText(millisUntilFinished / 1000 + "s");
                mSendTv.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the send text is enabled again so the user can request a
            // new code.
            mSendTv.setEnabled(true);
            mSendTv.setText("重新发送");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_paly_verify);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mSendTv.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_verifycode_tv:
                // The SMS type is sent as the enum ordinal, so reordering SmsType changes the
                // value the server gets.
                new SendSmsCodeReq(CurrentUser.getInstance().getPhone(), SmsType.VIDEOPLAY.ordinal())
                        .request(VideoPalyVerifyActivity.this, new HttpUtil.HttpCallBack(VideoPalyVerifyActivity.this) {
                            @Override
                            public void onSusscess(String json_data) {
                                super.onSusscess(json_data);
                                // The timer is null after onDestroy, so a reply that arrives late
                                // does not restart it.
                                if (timer != null) {
                                    timer.start();
                                }
                            }
                        });
                break;

            case R.id.complete_btn:
                // An empty code is rejected before any request is sent.
                if (mVerifyCodeEt.getText() == null || mVerifyCodeEt.getText().toString().isEmpty()) {
                    ToastUtil.show(VideoPalyVerifyActivity.this, "请输入验证码");
                    return;
                }

                new VideoValidateReq(RalfaelApplication.getRalfaelToken(),
                        CurrentUser.getInstance().getPhone(), mVerifyCodeEt.getText().toString())
                        .request(VideoPalyVerifyActivity.this, new HttpUtil.HttpCallBack(VideoPalyVerifyActivity.this) {
                            @Override
                            public void handleJsonResult(JSONObject json_data) throws JSONException{
                                // setResult runs before finish so the calling activity gets
                                // RESULT_OK.
                                setResult(RESULT_OK);
                                ToastUtil.show(VideoPalyVerifyActivity.this, "验证成功");
                                finish();
                            }
                        });
                break;

            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller sees a
        // cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, and setting the field to null blocks later starts from
        // the SMS callback.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
