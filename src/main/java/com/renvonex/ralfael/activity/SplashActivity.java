/*
 * Drives the launch sequence. It starts both push SDKs, shows a one-time agreement dialog whose
 * acceptance is remembered under IS_SHOW_HINT, and then requests a fixed set of runtime
 * permissions before choosing a destination. Once permissions pass, initLogin routes to
 * GuideActivity, to MainActivity after a delay, or through initData and getUserCenter. The network
 * callbacks of getUserCenter post IS_LOGIN or NOT_LOGIN to mHandler, so handleMessage performs the
 * final navigation on the main thread. Every path ends in finish(), except an empty app key, which
 * leaves the splash open after a toast.
 */
package com.renvonex.ralfael.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.igexin.sdk.PushManager;
import com.jaeger.library.StatusBarUtil;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.sys.GetEZTokenReq;
import com.renvonex.ralfael.api.user.UserCenterReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.service.MsgPushIntentService;
import com.renvonex.ralfael.service.MsgPushService;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.PermissionsUtils;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends Activity implements Handler.Callback {

    /**
     * Message codes passed from getUserCenter's callbacks to handleMessage; both lead to the home
     * screen, and NOT_LOGIN also opens LoginActivity.
     */
    private static final int IS_LOGIN = 1;
    private static final int NOT_LOGIN = 2;
    /**
     * Preference key read in onCreate and written true only when the dialog's agree button is
     * tapped; until then every launch shows the hint again.
     */
    public static final String IS_SHOW_HINT = "IS_SHOW_HINT";

    /**
     * Built with this activity as its callback, so messages sent from the request callbacks reach
     * handleMessage on the thread that ran onCreate.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, 0, 0);
        StatusBarUtil.setLightMode(this);
        //初始化handler
        mHandler = new Handler(this);
        // Both push SDKs are started before the hint check, so they run on every launch whether or
        // not the user has accepted the dialog.
        initGetuiSDK();

        //华为推送
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.e("华为推送", "华为推送连接完毕");
                // The token is requested only after the connect callback fires; the returned
                // status is not acted on here.
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int status) {

                    }
                });
            }
        });

        // When the stored flag is not true, init runs only from the dialog's agree button; later
        // launches go straight to the permission check.
        if (!SPUtil.getBoolean(this, IS_SHOW_HINT))
            showHint();//首次提示
        else
            init();
    }


    private void showHint() {
        View view = View.inflate(this, R.layout.dialog_first_hint, null);
        // Back and outside touches cannot close the dialog, so the user must choose agree or
        // cancel.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView ok = (TextView) view.findViewById(R.id.tvOk);
        TextView cancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

        // Each bracketed title gets one clickable span over its full length that opens the
        // matching in-app page; the two spans differ mainly in their target activity.
        SpannableString spannableString1 = new SpannableString("《示例公司服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, ClauseActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                /*
                 * 设置下划线文字
                 */
                ds.setUnderlineText(false);
                /*
                 * 设置文字的颜色
                 */
                ds.setColor(Color.parseColor("#005FFF"));
            }
        };
        spannableString1.setSpan(clickableSpan, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(SplashActivity.this, StrategyActivity.class);
                startActivity(intent1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);                   /*
                 * 设置下划线文字
                 */
                ds.setUnderlineText(false);
                /*
                 * 设置文字的颜色
                 */
                ds.setColor(Color.parseColor("#005FFF"));
            }
        };
        spannableString2.setSpan(clickableSpan1, 0, spannableString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        tvContent.setText("您可仔细阅读");
        tvContent.append(spannableString1);
        tvContent.append("、");
        tvContent.append(spannableString2);
        tvContent.append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The flag is saved before init starts the permission prompt, so a restart during
                // that prompt does not show the hint again.
                SPUtil.put(SplashActivity.this, IS_SHOW_HINT, true);
                init();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the splash without saving the flag or requesting permissions,
                // so the next launch asks again.
                finish();
            }
        });
        dialog.show();
    }

    private void init() {
        String[] arr = new String[]{
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.RECEIVE_SMS,
                android.Manifest.permission.READ_SMS,};
        // The outcome arrives through one of two callbacks: a pass continues to initLogin, and a
        // refusal finishes the splash and shows a toast.
        PermissionsUtils.IPermissionsResult iPermissionsResult = new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                initLogin();
            }

            @Override
            public void forbitPermissons() {
                finish();
                ToastUtil.showShortToast("权限不通过,请设置！");
            }
        };
        // This is a static flag set just before the check so that this call uses it; being static,
        // it stays set for any later caller too.
        PermissionsUtils.showSystemSetting = false;//是否支持显示系统设置权限设置窗口跳转
        PermissionsUtils.getInstance().checkPermissions(this, arr, iPermissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to the same PermissionsUtils singleton that started the check
        // in init, so it can resolve that request.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {

    }

    private void initLogin() {
        // With an empty app key the flow stops here: no navigation is scheduled and the activity
        // stays on screen.
        if (TextUtils.isEmpty(RalfaelApplication.ezvizAppKey)) {
            ToastUtil.showShortToast("Appkey为空");
            return;
        }

        SPUtil spUtil = new SPUtil(this, "token");
        Object obj = spUtil.getInfo("stare_app_tag");
        // A null value under this key marks a first launch; the guide opens after 3000 ms and the
        // login check is skipped.
        if (obj == null) {//是第一登陆app
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
            return;
        }

        // When logged in, navigation waits for the user-center request; otherwise the home screen
        // opens after a fixed 3000 ms delay and the login page is not opened.
        if (isLogin()) {
            initData();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.goActivityToHome(SplashActivity.this);
                    finish();
                }
            }, 3000);
        }
    }

    private boolean isLogin() {
        // Being offline counts as not logged in, so an offline launch goes to the home screen
        // through the delayed path in initLogin rather than to LoginActivity.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "当前网络不可用");
            return false;
        }
        return LoginUtil.isLogin();
    }

    //初始化数据
    private void initData() {
        SPUtil spUtil = new SPUtil(this, "token");
        Object obj = spUtil.getInfo("ezviz_token_expire_time");
        final long expire_time;
        // A missing expiry becomes 0, which is always in the past, so a token fetch is forced.
        if (obj == null) {
            expire_time = 0;
        } else expire_time = (long) obj;
        // Example: a token saved at 1,000,000 ms with expireTime 7,200,000 stores 8,200,000; any
        // launch at or after that time fetches again, and earlier launches make no request.
        if (System.currentTimeMillis() >= expire_time) {
            SPUtil spUtil2 = new SPUtil(this, "user");
            String accountid = String.valueOf(spUtil2.getInfo("accountid"));
            //调用云SDK token获取接口
            new GetEZTokenReq(RalfaelApplication.getRalfaelToken(), accountid).request(this, new HttpUtil.HttpCallBack(this) {
                @Override
                public void handleJsonResult(JSONObject jsonResult) throws JSONException {
                    JSONObject object = jsonResult.getJSONObject("content");
                    String ezviz_token = object.getString("accessToken");
                    RalfaelApplication.getOpenSDK().setAccessToken(ezviz_token);
                    Map<String, Object> setInfo = new HashMap<>();
                    // Expiry is stored as an absolute time by adding the response's expireTime to
                    // the current milliseconds, which matches the comparison above.
                    setInfo.put("ezviz_token_expire_time", System.currentTimeMillis() + object.getLong("expireTime")); //存入当前时间+token有效时间
                    SPUtil spUtil1 = new SPUtil(SplashActivity.this, "token");
                    spUtil1.save(setInfo);
                }
            });
        }
        getUserCenter();
    }

    //得到用户中心数据
    private void getUserCenter() {
        // Skips the request if the activity is already finishing, so no navigation message is
        // posted for a closing splash.
        if (isFinishing()) {
            return;
        }
        new UserCenterReq(RalfaelApplication.getRalfaelToken()).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(final JSONObject jsonResult) throws JSONException {
                CurrentUser currentUser = CurrentUser.getInstance();
                currentUser.initData(jsonResult.getJSONObject("content"));
                String key = currentUser.getHeadImage();
                // A user with no head image falls back to a fixed default key, so a bitmap is
                // always requested.
                if (key == null) {
                    key = "app/head-image/head_image_default0.jpg";
                }
                // The download runs asynchronously and only updates CurrentUser; IS_LOGIN is sent
                // right away without waiting for it.
                OSSOperator.download(key, new OSSOperator.DownloadListener() {
                    @Override
                    public void onComplete(String key, Bitmap bitmap) {
                        CurrentUser.getInstance().setHeadBitmap(bitmap);
                    }
                });
                Message message = new Message();
                message.what = IS_LOGIN;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String msg) {
                // After the base error handling runs, any error reported to this callback routes
                // to NOT_LOGIN.
                super.onError(msg);
                Message message = new Message();
                message.what = NOT_LOGIN;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == IS_LOGIN) {
            MainActivity.goActivityToHome(this);
            finish();
            return true;
        } else if (message.what == NOT_LOGIN) {
            // Home is started before LoginActivity, so the login page sits above home in the task;
            // message codes other than the two return false and stay unhandled.
            MainActivity.goActivityToHome(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }
        return false;
    }

    //启动个推sdk
    private void initGetuiSDK() {
        PushManager.getInstance().initialize(this, MsgPushService.class);
        PushManager.getInstance().registerPushIntentService(this, MsgPushIntentService.class);
        // The client id is read right after registration and is only logged.
        String clientid = PushManager.getInstance().getClientid(this);
        Log.e("个推", "clientid:" + clientid);
    }
}
