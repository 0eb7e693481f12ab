/*
 * Drives the account page: it shows the signed-in user's nickname, head image and bound robot
 * count, and routes taps on its rows to other screens or web pages. onCreateView registers a
 * receiver for the profile-refresh broadcast, binds views, registers a network receiver, then sets
 * up throttled click streams. The signed-in user's data is read from the shared CurrentUser
 * singleton, and getUserCenter writes to it. Most entries check LoginUtil.isLogin() first and send
 * guests to the login screen. The WeChat row checks bind state with the server and may run a
 * ShareSDK authorization before choosing the next screen.
 */
package com.renvonex.ralfael.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jakewharton.rxbinding.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.BehaviorTimeActivity;
import com.renvonex.ralfael.activity.EmotionMapActivity;
import com.renvonex.ralfael.activity.GuildBindWechatActivity;
import com.renvonex.ralfael.activity.H5Activity;
import com.renvonex.ralfael.activity.InterconnectionActivity;
import com.renvonex.ralfael.activity.LifeTrackActivity;
import com.renvonex.ralfael.activity.LocationActivity;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MessageTypeActivity;
import com.renvonex.ralfael.activity.MySettingActivity;
import com.renvonex.ralfael.activity.PersonalSettingActivity;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.api.wxBind.AppBindStateReq;
import com.renvonex.ralfael.api.wxBind.BindWeChatReq;
import com.renvonex.ralfael.config.WebPageConfig;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.StatusBarUtils;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的
 *
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 布局相关
     */
    private TextView mNickNameTv;
    /**
     * Shows the bound robot count, built from a template whose {$text} placeholder is replaced by
     * the count.
     */
    private TextView mBindNumTv;
    private RoundedImageView mHeadImageView;
    private RelativeLayout mUserCenterLayout; // 个人信息界面
    private RelativeLayout mLogoutLayout;
    private LinearLayout mMessageLayout;
    /**
     * 个人账户消息设置
     */
    private LinearLayout mPsrsonalMessageLayout;
    private LinearLayout mAdviceLayout;
    private LinearLayout mAboutLaout;
    private LinearLayout mLifeTrackLayout; // 生活轨迹
    private LinearLayout mBehaviorTimeLayout; // 行为时间
    private LinearLayout mEmotionMapLayout; // 情感地图
    private LinearLayout mSettimgLayout;
    /**
     * 互联和设置
     */
    private LinearLayout mInterconnectionLayout; // 互联
    private LinearLayout mSettingPsesonalLayout; // 个人设置
    private LinearLayout mInterconnectionPerspnalLayout;
    private LinearLayout mSetupPerspnalLayout;
    /**
     * 机构设置
     */
    private LinearLayout mSettingMechanismLayout;
    private LinearLayout mSwitchDeviceLayout; // 切换设备
    /**
     * 数据
     */
    private BroadcastReceiver mRefreshUserInfoReceiver;
    private Dialog mWaitDialog;
    /**
     * Created on first use in goWechatAuthorization and then reused for later authorizations.
     */
    private WaitDialog mWaitDlg;

    /**
     * 界面布局
     */
    private LinearLayout llLocation;
    private LinearLayout llWechat;
    private LinearLayout llService;
    private LinearLayout llSuggest;
    private LinearLayout llSetting;
    private LinearLayout llHelp;
    private LinearLayout llAbout;
    /**
     * rlUserInfo and tvToLogin are shown in turn by onResume: the user block when logged in, the
     * login prompt otherwise.
     */
    private RelativeLayout rlUserInfo;
    private TextView tvToLogin;
    private LinearLayout llServiceAgreement;
    private LinearLayout llPrivacyAgreement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // initData registers the refresh receiver before initView assigns the views its callback
        // touches. Receivers registered this way get broadcasts on the main thread, so a callback
        // cannot run before this method returns.
        initData();
        initView(view, inflater);
        initReceiver();
        initEvent();
        return view;
    }

    private void initData() {
        mRefreshUserInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter holds only this action, so the check only guards against other
                // intents reaching the receiver.
                if (intent.getAction().equals("com.renvonex.action.USER_SETTING_SUCCESS_ACTION")) {
                    mNickNameTv.setText(CurrentUser.getInstance().getNickname());
                    // A null cached bitmap means the head image is not loaded yet, so the bundled
                    // placeholder is shown instead.
                    if (CurrentUser.getInstance().getHeadBitmap() == null) {
                        mHeadImageView.setImageResource(R.drawable.headimg_test);
                    } else {
                        mHeadImageView.setImageBitmap(CurrentUser.getInstance().getHeadBitmap());
                    }
                    // With getBindDeviceNum() returning 3, the template becomes "绑定3台机器人".
                    mBindNumTv.setText("绑定{$text}台机器人".replace("{$text}",
                            String.valueOf(CurrentUser.getInstance().getBindDeviceNum())));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvonex.action.USER_SETTING_SUCCESS_ACTION");
        // Registered on the host activity, not the fragment, so onDestroy must unregister it
        // through getActivity().
        getActivity().registerReceiver(mRefreshUserInfoReceiver, filter);
    }

    private void initView(View view, LayoutInflater inflater) {
        /**
         * 布局状态栏高度
         */
        LinearLayout parentView = view.findViewById(R.id.parentView);
        // Adds a top margin equal to the status bar height so the content starts below the bar.
        // For example, a 72px status bar gives a 72px margin.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        mLayoutParams.topMargin = statusBarHeight;
        parentView.setLayoutParams(mLayoutParams);

        rlUserInfo = view.findViewById(R.id.rlUserInfo);
        tvToLogin = view.findViewById(R.id.tvToLogin);
        /**
         * 头部：头像和昵称
         */
        mNickNameTv = view.findViewById(R.id.nickname_tv);
        mBindNumTv = view.findViewById(R.id.bindnum_tv);
        mHeadImageView = view.findViewById(R.id.headimg_riv);
        mUserCenterLayout = view.findViewById(R.id.user_center_layout);

        mLogoutLayout = view.findViewById(R.id.logout_layout);
        mMessageLayout = view.findViewById(R.id.message_layout);
        mAdviceLayout = view.findViewById(R.id.advice_layout);
        mAboutLaout = view.findViewById(R.id.about_layout);

        mLifeTrackLayout = view.findViewById(R.id.life_track_layout);
        mBehaviorTimeLayout = view.findViewById(R.id.behavior_time_layout);
        mEmotionMapLayout = view.findViewById(R.id.emotion_map_layout);

        mSettimgLayout = view.findViewById(R.id.setting_layout);

        mInterconnectionLayout = view.findViewById(R.id.interconnection_layout);
        mSettingPsesonalLayout = view.findViewById(R.id.setting_perspnal_layout);

        /**
         * 互联
         */
        mInterconnectionPerspnalLayout = view.findViewById(R.id.interconnection_perspnal_layout);
        mSetupPerspnalLayout = view.findViewById(R.id.setup_perspnal_layout);

        /**
         * 机构设置和个人账户消息设置
         */
        mSettingMechanismLayout = view.findViewById(R.id.setting_mechanism_laytout);
        mPsrsonalMessageLayout = view.findViewById(R.id.personal_message_layout);

        /**
         * 设备管理
         */
        mSwitchDeviceLayout = view.findViewById(R.id.switch_device_layout);

        /**
         * 界面布局
         */
        llLocation = view.findViewById(R.id.llLocation);
        llWechat = view.findViewById(R.id.llWechat);
        llService = view.findViewById(R.id.llService);
        llSuggest = view.findViewById(R.id.llSuggest);
        llSetting = view.findViewById(R.id.llSetting);
        llHelp = view.findViewById(R.id.llHelp);
        llAbout = view.findViewById(R.id.llAbout);
        llServiceAgreement = view.findViewById(R.id.llServiceAgreement);
        llPrivacyAgreement = view.findViewById(R.id.llPrivacyAgreement);

        /**
         * 设置监听器
         */
        mLogoutLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mAdviceLayout.setOnClickListener(this);
        mAboutLaout.setOnClickListener(this);

        mLifeTrackLayout.setOnClickListener(this);
        mBehaviorTimeLayout.setOnClickListener(this);
        mEmotionMapLayout.setOnClickListener(this);
        mSettimgLayout.setOnClickListener(this);
        mPsrsonalMessageLayout.setOnClickListener(this);

        mInterconnectionLayout.setOnClickListener(this);
        mSwitchDeviceLayout.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        llServiceAgreement.setOnClickListener(this);
        llPrivacyAgreement.setOnClickListener(this);

        /**
         * 按账户类型隐藏个人设置项或机构设置项
         */
        if (CurrentUser.getInstance().getAccountType() != null
                && CurrentUser.getInstance().getAccountType() != 0) {
            mSettingPsesonalLayout.setVisibility(View.GONE);
            mSetupPerspnalLayout.setVisibility(View.GONE);
            mPsrsonalMessageLayout.setVisibility(View.GONE);
        } else {
            mSettingMechanismLayout.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // throttleFirst lets the first click in each 2-second window through and drops the rest,
        // so a double tap opens one screen. RxView must subscribe on the main thread, which
        // subscribeOn enforces.
        RxView.clicks(llLocation)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (LoginUtil.isLogin()) {
                            startActivity(new Intent(getActivity(), LocationActivity.class));
                        } else {
                            // Guests see a "not logged in" toast and are then sent to the login
                            // screen.
                            toLogin(true);
                        }
                    }
                });
        RxView.clicks(llSetting)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (LoginUtil.isLogin()) {
                            startActivity(new Intent(getActivity(), PersonalSettingActivity.class));
                        } else {
                            toLogin(true);
                        }
                    }
                });
        RxView.clicks(llAbout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The about page needs no login, so this stream does not check login
                        // state.
                        H5Activity.goActivity(getActivity(), "关于软件", WebPageConfig.ABOUT_PAGE, true);
                    }
                });
        RxView.clicks(mUserCenterLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (LoginUtil.isLogin()) {
                            startActivity(new Intent(getActivity(), MySettingActivity.class));
                        } else {
                            // The user-center block sends guests to login without the toast,
                            // unlike the other rows.
                            toLogin(false);
                        }
                    }
                });
        RxView.clicks(llWechat)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (LoginUtil.isLogin()) {
                            // Logged-in users go to the server bind-state check. It decides
                            // between the interconnection page, the bind guide and WeChat
                            // authorization.
                            judgeState();
                        } else {
                            toLogin(true);
                        }
                    }
                });
        RxView.clicks(llService)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (LoginUtil.isLogin()) {
                            // The after-sale page is opened with false as the last flag, while the
                            // other H5 pages here pass true.
                            H5Activity.goActivity(getActivity(), "售后服务", WebPageConfig.AFTER_SALE_SERVICE_PAGE, false);
                        } else {
                            toLogin(true);
                        }
                    }
                });
        RxView.clicks(llSuggest)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (LoginUtil.isLogin()) {
                            H5Activity.goActivity(getActivity(), "意见反馈", WebPageConfig.FEEDBACK_PAGE, true);
                        } else {
                            toLogin(true);
                        }
                    }
                });
    }

    /**
     * 监听器
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Maps row ids to destinations, with paired ids sharing one target: about_layout and
        // llAbout both open the about page. No case here checks login state.
        switch (view.getId()) {
            case R.id.about_layout:
            case R.id.llAbout:  //关于软件
                H5Activity.goActivity(getActivity(), "关于软件", WebPageConfig.ABOUT_PAGE, true);
                break;
            case R.id.llHelp:   //帮助与反馈
            case R.id.advice_layout:  //用户建议
                H5Activity.goActivity(getActivity(), "帮助与反馈", WebPageConfig.HELP_PAGE, true);
                break;
            case R.id.message_layout:   // 消息
            case R.id.personal_message_layout: // 个人账户消息设置
                startActivity(new Intent(getActivity(), MessageTypeActivity.class));
                break;
            case R.id.life_track_layout:    // 生活轨迹
                startActivity(new Intent(getActivity(), LifeTrackActivity.class));
                break;
            case R.id.behavior_time_layout: // 行为时间
                startActivity(new Intent(getActivity(), BehaviorTimeActivity.class));
                break;
            case R.id.emotion_map_layout:   // 情感地图
                startActivity(new Intent(getActivity(), EmotionMapActivity.class));
                break;
            case R.id.llServiceAgreement:   //服务协议
                H5Activity.goActivity(getActivity(), "服务协议", WebPageConfig.CLAUSE_PAGE, true);
                break;
            case R.id.llPrivacyAgreement:   //隐私协议
                H5Activity.goActivity(getActivity(), "隐私协议", WebPageConfig.STRATEGY_PAGE, true);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the current user's bind state by user UID. It then reads bindState and
     * isBindWx from the response's "content" object.
     */
    private void judgeState() {
        String userUid = CurrentUser.getInstance().getUserUid();
        new AppBindStateReq(userUid).request(getActivity(), new HttpUtil.HttpCallBack(getActivity()) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                JSONObject jsonObject = json.optJSONObject("content");
                int bindstate = jsonObject.optInt("bindState");
                boolean isBindWx = jsonObject.optBoolean("isBindWx");
                // bindState 0 with isBindWx true opens the bind guide. bindState 0 with isBindWx
                // false starts WeChat authorization first. bindState 1 opens the interconnection
                // page with the returned nickname and head image. Any other value does nothing.
                switch (bindstate) {
                    case 0:
                        //未绑定
                        if (isBindWx) {
                            //已绑定微信，未绑定机器人
                            GuildBindWechatActivity.goActivity(getActivity());
                        } else {
                            goWechatAuthorization();
                        }
                        break;
                    case 1:
                        //已绑定
                        String nickName = jsonObject.optString("nickName");
                        String headImage = jsonObject.optString("headImage");
                        InterconnectionActivity.goActivity(getActivity(), nickName, headImage);
                        break;
                }
            }
        });
    }

    /**
     * Shows a waiting dialog, then asks ShareSDK for the WeChat user's profile. The outcome
     * arrives in one of the listener's three callbacks.
     */
    private void goWechatAuthorization() {
        // Built lazily so repeated taps reuse one dialog instead of making a new one each time.
        if (mWaitDlg == null) {
            mWaitDlg = new WaitDialog(getActivity());
        }
        mWaitDlg.setWaitText("正在获取授权");
        mWaitDlg.show();
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // The current activity is handed to ShareSDK before the request is made through showUser
        // below.
        ShareSDK.setActivity(getActivity());
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each of the three callbacks dismisses the dialog, so it closes on success, error
                // or cancel.
                mWaitDlg.dismiss();
                String openid = (String) hashMap.get("openid");
                String unionid = (String) hashMap.get("unionid");
                String headimgurl = (String) hashMap.get("headimgurl");
                String nickname = (String) hashMap.get("nickname");
                // Of the profile fields read, only unionid is passed on. The server uses it to
                // look up the bind state.
                checkWeChatBindState(unionid);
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
        weChat.showUser(null);
    }

    private void checkWeChatBindState(String unionid) {
        // Sends the WeChat unionid to the server. bindState 0 opens the bind guide, 1 opens the
        // interconnection page with the returned nickname and head image, and other values do
        // nothing.
        new BindWeChatReq(unionid).request(getActivity(), new HttpUtil.HttpCallBack(getActivity()) {
            @Override
            public void handleJsonResult(JSONObject json) {
                JSONObject jsonObject = json.optJSONObject("content");
                String nickName = jsonObject.optString("nickName");
                String headImage = jsonObject.optString("headImage");
                int bindstate = jsonObject.optInt("bindState");
                switch (bindstate) {
                    case 0:
                        GuildBindWechatActivity.goActivity(getActivity());
                        break;
                    case 1:
                        InterconnectionActivity.goActivity(getActivity(), nickName, headImage);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered on the activity in onCreateView. netReceiver is nulled
        // after unregistering so the null check skips it if this runs again.
        getActivity().unregisterReceiver(mRefreshUserInfoReceiver);
        if (netReceiver != null) {
            getActivity().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a cached bitmap, the placeholder shows at once and the head image is downloaded
        // by its key. A non-null result is cached in CurrentUser, so later resumes use it instead
        // of downloading again.
        if (CurrentUser.getInstance().getHeadBitmap() == null) {
            mHeadImageView.setImageResource(R.drawable.headimg_test);
            OSSOperator.download(CurrentUser.getInstance().getHeadImage(), new OSSOperator.DownloadListener() {
                @Override
                public void onComplete(String key, Bitmap bitmap) {
                    if (bitmap != null) {
                        CurrentUser.getInstance().setHeadBitmap(bitmap);
                        mHeadImageView.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            mHeadImageView.setImageBitmap(CurrentUser.getInstance().getHeadBitmap());
        }
        // Refreshes on every resume, so a login or logout on another screen shows up when
        // returning here.
        if (LoginUtil.isLogin()) {
            rlUserInfo.setVisibility(View.VISIBLE);
            tvToLogin.setVisibility(View.GONE);
            mNickNameTv.setText(CurrentUser.getInstance().getNickname());
            mBindNumTv.setText("绑定{$text}台机器人".replace("{$text}",
                    String.valueOf(CurrentUser.getInstance().getBindDeviceNum())));
        } else {
            rlUserInfo.setVisibility(View.GONE);
            tvToLogin.setVisibility(View.VISIBLE);
            // A logged-out user always sees the placeholder, even if a download started above
            // completes later and sets the bitmap.
            mHeadImageView.setImageResource(R.drawable.headimg_test);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Shared by every login-gated entry. The toast flag lets the user-center block skip the "not
     * logged in" message.
     */
    private void toLogin(boolean toast) {
        if (toast) {
            ToastUtil.showShortToast("您还未登录");
        }
        LoginActivity.goActivity(getActivity());
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        // Ethernet and Wi-Fi actions are registered as well, but onReceive only acts on
        // CONNECTIVITY_ACTION.
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(netReceiver, filter);
    }

    /**
     * Built as a field initializer, so it exists before initReceiver registers it in onCreateView.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = ((ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE));
                NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
                // Reloads the profile only when a network is available, a user is logged in and
                // the cached phone is empty. An empty phone is taken to mean the profile was never
                // loaded, so a reconnect fetches it again.
                if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                    if (LoginUtil.isLogin()) {
                        if (StringUtils.isEmpty(CurrentUser.getInstance().getPhone())) {
                            getUserCenter();
                        }
                    }
                }
            }
        }
    };

    private void getUserCenter() {
        // Fetches the user center with the app token, fills CurrentUser from "content", starts the
        // head-image download and broadcasts the refresh action. That broadcast updates the
        // nickname, count and head image through the receiver from initData.
        new UserCenterReq(RalfaelApplication.getRalfaelToken()).request(getActivity(),
                new HttpUtil.HttpCallBack(getActivity()) {
                    @Override
                    public void handleJsonResult(JSONObject json) throws JSONException {
                        CurrentUser user = CurrentUser.getInstance();
                        // getJSONObject throws JSONException when "content" is missing, and the
                        // method declares that exception instead of catching it.
                        JSONObject jsonobj = json.getJSONObject("content");
                        user.initData(jsonobj);
                        String type = user.getHeadImage();
                        // A null head-image key falls back to the default head image path, so a
                        // download is always requested.
                        if (type == null) {
                            type = "app/head-image/head_image_default0.jpg";
                        }
                        OSSOperator.download(type, new OSSOperator.DownloadListener() {
                            @Override
                            public void onComplete(String key, Bitmap bitmap) {
                                // The bitmap is stored as received, null included. A null leaves
                                // onResume showing the placeholder and downloading again.
                                CurrentUser.getInstance().setHeadBitmap(bitmap);
                            }
                        });
                        // The broadcast goes out right after the download starts, not from its
                        // callback. The receiver may therefore find no bitmap yet and show the
                        // placeholder until a later resume.
                        Intent intent = new Intent("com.renvonex.action.USER_SETTING_SUCCESS_ACTION");
                        getActivity().sendBroadcast(intent);
                    }
                });
    }
}
