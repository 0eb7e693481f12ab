/*
 * Runs Wi-Fi provisioning of a camera through the EZ Open SDK and shows the result as progress
 * steps. Each resume shows the prompt, posts the first progress tick and starts the SDK config.
 * The SDK callback only posts messages, so the handler is the one place that changes views. A
 * connected status jumps the bar to 100 and, two seconds later, either binds the device (when a
 * verify code was passed in) or just closes the screen. A timeout marks the step red and opens the
 * failure screen, and onDestroy drops pending messages and nulls the handler so late callbacks are
 * ignored.
 */
package com.renvonex.ralfael.activity.device.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezviz.sdk.configwifi.EZWiFiConfigManager;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.AloneConfigWifiActivity;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.device.AddDeviceReq;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.HttpUtil;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;

import org.json.JSONObject;

/**
 * @desc 独立添加 WiFi连接中 界面
 */
public class AloneWifiConnetingActivity extends SlidingActivity {
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvProgressValue)
    TextView tvProgressValue;
    @BindView(R.id.ivConnectWifi)
    ImageView ivConnectWifi;
    @BindView(R.id.tvConnectWifi)
    TextView tvConnectWifi;
    @BindView(R.id.ivRegister)
    ImageView ivRegister;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.ivBind)
    ImageView ivBind;
    @BindView(R.id.tvBind)
    TextView tvBind;

    /**
     * Message codes for the handler's switch; only their identity matters, so the four values must
     * stay distinct.
     */
    private final int START_WIFI_TAG = 0;       // WiFi配网中
    private final int WIFI_CONNECTING_TAG = 1;  // WiFi配网成功
    private final int EZ_TIME_OUT = 6;          // 配网超时
    private final int SUCCESS = 10;             // 添加设备成功

    private String ssid, wifiPass, serialNo;
    // Only the new-device flow (NewGetWifiActivity) passes it; the device is then bound on success.
    private String serialVeryCode;
    /**
     * Percent shown by the ticker, and also its stop condition: a tick that finds 95 or more
     * schedules no further tick.
     */
    private int currentProgress = 0; // 当前进度
    /**
     * Puts no verify code in the intent, so serialVeryCode stays null and success then only closes
     * the screen without binding.
     */
    public static void goActivity(Context context, String ssid, String wifiPass, String serialNo) {
        Intent intent = new Intent(context, AloneWifiConnetingActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("wifiPass", wifiPass);
        intent.putExtra("serialNo", serialNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connecting);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            ssid = getIntent().getStringExtra("ssid");
            wifiPass = getIntent().getStringExtra("wifiPass");
            serialNo = getIntent().getStringExtra("serialNo");
            serialVeryCode = getIntent().getStringExtra("serialVeryCode");
        }
        // No bind step is shown (a new device is bound after success), so the third step is hidden
        // and the second step's label is reused for Wi-Fi success.
        ivBind.setVisibility(View.GONE);
        tvBind.setVisibility(View.GONE);
        tvRegister.setText("WI-FI连接成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen resets the shown bar to 0% and calls
        // startConfigWifi again.
        initData();
    }

    private void initData() {
        SpannableString spannableString = new SpannableString("请将手机靠近设备，添加过程大约需要1分钟，请稍候…");
        // Indices 17 to 20 (end exclusive) cover "1分钟" in the prompt, colouring the duration; they
        // must move if the text changes.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#005FFF")), 17, 20,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        progressBar.setProgress(0);
        tvProgressValue.setText("0%");

        // 开始配网
        handler.sendEmptyMessage(START_WIFI_TAG);
        // Statuses other than connected and timeout are ignored while the ticker keeps running;
        // posting to the handler instead of touching views here keeps UI work on the handler's
        // thread.
        EZOpenSDK.getInstance().startConfigWifi(mActivity, serialNo, ssid, wifiPass, new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus errorCode) {
                if (errorCode.code == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED.code) {
                    // 设备已连接WiFi
                    EZWiFiConfigManager.stopSmartConfig();
                    // handler is null after onDestroy, so a late callback is dropped instead of
                    // posting to a destroyed screen.
                    if (handler != null) {
                        handler.sendEmptyMessage(WIFI_CONNECTING_TAG);
                    }
                } else if (errorCode.code == EZConstants.EZWifiConfigStatus.TIME_OUT.code) {
                    // 配网超时
                    if (handler != null) {
                        handler.sendEmptyMessage(EZ_TIME_OUT);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message, including a delayed SUCCESS and the next
            // progress tick, so nothing touches views after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs messages on the thread that created the
     * activity, where all view updates here happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_WIFI_TAG:        // WiFi配网中
                    ivConnectWifi.setVisibility(View.VISIBLE);
                    tvConnectWifi.setTextColor(Color.parseColor("#005FFF"));

                    // Ticks every 500 ms and shows 0, 1, … 94; the tick that finds 95 reschedules
                    // nothing, so the bar holds at 94% after about 47 seconds until a status
                    // arrives.
                    if (currentProgress < 95) {
                        progressBar.setProgress(currentProgress);
                        tvProgressValue.setText(currentProgress + "%");
                        currentProgress++;
                        sendEmptyMessageDelayed(START_WIFI_TAG, 500);
                    }
                    break;

                case WIFI_CONNECTING_TAG:   // WiFi配网成功
                    ivRegister.setVisibility(View.VISIBLE);
                    tvRegister.setTextColor(Color.parseColor("#005FFF"));

                    // Setting 100 also ends the tick loop, because a still-pending START_WIFI_TAG
                    // sees 100 ≥ 95 and schedules nothing.
                    currentProgress = 100;
                    progressBar.setProgress(currentProgress);
                    tvProgressValue.setText(currentProgress + "%");

                    // The two-second delay leaves the full bar on screen before the flow moves on.
                    sendEmptyMessageDelayed(SUCCESS, 2000);
                    showToast("配网成功");
                    break;

                case EZ_TIME_OUT:             // 配网超时
                    tvConnectWifi.setTextColor(Color.parseColor("#FF4F4F"));
                    ivConnectWifi.setVisibility(View.VISIBLE);
                    ivConnectWifi.setImageResource(R.mipmap.icon_failure);

                    // This screen is not finished here; the failure screen opens on top of it with
                    // argument 0.
                    NewAddDeviceFailedActivity.goActivity(mActivity, 0);
                    break;

                case SUCCESS:             // 添加设备成功
                    // Removes the earlier setup screens from the history so they do not come back
                    // once this one closes.
                    ActivityHistory.remove(AloneRestartDeviceActivity.class);
                    ActivityHistory.remove(AloneConfigWifiActivity.class);
                    // A new device is bound now that it is on the network; the add screens close.
                    if (serialVeryCode != null) {
                        ActivityHistory.remove(NewQueryBindStatusActivity.class);
                        ActivityHistory.remove(NewRestartDeviceActivity.class);
                        ActivityHistory.remove(NewGetWifiActivity.class);
                        bindDevice();
                        // This break skips finish(), because bindDevice's callbacks close the
                        // screen when the request ends either way.
                        break;
                    }
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Binds as NewQueryBindStatusActivity does: success opens NewAddDeviceSuccessActivity, a refusal
     * leaves the server's message (HttpCallBack shows it); both close this screen.
     */
    private void bindDevice() {
        new AddDeviceReq(RalfaelApplication.getRalfaelToken(), serialNo, serialVeryCode).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) {
                // optString gives an empty string when "content" is absent, so the success screen
                // still opens.
                NewAddDeviceSuccessActivity.goActivity(mActivity, jsonObject.optString("content"));
                finish();
            }

            @Override
            public void handleErrorCode(int errorCode) {
                finish();
            }
        });
    }

    /**
     * Back only finishes; onDestroy then clears pending messages, so a delayed SUCCESS never
     * fires.
     */
    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
