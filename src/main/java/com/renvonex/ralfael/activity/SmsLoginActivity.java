/*
 * SMS verification-code login screen. It pre-fills the phone field from the launching intent, and
 * two text watchers enable the login button only for an 11-character mobile number plus a
 * non-blank code. The send-code button requests a code, then a Handler counts down 60 seconds
 * before re-enabling it, while an SMS observer fills in a matching 6-character code by itself.
 * Login posts the phone and code, saves the returned user on a background thread, then fetches the
 * user center with the returned token. Only after that second request succeeds are the tokens
 * stored, the head image fetched, a refresh broadcast sent and the screen finished.
 */
package com.renvonex.ralfael.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parkingwang.captcha.CaptchaObserver;
import com.parkingwang.captcha.SmsCaptcha;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.user.SmsLoginGetCodeReq;
import com.renvonex.ralfael.api.user.SmsLoginReq;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.RegularUtils;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.SaveUserInfoThread;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信登录
 */
public class SmsLoginActivity extends SlidingActivity {


    /**
     * Puts the number in the "phone" extra, which onCreate copies into the phone field; a null
     * number leaves the field empty.
     */
    public static void goActivity(Context context, String phonenum) {
        Intent intent = new Intent(context, SmsLoginActivity.class);
        intent.putExtra("phone", phonenum);
        context.startActivity(intent);
    }

    @BindView(R.id.phonenum_et)
    EditText phonenumEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.login_btn)
    RelativeLayout loginBtn;
    @BindView(R.id.account_clear_btn)
    ImageButton accountClearBtn;
    /**
     * One dialog shared by every request callback below; each callback shows it in onstart and
     * dismisses it on success or error.
     */
    private WaitDialog mWaitDlg;
    private String phone;

    /**
     * Kept so onDestroy can unregister the SMS observer.
     */
    private CaptchaObserver mCaptchaObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        ButterKnife.bind(this);
        mWaitDlg = new WaitDialog(mActivity);

        if (getIntent() != null)
            phone = getIntent().getStringExtra("phone");
        // The watchers are attached afterwards in initView, so this pre-filled number does not
        // show the clear button or enable login until the user edits a field.
        phonenumEt.setText(phone);

        initView();

        initRegSmsCode();
    }

    /**
     * Watches incoming SMS for a 6-character code in messages that begin with the given prefix and
     * writes it into codeEt. That fires the code watcher, so login can become enabled without
     * typing; the listener itself only logs the code.
     */
    private void initRegSmsCode() {
        mCaptchaObserver = SmsCaptcha.with(this)
                .captchaLength(6)
                .contentStartWith("【示例科技】")
                .fillTo(codeEt)
                .onReceive(new CaptchaObserver.CaptchaListener() {
                    @Override
                    public void onCaptchaReceived(String captcha) {
                        Log.e(TAG, captcha);
                    }
                })
                .createAndRegister();
    }


    private void initView() {
        // Login starts disabled; only the watchers below turn it on.
        loginBtn.setEnabled(false);
        sendCodeBtn.setEnabled(true);

        phonenumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = phonenumEt.getText().toString(); //手机号码
                String code = codeEt.getText().toString();
                if (StringUtils.isNotBlank(account)) {
                    accountClearBtn.setVisibility(View.VISIBLE);
                } else {
                    accountClearBtn.setVisibility(View.INVISIBLE);
                }

                if (StringUtils.isNotBlank(account) && account.length() == 11 && FormatUtil.isMobileNum(account) && StringUtils.isNotBlank(code)) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = phonenumEt.getText().toString(); //手机号码
                String code = codeEt.getText().toString();

                if (StringUtils.isNotBlank(account) && account.length() == 11 && FormatUtil.isMobileNum(account) && StringUtils.isNotBlank(code)) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Sends whatever is in the phone field; onViewClicked calls it only after isMobileNum passes.
     * On success the button is disabled and message 100 starts the countdown. On error only the
     * dialog closes, so the button stays enabled for a retry.
     */
    public void sendSmsCode() {
        String phone_num = phonenumEt.getText().toString();
        SmsLoginGetCodeReq getCodeReq = new SmsLoginGetCodeReq(phone_num);
        getCodeReq.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onstart() {
                mWaitDlg.setWaitText("发送验证码");
                mWaitDlg.show();
            }

            @Override
            public void handleJsonResult(JSONObject responseObject) throws JSONException {
                mWaitDlg.dismiss();
                sendCodeBtn.setEnabled(false);
                // handler is nulled in onDestroy, so a response that arrives after the screen is
                // gone starts no countdown.
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mWaitDlg.dismiss();
            }
        });
    }

    /**
     * Seconds left in the countdown; set back to 60 when it ends so the next send starts fresh.
     */
    private int numberTime = 60;

    /**
     * Each message shows numberTime and reposts the same what one second later. From 60 it shows
     * 60 s down to 0 s, which is 61 ticks. On the next tick numberTime is -1, so the label and
     * button are restored and the counter resets.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (numberTime >= 0) {
                sendCodeBtn.setText(numberTime + " s");
                numberTime--;
                sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                sendCodeBtn.setText("获取验证码");
                sendCodeBtn.setEnabled(true);
                numberTime = 60;
            }
        }

    };

    @OnClick({R.id.account_clear_btn, R.id.back_layout, R.id.login_btn, R.id.send_code_btn})
    public void onViewClicked(View view) {

        // back_layout, login_btn, send_code_btn and account_clear_btn all reach this handler
        // through the view bindings.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.send_code_btn:
                if (FormatUtil.isMobileNum(phonenumEt.getText().toString()))
                    sendSmsCode();
                else
                    showToast("手机号码有误");
                break;
            case R.id.account_clear_btn:
                // Clearing the text fires the phone watcher, which hides the clear button and
                // disables login.
                phonenumEt.setText("");
                break;
        }

    }

    /**
     * 短信登录
     */
    private void login() {
        // This local phone shadows the field of the same name. The typed number, not the intent
        // extra, is what SaveUserInfoThread receives below.
        String phone = phonenumEt.getText().toString();
        String code = codeEt.getText().toString();

        if (!FormatUtil.isMobileNum(phone)) {
            showToast("手机号码有误");
            return;
        }
        // The code must be exactly 6 characters, the same length the SMS observer extracts.
        if (StringUtils.isBlank(code) || !(code.length() == 6)) {
            showToast("验证码有误");
            return;
        }

        // Blocks repeat submissions. Only the error paths here and in getUserCenter re-enable it;
        // on success the screen finishes.
        loginBtn.setEnabled(false);
        SmsLoginReq smsLoginReq = new SmsLoginReq(phone, code);
        smsLoginReq.request(this, new HttpUtil.HttpCallBack(SmsLoginActivity.this) {
            @Override
            public void onstart() {
                mWaitDlg.setWaitText("正在登录");
                mWaitDlg.show();
            }

            @Override
            public void handleJsonResult(JSONObject responseObject)
                    throws JSONException {
                mWaitDlg.dismiss();
                // content, tokens, user and ralfael_access_token are required: getJSONObject and
                // getString throw JSONException when they are absent. The ezviz token uses
                // optString, so a missing value becomes an empty string instead.
                JSONObject content = responseObject.getJSONObject("content");

                JSONObject tokens = content.getJSONObject("tokens");
                String ezviz_access_token = tokens.optString("ezviz_access_token");
                final String ralfael_access_token = tokens
                        .getString("ralfael_access_token");

                JSONObject jsonObject = content.getJSONObject("user");
                // The user record is saved on its own thread while the user-center request runs;
                // nothing orders the two.
                SaveUserInfoThread userInfoThread = new SaveUserInfoThread(mActivity, jsonObject, phone);
                userInfoThread.start();
                getUserCenter(ralfael_access_token, ezviz_access_token);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                loginBtn.setEnabled(true);
                mWaitDlg.dismiss();
            }
        });

    }

    /**
     * 获取用户中心数据
     */
    private void getUserCenter(final String ralfael_access_token, final String ezviz_access_token) {
        // Runs only after SMS login succeeds, carrying both tokens from that response.
        UserCenterReq userCenterReq = new UserCenterReq(ralfael_access_token);
        userCenterReq.request(this, new HttpUtil.HttpCallBack(mActivity) {
            @Override
            public void handleJsonResult(JSONObject responseObject)
                    throws JSONException {
                // Tokens are applied application-wide only here, so a failed user-center call
                // leaves the global token and SDK token unchanged.
                RalfaelApplication.setRalfaelToken(ralfael_access_token);
                RalfaelApplication.getOpenSDK().setAccessToken(
                        ezviz_access_token);
                JSONObject jsonObject = responseObject
                        .getJSONObject("content");
                CurrentUser currentUser = CurrentUser.getInstance();
                currentUser.initData(jsonObject);

                String head_image = currentUser.getHeadImage();
                if (head_image == null) {
                    // Fallback storage key used when the user has no head image.
                    head_image = "app/head-image/head_image_default0.jpg";
                }
                // The download finishes asynchronously, so the bitmap may be set on the
                // CurrentUser singleton after this screen has finished.
                OSSOperator
                        .download(
                                head_image,
                                new OSSOperator.DownloadListener() {
                                    @Override
                                    public void onComplete(String name,
                                                           Bitmap bitmap) {
                                        CurrentUser currentUser = CurrentUser
                                                .getInstance();
                                        currentUser.setHeadBitmap(bitmap);
                                    }
                                });
                mWaitDlg.dismiss();

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ralfael_access_token", ralfael_access_token);
                map.put("ezviz_access_token", ezviz_access_token);
                // Persists both tokens in the "token" preferences.
                new SPUtil(mActivity, "token").save(map);

                ActivityHistory.removeOther(MainActivity.class);

                // Sets the flag and sends the CHANGE_DEVICE broadcast for other screens to react
                // to the new login.
                MallActivity.isRefresh = true;
                Intent refreshIntent = new Intent("CHANGE_DEVICE");
                sendBroadcast(refreshIntent);

                finish();
            }

            @Override
            public void onError(String msg) {
                // On failure the user stays on this screen with the login button usable again.
                Log.i("失败信息", msg);
                super.onError(msg);
                mWaitDlg.dismiss();
                loginBtn.setEnabled(true);
            }
        });
    }


    //  broadcast

    /**
     * 短信广播接收
     * android.provider.Telephony.SMS_RECEIVED
     */
    public class SmsCodeReceiver extends BroadcastReceiver {

        private static final String MESSAGE_CONTENT = "【示例科技】验证码446249，您正在登录若菲尔，若非本人操作，请勿泄露。";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // This toast appears for any broadcast delivered here, before the action is checked.
            ToastUtil.showShortToast("收到短信");
            if (action.equals("android.provider.Telephony.SMS_RECEIVED") && bundle != null) {

                Object[] objs = (Object[]) bundle.get("pdus");
                SmsMessage[] messages = new SmsMessage[objs.length];

                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
                }
                StringBuffer contentText = new StringBuffer();
                StringBuffer phoneNumber = new StringBuffer();
                StringBuffer receiveDataTime = new StringBuffer();
                for (SmsMessage message : messages) {
                    contentText.append(message.getDisplayMessageBody());
                    phoneNumber.append(message.getDisplayOriginatingAddress());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");
                    receiveDataTime.append(sdf.format(new Date(message.getTimestampMillis())));
                }
                if (StringUtils.isNotEmpty(phoneNumber.toString().trim()) && StringUtils.startsWith(contentText.toString().trim(), "【示例科技】")
                        && StringUtils.contains(contentText.toString().trim(), "登录若菲尔")) {
                    String smsCode = RegularUtils.getSmsCode(contentText.toString().trim());
                    codeEt.setText(smsCode);
                }

            }
        }
    }


    /**
     * onDestroy unregisters this receiver only when it is non-null.
     */
    private SmsCodeReceiver smsCodeReceiver;

    @Override
    protected void onDestroy() {
        // Releases the SMS observer and receiver, removes pending countdown messages and nulls
        // handler. Request callbacks that arrive later see the null and skip the countdown.
        super.onDestroy();
        if (smsCodeReceiver != null)
            unregisterReceiver(smsCodeReceiver);

        if (mCaptchaObserver != null) {
            mCaptchaObserver.unregister();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
