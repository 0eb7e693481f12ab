/*
 * Lets the signed-in user replace the account's phone number by entering a new number, requesting
 * an SMS code for it, then submitting both. Two text watchers keep the complete button enabled
 * only while both fields are non-blank, and show the clear button only while the phone field has
 * text. sendVerifyCode and modifyPhone each check the network, empty input and number format
 * before sending a request with the app token. On success, the first starts a 60-second countdown
 * that blocks resending; the second stores the number in CurrentUser, returns RESULT_OK and closes
 * the screen.
 */
package com.renvonex.ralfael.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.ModifyPhoneReq;
import com.renvonex.ralfael.api.user.ModifyPhoneSmsCodeReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends SlidingActivity implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView mTiltleTv;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.new_phone_et)
    EditText mNewPhoneEt;
    @BindView(R.id.smscode_et)
    EditText mSmsCodeEt;
    @BindView(R.id.send_verifycode_tv)
    TextView mSendVerifyCodeTv;
    @BindView(R.id.complete_btn)
    Button mCompleteBtn;
    @BindView(R.id.clear_btn)
    ImageButton clear_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);

        // Binding must follow setContentView so the @BindView fields can find views in the
        // inflated layout, and initView must follow binding because it dereferences those fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTiltleTv.setText("更换手机号");
        mCompleteBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mSendVerifyCodeTv.setOnClickListener(this);
        clear_btn.setOnClickListener(this);

        // Both fields start empty, so the button starts disabled; only the watchers below ever
        // enable it.
        mCompleteBtn.setEnabled(false);

        mNewPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read again instead of using s, so the result is right whichever
                // field changed. For example, phone "13800000000" with an empty code leaves the
                // button disabled. isNotBlank also treats whitespace-only text as empty.
                String phone = mNewPhoneEt.getText().toString();
                String smscode = mSmsCodeEt.getText().toString();
                if (StringUtils.isNotBlank(phone) && StringUtils.isNotBlank(smscode)) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
                if (StringUtils.isNotBlank(phone)) {
                    clear_btn.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's layout space, so the field does not shift when
                    // the button appears or disappears.
                    clear_btn.setVisibility(View.INVISIBLE);
                }
            }
        });
        mSmsCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This applies the same rule as the phone watcher but leaves the clear button
                // alone, since that depends only on the phone field.
                String phone = mNewPhoneEt.getText().toString();
                String smscode = mSmsCodeEt.getText().toString();
                if (StringUtils.isNotBlank(phone) && StringUtils.isNotBlank(smscode)) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.send_verifycode_tv:
                sendVerifyCode();
                break;
            case R.id.complete_btn:
                modifyPhone();
                break;
            case R.id.clear_btn:
                // Setting empty text fires the phone watcher, which hides this button and disables
                // the complete button.
                mNewPhoneEt.setText("");
                break;
        }
    }

    private void modifyPhone() {
        String phone = mNewPhoneEt.getText().toString().trim();
        String smscode = mSmsCodeEt.getText().toString().trim();

        // The checks run in a fixed order (network, empty phone, empty code, format), so only the
        // first failing check shows a toast and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        if (phone.isEmpty()) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (smscode.isEmpty()) {
            ToastUtil.show(this, "请输入短信验证码");
            return;
        }
        if (!FormatUtil.isMobileNum(phone)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }

        ModifyPhoneReq req = new ModifyPhoneReq(RalfaelApplication.getRalfaelToken(), phone, smscode);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jdata) throws JSONException {
                // The base callback's handling runs first; then the new number is written to the
                // CurrentUser singleton so later reads of the user see it.
                super.handleJsonResult(jdata);

                ToastUtil.show(ModifyPhoneActivity.this, "修改成功");

                CurrentUser user = CurrentUser.getInstance();
                // The field is read again when the reply arrives, rather than using the local
                // phone variable captured before the request.
                user.setPhone(mNewPhoneEt.getText().toString().trim());

                // The result Intent carries no extras; RESULT_OK alone is what the caller
                // receives.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    private void sendVerifyCode() {
        // This repeats modifyPhone's checks except the code check, since no code exists yet.
        String phone = mNewPhoneEt.getText().toString().trim();

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        if (phone.isEmpty()) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        if (!FormatUtil.isMobileNum(phone)) {
            ToastUtil.show(this, "手机号格式不正确");
            return;
        }

        ModifyPhoneSmsCodeReq req = new ModifyPhoneSmsCodeReq(RalfaelApplication.getRalfaelToken(), phone);
        // Unlike modifyPhone, request is called here without passing the activity as a separate
        // argument.
        req.request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jdata) throws JSONException {
                super.handleJsonResult(jdata);

                ToastUtil.show(ModifyPhoneActivity.this, "验证码已发送");
                // The countdown starts only from inside handleJsonResult, so the send control
                // stays enabled until that point.
                timer.start();
            }
        });
    }

    /**
     * The timer runs 60000 ms in total and ticks every 1000 ms. One instance is shared by every
     * send on this screen.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        public void onTick(long millisUntilFinished) {

            if (!isFinishing()) {
                // Integer division truncates, so 59400 ms remaining shows "59s". The control stays
                // disabled with the timer background on every tick.
                mSendVerifyCodeTv.setText((millisUntilFinished / 1000) + "s");
                mSendVerifyCodeTv.setEnabled(false);
                mSendVerifyCodeTv.setBackgroundResource(R.drawable.bg_btn_resend_verifycode_timer);
            }

        }

        // Unlike onTick, this has no isFinishing guard. It re-enables the control and restores the
        // resend label and normal background.
        public void onFinish() {
            mSendVerifyCodeTv.setEnabled(true);
            mSendVerifyCodeTv.setText("重新发送");
            mSendVerifyCodeTv.setBackgroundResource(R.drawable.bg_btn_resend_verifycode);
        }
    };
}
