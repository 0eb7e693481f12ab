/*
 * Collects the Wi-Fi credentials a device should join, for the serial number passed in the launch
 * intent. Each time the screen comes to the front, onResume reads the phone's connection. Off
 * Wi-Fi it shows a placeholder SSID and, on Android O and later, asks for location services. On
 * Wi-Fi it fills in the SSID and blocks the next button for 5 GHz networks. The next button
 * validates the input and hands SSID, password and serial number to AloneWifiConnetingActivity,
 * while startConfigWifi runs the SDK configuration here and reports back through the handler.
 */
package com.renvonex.ralfael.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ezviz.sdk.configwifi.EZWiFiConfigManager;
import com.hikvision.wifi.configuration.BaseUtil;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.activity.device.add.AloneWifiConnetingActivity;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.widget.WaitDialog;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.util.ConnectionDetector;

import org.apache.commons.lang3.StringUtils;

public class AloneConfigWifiActivity extends SlidingActivity {
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.tvWifiName)
    TextView tvWifiName;
    @BindView(R.id.etWifiPassWord)
    EditText etWifiPassWord;
    @BindView(R.id.btnClearPas)
    ImageView btnClearPas;
    @BindView(R.id.tvWifi5G)
    TextView tvWifi5G;
    @BindView(R.id.btnNext)
    RelativeLayout btnNext;
    /**
     * Read from the launch intent; null when the extra is missing, and passed unchanged to both
     * configuration paths.
     */
    private String serialNo;
    private WaitDialog waitDialog;
    private final int WIFI_CONNECTING_TAG = 100;
    private final int EZ_TIME_OUT = 200;

    /**
     * Created while the activity is constructed, so messages run on that thread's looper; every
     * message first dismisses the wait dialog, success also finishes the screen, timeout only
     * shows a toast, and other codes do nothing more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            waitDialog.dismiss();
            switch (msg.what) {
                case WIFI_CONNECTING_TAG:
                    showToast("配网成功");
                    finish();
                    break;
                case EZ_TIME_OUT:
                    showToast("连接超时");
                    break;
            }
        }
    };

    /**
     * The extra key must match the one read in onCreate, or serialNo stays null.
     */
    public static void goActivity(Context context, String sn) {
        Intent intent = new Intent(context, AloneConfigWifiActivity.class);
        intent.putExtra("serialNo", sn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alone_config_wifi);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            serialNo = getIntent().getStringExtra("serialNo");
        }
        initData();

    }

    private void initData() {
        // Built once here and reused by startConfigWifi and the handler, so initData must run
        // before either of them.
        waitDialog = new WaitDialog(this);
        waitDialog.setWaitText("正在配网");
        etWifiPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button in step with the text: one typed character shows it, and
                // clearing the field, including through btnClearPas, fires this watcher with
                // length 0 and hides it.
                if (s.toString().length() > 0) {
                    btnClearPas.setVisibility(View.VISIBLE);
                } else {
                    btnClearPas.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Runs again whenever the user comes back, for example from the location settings opened by
     * openGPSSettings, so the SSID, the 5 GHz check and the location prompt are all re-evaluated
     * then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 当前不是WIFI连接
        if (ConnectionDetector.getConnectionType(this) != 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!isOPen(this)) {
                    openGPSSettings();
                }
            }

            // The placeholder SSID is what onViewClicked compares against to reject the attempt;
            // btnNext's enabled state is left as it was.
            tvWifiName.setText(R.string.unknow_ssid);
            etWifiPassWord.setText("");
        } else {
            tvWifiName.setText(BaseUtil.getWifiSSID(AloneConfigWifiActivity.this));
            etWifiPassWord.setFocusable(true);
            etWifiPassWord.setFocusableInTouchMode(true);
            etWifiPassWord.requestFocus();

            // A 5 GHz network disables next and shows the warning; any other Wi-Fi re-enables it,
            // undoing an earlier 5 GHz state.
            if (NetworkUtil.isWifi5G(AloneConfigWifiActivity.this)) {
                tvWifi5G.setVisibility(View.VISIBLE);
                btnNext.setEnabled(false);
            } else {
                tvWifi5G.setVisibility(View.INVISIBLE);
                btnNext.setEnabled(true);
            }
        }
    }

    /**
     * Counts location as on when either the GPS or the network provider is enabled; only both off
     * returns false.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps || network;
    }

    /**
     * 打开GPS开关
     */
    private void openGPSSettings() {
        // Repeats the caller's check. The dialog cannot be dismissed by back or an outside touch:
        // cancel closes this screen, and the settings button opens location settings, after which
        // onResume checks again.
        if (!isOPen(this)) {
            //没有打开则弹出对话框
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("请打开手机GPS定位服务（位置服务）")
                    .setNegativeButton(R.string.cancel, new
                            DialogInterface.OnClickListener() {
                                // 取消按键回调
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                        // 设置按键回调
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转GPS设置界面
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 10);
                        }
                    }).setCancelable(false).show();

        }
    }

    @OnClick({R.id.back_layout, R.id.btnClearPas, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btnClearPas:
                etWifiPassWord.setText("");
                break;
            case R.id.btnNext:
                String wifiSSID = tvWifiName.getText().toString();
                String wifiPas = etWifiPassWord.getText().toString();
                // Checks run in order: a blank or placeholder SSID is rejected first, then a blank
                // password, so a network with no password cannot be submitted here.
                if (StringUtils.isBlank(wifiSSID) || StringUtils.equals(wifiSSID, getString(R.string.unknow_ssid))) {
                    showToast("请先连接非5G 频段的WIFI");
                } else if (StringUtils.isBlank(wifiPas)) {
                    showToast("请输入WIFI密码");
                } else {
                    AloneWifiConnetingActivity.goActivity(this, wifiSSID, wifiPas, serialNo);
                }
                break;
        }
    }

    /**
     * Shows the wait dialog, then starts SDK configuration for serialNo; the dialog stays up until
     * the callback reports connected or timed out, since other statuses are ignored.
     */
    public void startConfigWifi(String wifiSSID, String wifiPas) {
        waitDialog.show();
        // 开始配置wifi
        EZOpenSDK.getInstance().startConfigWifi(mActivity, serialNo, wifiSSID, wifiPas, new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus
                    ezWifiConfigStatus) {
                // Statuses are compared by code; on success smart config is stopped before the
                // handler is told to finish the screen.
                if (ezWifiConfigStatus.code ==
                        EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED.code) { // 连接成功
                    EZWiFiConfigManager.stopSmartConfig();
                    handler.sendEmptyMessage(WIFI_CONNECTING_TAG);
                } else if (ezWifiConfigStatus.code == EZConstants.EZWifiConfigStatus
                        .TIME_OUT.code) {
                    handler.sendEmptyMessage(EZ_TIME_OUT);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops an SDK result that arrived before destruction from
        // dismissing the dialog or showing a toast afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
