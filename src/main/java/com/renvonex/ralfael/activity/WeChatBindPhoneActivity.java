/*
 * Links a WeChat sign-in, passed in as a WeChatBean extra, to a phone number confirmed by SMS
 * code. Two text watchers enable the login button only for an 11-character number that
 * FormatUtil.isMobileNum accepts plus a non-blank code. send_code_btn asks for a code and, on
 * success, starts a handler countdown that keeps that button disabled. login posts the number,
 * code and bean, saves the returned user on a background thread and calls getUserCenter.
 * getUserCenter stores both tokens in the application, the OpenSDK and the "token" SPUtil, loads
 * CurrentUser and its head image, then finishes the screen.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.WeChatBindPhoneGetCodeReq;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.api.user.WeChatBindPhoneReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.model.WeChatBean;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.SaveUserInfoThread;
import com.renvonex.ralfael.widget.WaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatBindPhoneActivity extends SlidingActivity {


    @BindView(R.id.phonenum_et)
    EditText phonenumEt;
    @BindView(R.id.account_clear_btn)
    ImageButton accountClearBtn;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.login_btn)
    RelativeLayout loginBtn;
    private WaitDialog mWaitDlg;
    private WeChatBean weChatBean;
    /**
     * Seconds left on the resend countdown; it returns to 60 when the countdown ends.
     */
    private int numberTime = 60;
    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Each message shows the count, decrements it and posts itself again 1000 ms later with
     * the same what. Starting from 60, the button shows "60 s" down to "0 s" (61 ticks). On the
     * next message numberTime is -1, so the label and the enabled state are restored.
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

    /**
     * The bean travels as a Serializable extra and is read back in onCreate with
     * getSerializableExtra.
     */
    public static void goActivity(Context context, WeChatBean bean) {
        Intent intent = new Intent(context, WeChatBindPhoneActivity.class);
        intent.putExtra("weChatBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind_phone);
        ButterKnife.bind(this);

        mWaitDlg = new WaitDialog(mActivity);

        if (getIntent() != null) {
            // weChatBean stays null if the extra is missing; login checks for that before sending
            // anything.
            weChatBean = (WeChatBean) getIntent().getSerializableExtra("weChatBean");
        }

        initView();
    }

    private void initView() {
        // Login starts disabled until the watchers see a valid number and code; sending a code is
        // allowed at once.
        loginBtn.setEnabled(false);
        sendCodeBtn.setEnabled(true);

        phonenumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reads both fields, not just this one, because the login button depends on the pair.
            // It also shows the clear button only while the number has non-blank text.
            @Override
            public void afterTextChanged(Editable s) {
                String phonenum = phonenumEt.getText().toString();
                String code = codeEt.getText().toString();
                if (StringUtils.isNotBlank(phonenum)) {
                    accountClearBtn.setVisibility(View.VISIBLE);
                } else {
                    accountClearBtn.setVisibility(View.INVISIBLE);
                }

                // All three number checks must pass, so a 10-digit entry keeps login disabled even
                // when a code is present.
                if (StringUtils.isNotBlank(phonenum) && phonenum.length() == 11 && FormatUtil.isMobileNum(phonenum) &&
                        StringUtils.isNotBlank(code)) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Repeats the phone watcher's rule so that editing the code alone can enable or
            // disable login.
            @Override
            public void afterTextChanged(Editable s) {
                String phonenum = phonenumEt.getText().toString();
                String code = codeEt.getText().toString();
                if (StringUtils.isNotBlank(phonenum) && phonenum.length() == 11 && FormatUtil.isMobileNum(phonenum) &&
                        StringUtils.isNotBlank(code)) {
                    loginBtn.setEnabled(true);
                } else {
                    loginBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * The send button is disabled only after the server reports success, so a failed send leaves
     * it enabled for a retry.
     */
    public void sendSmsCode() {
        final String phonenum = phonenumEt.getText().toString();
        WeChatBindPhoneGetCodeReq req = new WeChatBindPhoneGetCodeReq(phonenum);
        req.request(WeChatBindPhoneActivity.this, new HttpUtil.HttpCallBack(WeChatBindPhoneActivity.this) {
            @Override
            public void onstart() {
                mWaitDlg.setWaitText("发送验证码");
                mWaitDlg.show();
            }

            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                mWaitDlg.dismiss();
                sendCodeBtn.setEnabled(false);
                // The null check covers a response that arrives after onDestroy has cleared the
                // handler; the value 100 only labels the repeating message.
                if (handler != null) {
                    handler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                mWaitDlg.dismiss();
            }
        });
    }

    @OnClick({R.id.account_clear_btn, R.id.send_code_btn, R.id.login_btn, R.id.back_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_clear_btn:
                phonenumEt.setText("");
                break;
            case R.id.send_code_btn:
                // Only the format check runs here; the 11-character rule applies to the login
                // button alone.
                if (FormatUtil.isMobileNum(phonenumEt.getText().toString())) {
                    sendSmsCode();
                } else {
                    showToast("手机号码有误");
                }
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }


    /**
     * Checks run in order: number format, then a code of exactly 6 characters, then the bean. A
     * 5-character code passes the watcher but is rejected here.
     */
    private void login() {
        final String phonenum = phonenumEt.getText().toString();
        final String code = codeEt.getText().toString();

        if (!FormatUtil.isMobileNum(phonenum)) {
            showToast("手机号码有误");
            return;
        }

        if (StringUtils.isBlank(code) || code.length() != 6) {
            showToast("验证码有误");
            return;
        }

        if (weChatBean == null) {
            showToast("微信参数有误");
            return;
        }
        // Disabled before the request to block a second submit; both error paths enable it again.
        loginBtn.setEnabled(false);

        WeChatBindPhoneReq req = new WeChatBindPhoneReq(phonenum, code, weChatBean);
        req.request(WeChatBindPhoneActivity.this, new HttpUtil.HttpCallBack(WeChatBindPhoneActivity.this) {
            @Override
            public void onstart() {
                mWaitDlg.setWaitText("正在登录");
                mWaitDlg.show();
            }

            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                mWaitDlg.dismiss();
                // getJSONObject and getString throw when a key is missing, so content, tokens,
                // user and ralfael_access_token are required. optString returns "" when
                // ezviz_access_token is absent.
                JSONObject content = jsonObject.getJSONObject("content");
                JSONObject tokenJSON = content.getJSONObject("tokens");
                String ezviz_access_token = tokenJSON.optString("ezviz_access_token");
                String ralfael_access_token = tokenJSON.getString("ralfael_access_token");
                JSONObject userJSON = content.getJSONObject("user");
                // Saving the user runs on its own thread, at the same time as the user-center
                // request that follows.
                SaveUserInfoThread saveUserInfoThread = new SaveUserInfoThread(mActivity, userJSON, phonenum);
                saveUserInfoThread.start();
                getUserCenter(ralfael_access_token, ezviz_access_token);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                loginBtn.setEnabled(true);
                mWaitDlg.dismiss();
            }
        });
    }

    /**
     * The tokens are stored in the application and preferences only once this request succeeds. On
     * failure the login button is enabled again so the user can retry.
     */
    private void getUserCenter(
            final String ralfael_access_token,
            final String ezviz_access_token
    ) {
        UserCenterReq req = new UserCenterReq(ralfael_access_token);
        req.request(this, new HttpUtil.HttpCallBack(mActivity) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                RalfaelApplication.setRalfaelToken(ralfael_access_token);
                RalfaelApplication.getOpenSDK().setAccessToken(ezviz_access_token);

                JSONObject content = jsonObject.getJSONObject("content");
                CurrentUser currentUser = CurrentUser.getInstance();
                currentUser.initData(content);

                String imgPath = currentUser.getHeadImage();

                // Falls back to a default image key when the user has no head image.
                if (imgPath == null) {
                    imgPath = "app/head-image/head_image_default0.jpg";
                }
                // The download finishes asynchronously; the bitmap is set on CurrentUser whenever
                // it arrives, even after this screen has finished.
                OSSOperator.download(imgPath, new OSSOperator.DownloadListener() {
                    @Override
                    public void onComplete(String fileKey, Bitmap bitmap) {
                        CurrentUser.getInstance().setHeadBitmap(bitmap);
                    }
                });

                mWaitDlg.dismiss();
                Map<String, Object> tokenMap = new HashMap<>();
                tokenMap.put("ralfael_access_token", ralfael_access_token);
                tokenMap.put("ezviz_access_token", ezviz_access_token);
                // Saves both tokens through an SPUtil named "token".
                SPUtil tokenSP = new SPUtil(mActivity, "token");
                tokenSP.save(tokenMap);
                // Calls ActivityHistory.removeOther with MainActivity and sets
                // MallActivity.isRefresh before this screen finishes.
                ActivityHistory.removeOther(MainActivity.class);
                MallActivity.isRefresh = true;
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                Log.i("失败信息", errorMsg);
                super.onError(errorMsg);
                mWaitDlg.dismiss();
                loginBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages and clears the handler so the countdown stops and
        // sendSmsCode's null check skips it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
