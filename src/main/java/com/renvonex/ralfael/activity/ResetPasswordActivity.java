/*
 * Lets a user set a new password confirmed by an SMS code. The phone number and account come from
 * the launching intent. Text watchers keep the complete button enabled only while the password and
 * code fields are both non-empty. The complete tap validates the input, sends the reset request,
 * and finishes with RESULT_OK on success. Sending a code starts, after the server succeeds, a
 * 60-second countdown that disables the resend label until it ends; onDestroy cancels it.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.sys.SendSmsCodeReq;
import com.renvonex.ralfael.api.user.ResetPasswordReq;
import com.renvonex.ralfael.enums.SmsType;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends SlidingActivity {

    @BindView(R.id.password_set_et)
    EditText mPswSetEt;
    @BindView(R.id.show_password_ib)
    ImageButton mPswShowIb;
    @BindView(R.id.password_confirm_et)
    EditText mPswConfirmEt;
    @BindView(R.id.verify_code_et)
    EditText mSmsCodeEt;
    @BindView(R.id.resend_verifycode_tv)
    TextView mResendTv;
    @BindView(R.id.complete_btn)
    Button mCompleteBtn;
    @BindView(R.id.psw_clear_btn)
    ImageButton pswClearBtn;

    private String account; // 为了resetPassword接口使用的参数
    private String phoneNum; // 为了resetPasswordReq和sendSmsCode接口使用的参数
    private Boolean showPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Binding must come before initView, because the watchers and button state use the bound
        // fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        phoneNum = getIntent().getStringExtra("PhoneNum");
        account = getIntent().getStringExtra("Account");
        // A missing or empty phone number only produces a toast. The activity stays open, and
        // phoneNum stays as read for the later requests.
        if (phoneNum == null || phoneNum.toString().isEmpty()) {
            ToastUtil.show(this, "手机号信息异常，请返回上一页");
        }
    }

    private void initView() {
        // Starts disabled because both watched fields are empty when the screen opens.
        mCompleteBtn.setEnabled(false);
        mPswSetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear and show icons appear only while the password field has text.
                // INVISIBLE keeps their layout space, so the row does not shift.
                if (mPswSetEt.getText() != null && !mPswSetEt.getText().toString().isEmpty()) {
                    pswClearBtn.setVisibility(View.VISIBLE);
                    mPswShowIb.setVisibility(View.VISIBLE);
                } else {
                    pswClearBtn.setVisibility(View.INVISIBLE);
                    mPswShowIb.setVisibility(View.INVISIBLE);
                }
                // The confirm field is not watched here. Its match with the password is checked
                // only on submit, in validatePassword.
                if (mPswSetEt.getText() != null && !mPswSetEt.getText().toString().isEmpty() &&
                    mSmsCodeEt.getText() != null && !mSmsCodeEt.getText().toString().isEmpty()) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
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
                if (mPswSetEt.getText() != null && !mPswSetEt.getText().toString().isEmpty() &&
                        mSmsCodeEt.getText() != null && !mSmsCodeEt.getText().toString().isEmpty()) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
            }
        });
    }

    public void onCompleteClick(View view) {
        if (!validatePassword()) {
            return;
        }
        // Sends trimmed values, the same trimmed strings that validatePassword checked.
        new ResetPasswordReq(account, mPswSetEt.getText().toString().trim(), phoneNum,
                mSmsCodeEt.getText().toString().trim()).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                ToastUtil.show(ResetPasswordActivity.this, "密码重置成功");
                setResult(RESULT_OK);
                ResetPasswordActivity.this.finish();
            }
        });
    }

    /**
     * Checks format, then match, then code, stopping at the first failure with a toast. Because
     * both strings are trimmed first, "abc1234 " and "abc1234" count as equal.
     */
    private boolean validatePassword() {
        String newPwd = mPswSetEt.getText().toString().trim();
        String confirmPwd = mPswConfirmEt.getText().toString().trim();
        String smsCode = mSmsCodeEt.getText().toString().trim();
        if (!FormatUtil.isPasswordNew(newPwd)) {
            showToast("新密码格式不正确");
            return false;
        }
        if (!newPwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        // isBlank treats null, empty and whitespace-only text as blank.
        if (StringUtils.isBlank(smsCode)) {
            showToast("验证码不能为空");
            return false;
        }
        return true;
    }

    public void onSendSMSCodeClick(View view) {
        // The SMS type is sent as the enum's ordinal, so the declaration order of SmsType decides
        // the value sent.
        new SendSmsCodeReq(phoneNum, SmsType.RESETPASSWORD.ordinal()).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onSusscess(String content) {
                super.onSusscess(content);
                // The timer is null after onDestroy, so a late reply does not restart a countdown
                // for a destroyed screen.
                if (timer != null) {
                    timer.start();
                }
            }
        });
    }

    /**
     * Counts 60000 ms in 1000 ms steps, and the label shows whole seconds left. For example, 45300
     * ms shows "45s". This field initializer runs when the activity is constructed, before
     * onCreate.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips label updates once the activity is finishing.
            if (!isFinishing()) {
                mResendTv.setText(millisUntilFinished / 1000 + "s");
                mResendTv.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            mResendTv.setEnabled(true);
            mResendTv.setText("重新发送");
        }
    };

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops further ticks. Nulling the field also stops the check in
            // onSendSMSCodeClick from starting it again.
            timer.cancel();// 取消
            timer = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.back_layout, R.id.tvToLogin, R.id.psw_clear_btn, R.id.show_password_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tvToLogin:
                ActivityHistory.removeOther(LoginActivity.class);
                finish();
                break;
            case R.id.psw_clear_btn:
                // Clearing the text fires the watcher, which hides both icons and disables the
                // complete button.
                mPswSetEt.setText("");
                break;
            case R.id.show_password_ib:
                onShowPasswordClick();
                break;
        }
    }

    public void onShowPasswordClick() {
        // The button's selected state records whether the password is shown in plain text; each
        // tap switches the masking method.
        if (mPswShowIb.isSelected()) {
            mPswShowIb.setSelected(false);
            mPswSetEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPswShowIb.setSelected(true);
            mPswSetEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method changes.
        mPswSetEt.setSelection(mPswSetEt.getText().length());
    }
}
