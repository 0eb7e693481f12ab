/*
 * Presents a sign-in screen that takes an account and password, WeChat authorization, or a
 * hand-off to SMS login, registration or password recovery. The password and WeChat paths both end
 * in getUserCenter, which fetches the profile with the returned tokens, applies and saves them,
 * broadcasts LOGIN_SUCCESS and finishes. onCreate blanks both stored tokens first, so they stay
 * empty until a later sign-in succeeds. Text watchers keep the login button enabled only while
 * both fields hold non-blank text. A broadcast receiver, registered in initData and unregistered
 * in onDestroy, feeds download progress into a dialog, and a debug toggle switches APIConfig's
 * mode and server and saves them to the "debug" preferences.
 */
package com.renvonex.ralfael.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jakewharton.rxbinding.view.RxView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.FirstBaseActivity;
import com.renvonex.ralfael.activity.register.RegisterActivity;
import com.renvonex.ralfael.api.user.CheckWechatLoginBindStateReq;
import com.renvonex.ralfael.api.user.LoginNewReq;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.constant.ActivityConstant;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.model.WeChatBean;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.RegularUtils;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.SaveUserInfoThread;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Back, login, the two clear buttons and the debug toggle are routed through onClick; the other
 * buttons use throttled RxView click streams set up in initView.
 */
public class LoginActivity extends FirstBaseActivity implements View.OnClickListener {

    private final String TAG = "LoginActivity";

    @BindView(R.id.back_layout)
    RelativeLayout mBack;
    @BindView(R.id.account_et)
    EditText mAccountEt;
    @BindView(R.id.account_clear_btn)
    ImageButton mAccountClearBtn;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.psw_clear_btn)
    ImageButton mPswClearBtn;
    @BindView(R.id.psw_visible_btn)
    ImageButton mPswVisibleBtn;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.login_btn)
    RelativeLayout mLoginBtn;
    @BindView(R.id.forget_password_btn)
    Button mForgetBtn;
    @BindView(R.id.register_account_btn)
    TextView mRegisterAccountBtn;
    @BindView(R.id.clause_tv)
    TextView mClauseTv;
    @BindView(R.id.strategy_tv)
    TextView mStrategyTv;
    @BindView(R.id.btn_wechat_login)
    Button btnWechatLogin;
    @BindView(R.id.debug_layout)
    LinearLayout mDebugLayout;
    @BindView(R.id.debug_toggle_btn)
    Button mDebugBtn;
    @BindView(R.id.debug_server_et)
    EditText mDebugServerEt;
    @BindView(R.id.sms_btn)
    Button smsBtn;

    private String debugServer;
    private WaitDialog mWaitDlg;
    private AlertDialog updateDialog;
    private String apkUrl;

    private AlertDialog downloadDialog;

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to happen before initData and initView, because both read and configure the
        // bound views.
        ButterKnife.bind(this);
        initData();
        initView();
        // Created after the views are wired, which is safe because only click and network
        // callbacks use it, and those run later.
        mWaitDlg = new WaitDialog(mActivity);
        // The list passed to ActivityHistory.removeOtherList names MainActivity, this instance's
        // own class and MallActivity.
        List<Class> classes = new ArrayList<>();
        classes.add(MainActivity.class);
        classes.add(mActivity.getClass());
        classes.add(MallActivity.class);
        ActivityHistory.removeOtherList(classes);
        // Both tokens are overwritten with empty strings in the "token" store, so nothing usable
        // stays saved until getUserCenter succeeds and writes new values.
        Map<String, Object> map = new HashMap<>();
        map.put("ralfael_access_token", "");
        map.put("ezviz_access_token", "");
        SPUtil spUtil = new SPUtil(mActivity, "token");
        spUtil.save(map);
    }

    private void initData() {
        Object account = new SPUtil(this, "user").getInfo("account");
        new SPUtil(this, "user").getInfo("password");
        // The saved account may be null or blank when nothing was stored; in that case the clear
        // button is hidden and the password field is emptied.
        if (account != null && StringUtils.isNotBlank(account.toString())) {
            mAccountEt.setText(account.toString());
            mAccountClearBtn.setVisibility(View.VISIBLE);
        } else {
            mAccountClearBtn.setVisibility(View.INVISIBLE);
            mPasswordEt.setText("");
        }
        // Sets the starting enabled state with the same rule the text watchers use later: both
        // fields must contain non-whitespace text.
        if (mAccountEt.getText() != null && !mAccountEt.getText().toString().trim().isEmpty()
                && mPasswordEt.getText() != null && !mPasswordEt.getText().toString().trim().isEmpty()) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
        // This registration is paired with unregisterReceiver in onDestroy; initData runs once per
        // onCreate, so the pair stays balanced.
        IntentFilter intentFilter = new IntentFilter("com.renvonex.action.DOWNLOAD_UPDATE_ACTION");
        registerReceiver(mDownloadReceiver, intentFilter);
        // initData runs before initView attaches the text watchers, so this setText (and the
        // account setText above) does not fire them and does not re-save the debug server.
        mDebugServerEt.setText(APIConfig.DEBUG_SERVER);
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mAccountClearBtn.setOnClickListener(this);
        mPswClearBtn.setOnClickListener(this);
        mDebugBtn.setOnClickListener(this);
        // throttleFirst lets the first click through and drops further clicks for the next two
        // seconds, so a quick double tap opens a screen only once; every stream below uses the
        // same pattern.
        RxView.clicks(mRegisterAccountBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onRegisterAccount();
                    }
                });

        // This registration link and the register button lead to the same onRegisterAccount call.
        RxView.clicks(tvRegister)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onRegisterAccount();
                    }
                });

        RxView.clicks(mForgetBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onForgetPassword();
                    }
                });
        RxView.clicks(mClauseTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(mActivity, ClauseActivity.class));
                    }
                });

        RxView.clicks(mStrategyTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(mActivity, StrategyActivity.class));
                    }
                });


        RxView.clicks(btnWechatLogin)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goWechatLogin();
                    }
                });

        RxView.clicks(smsBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The trimmed account text is passed on as the phone number, and it may be
                        // empty.
                        String phone = mAccountEt.getText().toString().trim();
                        SmsLoginActivity.goActivity(mActivity, phone);
                    }
                });

        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the clear button's visibility and the login button's state
                // from both fields' current text.
                if (mAccountEt.getText() != null && !mAccountEt.getText().toString().trim().isEmpty()) {
                    mAccountClearBtn.setVisibility(View.VISIBLE);
                    if (mPasswordEt.getText() != null && !mPasswordEt.getText().toString().trim().isEmpty()) {
                        mLoginBtn.setEnabled(true);
                    } else {
                        mLoginBtn.setEnabled(false);
                    }
                    String phone = s.toString();
                    // The mobile check only runs when the text is exactly 11 characters. For
                    // example, a 10-character entry shows no toast, while an 11-character entry
                    // that fails RegularUtils.isMobile shows the toast and disables the button
                    // even when a password is filled in.
                    if (phone.length() == 11 && !RegularUtils.isMobile(phone)) {
                        showToast("手机号码格式不正确");
                        mLoginBtn.setEnabled(false);
                    }
                } else {
                    mAccountClearBtn.setVisibility(View.GONE);
                    mLoginBtn.setEnabled(false);
                }
            }
        });

        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the account watcher; the eye button is only shown while the password
                // field has text.
                if (mPasswordEt.getText() != null && !mPasswordEt.getText().toString().trim().isEmpty()) {
                    mPswClearBtn.setVisibility(View.VISIBLE);
                    mPswVisibleBtn.setVisibility(View.VISIBLE);
                    if (mAccountEt.getText() != null && !mAccountEt.getText().toString().trim().isEmpty()) {
                        mLoginBtn.setEnabled(true);
                    } else {
                        mLoginBtn.setEnabled(false);
                    }
                } else {
                    mPswClearBtn.setVisibility(View.GONE);
                    mLoginBtn.setEnabled(false);
                    mPswVisibleBtn.setVisibility(View.GONE);
                }
            }
        });
        mPswVisibleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state tracks visibility: selected means the password is
                // shown as plain text.
                if (mPswVisibleBtn.isSelected()) {
                    mPswVisibleBtn.setSelected(false);
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mPswVisibleBtn.setSelected(true);
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the password after the transformation
                // changes.
                mPasswordEt.setSelection(mPasswordEt.getText().length());
            }
        });

        mDebugServerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input is ignored, so clearing the field keeps the previous server in
                // APIConfig and in storage.
                if (mDebugServerEt.getText() != null && !mDebugServerEt.getText().toString().trim().isEmpty()) {
                    if (!mDebugServerEt.getText().toString().startsWith("http://")) {
                        debugServer = "http://" + mDebugServerEt.getText().toString();
                    } else {
                        debugServer = mDebugServerEt.getText().toString();
                    }
                    // The new address takes effect in memory right away and is also saved under
                    // "debug_server" in the "debug" store.
                    APIConfig.DEBUG_SERVER = debugServer;
                    Map<String, Object> map = new HashMap<>();
                    map.put("debug_server", debugServer);
                    new SPUtil(LoginActivity.this, "debug").save(map);
                }
            }
        });
        // Moves the cursor to the end of any prefilled text.
        mAccountEt.setSelection(mAccountEt.getText().length());
        mPasswordEt.setSelection(mPasswordEt.getText().length());

        mDebugBtn.setBackgroundResource(APIConfig.DEBUG_MODE ? R.drawable.img_btn_open : R.drawable.img_btn_close);

        // The server field is shown only in debug mode; onClick applies the same rule after each
        // toggle.
        if (APIConfig.DEBUG_MODE) {
            mDebugServerEt.setVisibility(View.VISIBLE);
        } else {
            mDebugServerEt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 微信登录
     */
    private void goWechatLogin() {
        // The wait dialog stays up across authorization, the bind-state check and the profile
        // fetch. Each failure branch along that chain dismisses it, and getUserCenter dismisses it
        // on success.
        mWaitDlg.setWaitText("正在获取授权");
        mWaitDlg.show();
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        ShareSDK.setActivity(this);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                // The values are read from WeChat's user-info map by key; a missing openid or
                // unionid arrives as null and is caught by the blank check in
                // checkWeChatBindState.
                String openId = (String) map.get("openid");
                String wechatId = (String) map.get("unionid");
                String head = (String) map.get("headimgurl");
                String nickName = (String) map.get("nickname");
                checkWeChatBindState(openId, wechatId, head, nickName);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mWaitDlg.dismiss();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mWaitDlg.dismiss();

            }
        });
        weChat.showUser(null); //授权并获取用户信息
    }

    /**
     * 检查微信是否绑定登录号
     */
    private void checkWeChatBindState(final String openId, final String wechatId, final String headimgurl, final String nickname) {
        // openid and unionid are required, while the avatar URL and nickname may be null and are
        // passed through as they are.
        if (StringUtils.isBlank(openId) || StringUtils.isBlank(wechatId)) {
            showToast("微信参数获取有误,请重试");
            mWaitDlg.dismiss();
            return;
        }

        CheckWechatLoginBindStateReq stateReq = new CheckWechatLoginBindStateReq(openId, wechatId, headimgurl, nickname);
        stateReq.request(mActivity, new HttpUtil.HttpCallBack(mActivity) {
            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
                JSONObject content = result.getJSONObject("content");
                // optBoolean yields false when the flag is missing, so a reply without isBindPhone
                // is treated as an unbound account.
                if (content.optBoolean("isBindPhone")) {
                    JSONObject token = content.getJSONObject("tokens");
                    String ezviz_access_token = token.optString("ezviz_access_token");
                    // getString throws JSONException if the app token is missing, while optString
                    // gives "" for a missing EZVIZ token, so only the app token is mandatory.
                    String ralfaelToken = token.getString("ralfael_access_token");
                    JSONObject user = content.getJSONObject("user");
                    // An empty account string is passed because no account was typed on the WeChat
                    // path.
                    new SaveUserInfoThread(mActivity, user, "").start();
                    getUserCenter(ralfaelToken, ezviz_access_token);
                } else {
                    // For an unbound account the dialog is closed and the bind-phone screen opens,
                    // while this screen stays open underneath.
                    mWaitDlg.dismiss();
                    WeChatBean wechatBean = new WeChatBean(openId, wechatId, headimgurl, nickname);
                    WeChatBindPhoneActivity.goActivity(mActivity, wechatBean);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mWaitDlg.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.login_btn:
                OnLogin();
                break;
            case R.id.psw_clear_btn:
                mPasswordEt.setText("");
                break;
            // Clearing the account also clears the password, so the watchers disable the login
            // button.
            case R.id.account_clear_btn:
                mAccountEt.setText("");
                mPasswordEt.setText("");
                break;
            case R.id.debug_toggle_btn:
                // Flips APIConfig.DEBUG_MODE and writes it to the "debug" store, then refreshes the
                // icon and server field from that same value.
                APIConfig.DEBUG_MODE = !APIConfig.DEBUG_MODE;
                Map<String, Object> map = new HashMap<>();
                map.put("debug_mode", APIConfig.DEBUG_MODE);
                new SPUtil(this, "debug").save(map);
                mDebugBtn.setBackgroundResource(APIConfig.DEBUG_MODE ? R.drawable.img_btn_open : R.drawable.img_btn_close);
                if (APIConfig.DEBUG_MODE) {
                    mDebugServerEt.setVisibility(View.VISIBLE);
                } else {
                    mDebugServerEt.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void OnLogin() {
        // Both values are trimmed before sending, so surrounding spaces never reach the server.
        final String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入用户名和密码");
            return;
        }
        LoginNewReq loginRequest = new LoginNewReq(account, password);
        loginRequest.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onstart() {
                mLoginBtn.setEnabled(false);
                mWaitDlg.setWaitText("正在登录...");
                mWaitDlg.show();
            }


            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
                JSONObject content = result.getJSONObject("content");
                JSONObject token = content.getJSONObject("tokens");
                String ezviz_access_token = token.optString("ezviz_access_token");
                // As on the WeChat path, the app token is required and the EZVIZ token falls back
                // to "".
                String ralfaelToken = token.getString("ralfael_access_token");
                JSONObject user = content.getJSONObject("user");
                // The user record is saved on a separate thread together with the typed account,
                // and the profile request starts without waiting for it to finish.
                SaveUserInfoThread saveUserInfoThread = new SaveUserInfoThread(mActivity, user, account);
                saveUserInfoThread.start();
                getUserCenter(ralfaelToken, ezviz_access_token);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                mWaitDlg.dismiss();
                mLoginBtn.setEnabled(true);
            }
        });
    }

    /**
     * Second stage of every sign-in: the tokens from the login reply are used to fetch the
     * profile, and they are applied and persisted only if that fetch succeeds.
     */
    private void getUserCenter(final String ralfael_access_token, final String ezviz_access_token) {
        UserCenterReq req = new UserCenterReq(ralfael_access_token);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onError(String error) {
                Log.i("失败信息",error);
                super.onError(error);
                mWaitDlg.dismiss();
                // After a failure the button stays disabled until the user edits a field and the
                // watchers recompute its state.
                mLoginBtn.setEnabled(false);
            }

            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
                // The app token goes to RalfaelApplication and the EZVIZ token to its OpenSDK
                // instance before the profile is parsed into CurrentUser.
                RalfaelApplication.setRalfaelToken(ralfael_access_token);
                RalfaelApplication.getOpenSDK().setAccessToken(ezviz_access_token);
                CurrentUser currentUser = CurrentUser.getInstance();
                currentUser.initData(result.getJSONObject("content"));
                String imageKey = currentUser.getHeadImage();
                // When the profile has no head image key, a fixed default image key is used
                // instead.
                imageKey = imageKey == null ? "app/head-image/head_image_default0.jpg" : imageKey;
                // The download is asynchronous; the bitmap is set on CurrentUser whenever it
                // arrives, and finish() below does not wait for it.
                OSSOperator.download(imageKey, new OSSOperator.DownloadListener() {
                    @Override
                    public void onComplete(String key, Bitmap bitmap) {
                        CurrentUser.getInstance().setHeadBitmap(bitmap);
                    }
                });
                mWaitDlg.dismiss();
                // These values replace the blank tokens written in onCreate.
                Map<String, Object> map = new HashMap<>();
                map.put("ralfael_access_token", ralfael_access_token);
                map.put("ezviz_access_token", ezviz_access_token);

                SPUtil spUtil = new SPUtil(LoginActivity.this, "token");
                spUtil.save(map);
                // Sets MallActivity's static refresh flag before the success broadcast, then
                // closes this screen.
                MallActivity.isRefresh = true;
                sendBroadcast(new Intent("LOGIN_SUCCESS"));
                finish();
            }
        });
    }


    private void onRegisterAccount() {
        // The request code must match the case in onActivityResult, where RESULT_OK from
        // registration closes this screen.
        startActivityForResult(new Intent(this, RegisterActivity.class), ActivityConstant.REGISTER_ACTIVITY);
    }

    private void onForgetPassword() {
        Intent intent = new Intent(this, ForgetActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the registration request closes this screen; other results and
        // request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityConstant.REGISTER_ACTIVITY:
                    finish();
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData; without it the receiver would outlive
        // this activity.
        unregisterReceiver(mDownloadReceiver);
    }

    /**
     * Receives the download-update broadcast and shows the "DownloadProgress" integer extra
     * (default 0) on the dialog's progress bar and label. For example, 42 gives a bar at 42 and
     * the text "42%". It does nothing while downloadDialog is null.
     */
    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (downloadDialog != null) {
                Window window = downloadDialog.getWindow();
                final ProgressBar progressBar = (ProgressBar) window.findViewById(R.id.progress_pb);
                final TextView tipsTv = (TextView) window.findViewById(R.id.progress_tv);
                int progress = intent.getIntExtra("DownloadProgress", 0);
                String value = progress + "%";
                progressBar.setProgress(progress);
                tipsTv.setText(value);
            }
        }
    };


}
