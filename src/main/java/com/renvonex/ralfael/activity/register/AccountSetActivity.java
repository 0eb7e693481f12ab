/*
 * Final step of phone-number registration: the screen reads a phone number from the launching
 * Intent, takes a password and SMS code, and submits them with RegisterNewReq. Two text watchers
 * keep the complete button enabled only while both fields are long enough, and a 60-second
 * CountDownTimer locks the resend link between SMS requests. A login path signs in with the phone
 * number and password, saves account data and tokens through SPUtil, loads the profile into the
 * CurrentUser singleton and opens MainActivity. Network results arrive in HttpUtil.HttpCallBack
 * subclasses, which drive the dialog, toasts and navigation.
 */
package com.renvonex.ralfael.activity.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.sys.SendSmsCodeReq;
import com.renvonex.ralfael.api.user.LoginNewReq;
import com.renvonex.ralfael.api.user.RegisterNewReq;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.DESUtil;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSetActivity extends SlidingActivity implements View.OnClickListener{

    /**
     * Progress dialog for the register request; a new one is built on each submit and shown from
     * the callback's onstart.
     */
    ProgressDialog loadDialog = null;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.account_et)
    EditText mAccountEt;
    @BindView(R.id.password_set_et)
    EditText mPswSetEt;
    @BindView(R.id.show_password_ib)
    ImageButton mPswShowIb;
    @BindView(R.id.psw_clear_btn)
    ImageButton pswClearBtn;
    @BindView(R.id.password_confirm_et)
    EditText mPswConfirmEt;
    @BindView(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @BindView(R.id.resend_verifycode_tv)
    TextView mResendCodeTv;
    @BindView(R.id.complete_btn)
    RelativeLayout mCompleteBtn;
    @BindView(R.id.tvToLogin)
    TextView tvToLogin;
    /**
     * Taken from the "PhoneNum" extra and used by the SMS resend, registration and login requests.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set);
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * Closes the screen when the phone number is null or empty. finish() does not return from
     * onCreate, so initView still runs afterwards.
     */
    private void initData() {
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("PhoneNum");
        if(phoneNum == null || phoneNum.isEmpty()) {
            ToastUtil.show(this,"手机号信息异常");
            finish();
        }
    }

    private void initView() {
        tvToLogin.setOnClickListener(this);
        mCompleteBtn.setOnClickListener(this);
        mResendCodeTv.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mPswShowIb.setOnClickListener(this);
        pswClearBtn.setOnClickListener(this);
        // Starting the countdown on entry keeps the resend link disabled for the first 60 seconds.
        timer.start(); // 开始计时
        // Stays disabled until a watcher sees a password of at least 8 characters and a code of at
        // least 4.
        mCompleteBtn.setEnabled(false);
        mPswSetEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            // Reads both fields rather than s, because the enable rule depends on the password and
            // the code together.
            @Override
            public void afterTextChanged(Editable s) {
                String pswSet = mPswSetEt.getText().toString();
                String code = mVerifyCodeEt.getText().toString();
                // The clear and show buttons appear only while the password is non-blank.
                if(StringUtils.isNotBlank(pswSet)) {
                    pswClearBtn.setVisibility(View.VISIBLE);
                    mPswShowIb.setVisibility(View.VISIBLE);
                } else {
                    pswClearBtn.setVisibility(View.INVISIBLE);
                    mPswShowIb.setVisibility(View.INVISIBLE);
                }
                // Example: password "abcd1234" (8 chars) with code "1234" enables the button;
                // deleting one password character disables it again.
                if (StringUtils.isNotBlank(pswSet) && pswSet.length() >= 8 &&
                        StringUtils.isNotBlank(code) && code.length() >= 4) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
            }
        });
        // Repeats the password watcher's enable rule so typing in either field re-evaluates it;
        // both copies must be changed together.
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String pswSet = mPswSetEt.getText().toString();
                String code = mVerifyCodeEt.getText().toString();
                if (StringUtils.isNotBlank(pswSet) && pswSet.length() >= 8 &&
                        StringUtils.isNotBlank(code) && code.length() >= 4) {
                    mCompleteBtn.setEnabled(true);
                } else {
                    mCompleteBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // No break: after removeOther runs, control falls through into the back case and this
            // screen finishes.
            case R.id.tvToLogin:
                ActivityHistory.removeOther(LoginActivity.class);
            case R.id.back_layout:
                finish();
                break;
            case R.id.show_password_ib:
                onShowPasswordClick();
                break;
            case R.id.complete_btn:
                onCompleteClick();
                break;
            case R.id.resend_verifycode_tv:
                // 重新发送验证码
                new SendSmsCodeReq(phoneNum, 0).request(new HttpUtil.HttpCallBack(this) {
                    @Override
                    public void handleJsonResult(JSONObject json) throws JSONException {
                        timer.start();
                    }
                });
                break;
            case R.id.psw_clear_btn:
                // 清空密码文本
                mPswSetEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * The button's selected state records visibility: selected shows plain text, unselected masks
     * the password.
     */
    public void onShowPasswordClick() {
        if(mPswShowIb.isSelected()) {
            mPswShowIb.setSelected(false);
            mPswSetEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mPswShowIb.setSelected(true);
            mPswSetEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        mPswSetEt.setSelection(mPswSetEt.getText().length());
    }

    /**
     * Validates first, then sends the trimmed password, the code, type 0 and phoneNum with
     * RegisterNewReq.
     */
    public void onCompleteClick() {
        if(!registerValidate()){
            return;
        }
        loadDialog = new ProgressDialog(this);

        String pswSet = mPswSetEt.getText().toString().trim();
        String code = mVerifyCodeEt.getText().toString().trim();
        RegisterNewReq req = new RegisterNewReq(pswSet, 0, code, phoneNum);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onstart() {
                loadDialog.setMessage("注册中");
                loadDialog.show();
            }

            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                // The dialog is dismissed before the toast and before this screen finishes.
                loadDialog.dismiss();
                ToastUtil.show(mActivity, "注册成功");
                ActivityHistory.removeOther(LoginActivity.class);
                finish();
            }

            @Override
            public void onError(String errorMessage) {
                loadDialog.dismiss();
                // After dismissing, the base class's error handling still runs.
                super.onError(errorMessage);
            }
        });
    }


    /**
     * The password must pass FormatUtil.isPasswordNew and the trimmed code needs at least 6
     * characters, so for example "12345" is rejected with the "请输入验证码" toast.
     */
    private boolean registerValidate() {
        String account = mAccountEt.getText().toString().trim();
        String pswSet = mPswSetEt.getText().toString().trim();
        String code = mVerifyCodeEt.getText().toString().trim();

        if(!FormatUtil.isPasswordNew(pswSet)) {
            showToast("密码格式不正确");
            return false;
        }

        if(code == null || code.length() < 6) {
            showToast("请输入验证码");
            return false;
        }

        return true;
    }

    /**
     * Signs in with phoneNum and the trimmed password, then saves user data on a separate thread
     * and loads the user center with the returned tokens.
     */
    private void goToLogin() {
        LoginNewReq req = new LoginNewReq(phoneNum, mPswSetEt.getText().toString().trim());
        req.request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                JSONObject content = json.getJSONObject("content");
                JSONObject tokens = content.getJSONObject("tokens");
                // optString does not throw when the ezviz token is absent, while getString throws
                // JSONException when the ralfael token is missing.
                String ezviz_access_token = tokens.optString("ezviz_access_token");
                String ralfael_access_token = tokens.getString("ralfael_access_token");

                // Saving runs on its own thread while getUserCenter starts straight away; neither
                // waits for the other.
                SaveUserInfoThread saveUserInfoThread = new SaveUserInfoThread(content.getJSONObject("user"));
                saveUserInfoThread.start();

                getUserCenter(ralfael_access_token, ezviz_access_token);
            }
            @Override
            public void onError(String errorMessage) {
                ToastUtil.show(AccountSetActivity.this, errorMessage);
                Intent intent = new Intent(AccountSetActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Carries the user JSON into saveUserInfo so the SPUtil save runs off the thread that
     * delivered the login response.
     */
    private class SaveUserInfoThread extends Thread {
        private JSONObject user;
        public SaveUserInfoThread(JSONObject user) {
            this.user = user;
        }
        @Override
        public void run() {
            super.run();
            saveUserInfo(this.user);
        }
    }

    /**
     * Builds one map of account, DES-encrypted Base64 password, account_type and accountid and
     * saves it to the "user" SPUtil file. A missing or mistyped key throws JSONException before
     * save is reached, so nothing is written and the error is only printed.
     */
    private void saveUserInfo(JSONObject user) {
        try {
            Map<String, Object> userMap = new HashMap<>();
            userMap.put("account", mAccountEt.getText().toString().trim());
            userMap.put("password", DESUtil.encrytWithBase64(mPswSetEt.getText().toString().trim(), "DES_KEY_PLACEHOLDER"));
            userMap.put("account_type", user.getInt("account_type"));
            userMap.put("accountid", user.getString("accountid"));

            SPUtil userSP = new SPUtil(this, "user");
            userSP.save(userMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tokens are installed in RalfaelApplication and the OpenSDK and persisted only inside the
     * success callback, so a failed request here leaves them unchanged.
     */
    private void getUserCenter(final String ralfael_access_token, final String ezviz_access_token){
        UserCenterReq userCenterReq = new UserCenterReq(RalfaelApplication.getRalfaelToken());
        userCenterReq.request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                RalfaelApplication.setRalfaelToken(ralfael_access_token);
                RalfaelApplication.getOpenSDK().setAccessToken(ezviz_access_token);

                CurrentUser user = CurrentUser.getInstance();
                JSONObject content = json.getJSONObject("content");
                // CurrentUser must be filled from content before the head image key is read from
                // it.
                user.initData(content);

                // 下载头像
                String headImage = user.getHeadImage();
                // A null key falls back to the default head image object.
                if(headImage == null) {
                    headImage = "app/head-image/head_image_default0.jpg";
                }
                // The downloaded bitmap is stored on the CurrentUser singleton rather than on this
                // activity.
                OSSOperator.download(headImage, new OSSOperator.DownloadListener() {
                    @Override
                    public void onComplete(String objectKey, Bitmap bitmap) {
                        CurrentUser.getInstance().setHeadBitmap(bitmap);
                    }
                });

                Map<String, Object> tokenMap = new HashMap<>();
                tokenMap.put("ralfael_access_token", ralfael_access_token);
                tokenMap.put("ezviz_access_token", ezviz_access_token);

                // Tokens go to the "token" SPUtil file, separate from the "user" file written by
                // saveUserInfo.
                SPUtil tokenSP = new SPUtil(mActivity, "token");
                tokenSP.save(tokenMap);

                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * A field initializer, so the timer exists before initView starts it. It runs for 60 seconds
     * with one tick per second.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Integer division shows whole seconds, e.g. 42700 ms left displays "42s"; the
                // isFinishing check skips updates once the screen is closing.
                mResendCodeTv.setText(millisUntilFinished / 1000 + "s");
                mResendCodeTv.setEnabled(false);
            }
        }
        @Override
        public void onFinish() {
            // Re-enables the link and restores its resend label once the full 60 seconds have
            // elapsed.
            mResendCodeTv.setEnabled(true);
            mResendCodeTv.setText("重新发送");
        }
    };
}
