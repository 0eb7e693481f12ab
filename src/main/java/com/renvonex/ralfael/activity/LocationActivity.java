/*
 * 地址设置页面：lets the user choose where the account's location comes from, stored as envOption: the
 * phone, a preferred ("focus") device, or a new environment. On creation it binds the views, asks
 * the server for the current option and device state, and asks HeWeather for the current weather
 * so it can show the phone's city. Each tap on an option updates envOption and the selection
 * icons, then sends ChangeEnvOptionReq. A device picked in FocusDevicesListActivity comes back
 * through onActivityResult. finish() broadcasts FOUCE_DEVICE_CHANGE only when envOption differs
 * from the value first loaded from the server.
 */
package com.renvonex.ralfael.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilatec.plugin.bean.Code;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.QueryFocusDeviceReq;
import com.renvonex.ralfael.api.user.ChangeEnvOptionReq;
import com.renvonex.ralfael.util.HttpUtil;

import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;
import interfaces.heweather.com.interfacesmodule.view.HeConfig;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址 设置
 */

public class LocationActivity extends SlidingActivity {
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.tvPhoneLocation)
    TextView tvPhoneLocation;//手机
    @BindView(R.id.tvNewLocation)
    TextView tvNewLocation;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.ivFocus)
    ImageView ivFocus;
    @BindView(R.id.llFocusLocation)
    LinearLayout llFocusLocation;
    @BindView(R.id.ivNew)
    ImageView ivNew;
    @BindView(R.id.ivNewHint)
    ImageView ivNewHint;
    @BindView(R.id.tvNewHint)
    TextView tvNewHint;
    @BindView(R.id.tvFocusName)
    TextView tvFocusName;

    @BindView(R.id.ivFocusRight)
    ImageView ivFocusRight;//选中焦点
    /**
     * Uid of the preferred device. While it is blank, tapping the focus option shows a toast
     * instead of selecting it.
     */
    private String favorDevice;
    private String favorDeviceName;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to recognise the
     * device-list result.
     */
    private final int REQUEST_CODE = 100;

    private boolean haveMsg;
    private boolean haveDevice;//是否有设备

    private int envOption = 0;  // 0 - 未选择    1 - 手机    2 - 焦点    3 - 新环境
    /**
     * Set once from the server response. finish() compares envOption against it to decide whether
     * to broadcast.
     */
    private int originalEnvOption = 0;  // 0 - 未选择


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTopName.setText("地址定位");
        // Both calls only start asynchronous requests, and their results arrive later in their
        // callbacks.
        getFoucsDevice();
        initLocation();
    }

    private void initLocation() {
        HeConfig.init("YOUR_HEWEATHER_USER_ID", "YOUR_HEWEATHER_KEY");
        HeConfig.switchToFreeServerNode();
        HeWeather.getWeatherNow(this, "", new HeWeather.OnResultWeatherNowBeanListener() {
            @Override
            public void onError(Throwable e) {
                Log.e("天气异常", String.valueOf(e.getMessage()), e);

            }

            @Override
            public void onSuccess(Now now) {
                // The city is shown only when the status matches Code.OK, ignoring case. On any
                // other status, or on error, the phone location text is left unchanged.
                if (Code.OK.getCode().equalsIgnoreCase(now.getStatus())) {
                    Basic basic = now.getBasic();
                    tvPhoneLocation.setText(basic.getParent_city());
                }
            }

        });
    }

    //获取焦点设备
    private void getFoucsDevice() {
        new QueryFocusDeviceReq(RalfaelApplication.getRalfaelToken()).request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
                JSONObject content = result.optJSONObject("content");
                if (content != null) {
                    // optInt gives 0 when the key is absent, which means "not chosen". Setting
                    // both fields to the same value means later differences come only from user
                    // actions.
                    originalEnvOption = envOption = content.optInt("envOption");
                    favorDevice = content.optString("favorDevice");
                    favorDeviceName = content.optString("favorDeviceName");
                    haveMsg = content.optBoolean("haveMsg");
                    haveDevice = content.optBoolean("haveDevice");
                    // The selection icons start unselected, so only the icon for the loaded option
                    // (1 to 3) needs setting. A value of 0 leaves all of them off.
                    if (envOption == 1) {
                        ivPhone.setSelected(true);
                    } else if (envOption == 2) {
                        ivFocus.setSelected(true);
                    } else if (envOption == 3) {
                        ivNew.setSelected(true);
                    }
                    // With no devices, the focus row shows a placeholder, hides its arrow and the
                    // hint icon, and reveals the new-location text. The focus and new-environment
                    // taps are then ignored because they check haveDevice.
                    if (!haveDevice) {
                        tvNewLocation.setVisibility(View.VISIBLE);
                        tvFocusName.setText("暂无设备可选择");
                        ivFocusRight.setVisibility(View.GONE);
                        ivNewHint.setVisibility(View.GONE);
                    } else {

                        ivNewHint.setVisibility(View.VISIBLE);
                        tvFocusName.setText(favorDeviceName);
                    }


                }

            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }


        });
    }

    @Override
    public void finish() {
        // Example: the server loads 1 and the user picks the new environment, so envOption is 3
        // and the broadcast is sent. If the user goes 1, then 3, then back to 1, nothing is sent.
        if (originalEnvOption != envOption) {
            Intent intent = new Intent("FOUCE_DEVICE_CHANGE");
            sendBroadcast(intent);
        }
        super.finish();
    }

    @OnClick({R.id.back_layout, R.id.llFocusLocation, R.id.llPhone, R.id.llFouce, R.id.llNew, R.id.ivNewHint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.llFocusLocation:
                // Without devices there is nothing to pick, so the tap does nothing.
                if (haveDevice) {
                    Intent intentFocus = new Intent(this, FocusDevicesListActivity.class);
                    startActivityForResult(intentFocus, REQUEST_CODE);
                }
                break;
            case R.id.llPhone://手机
                // Tapping the phone option when it is already selected sends no request.
                if (envOption != 1) {
                    envOption = 1;
                    clearAllSelect();
                    ivPhone.setSelected(true);
                    ivFocusRight.setVisibility(View.VISIBLE);
                    changeEnvOptionReq();
                }
                break;
            case R.id.llFouce://焦点设备
                if (haveDevice) {

                    // The focus option needs a preferred device first. Otherwise envOption stays
                    // as it was. This branch does not check whether 2 is already selected, so
                    // repeated taps send repeated requests.
                    if (StringUtils.isBlank(favorDevice)) {
                        showToast("请先选择优先设备");
                    } else {
                        envOption = 2;
                        clearAllSelect();
                        ivFocus.setSelected(true);
                        changeEnvOptionReq();
                    }

                }
                break;
            case R.id.llNew://新环境
                if (haveDevice) {
                    // The new environment is also offered only when the account has a device.
                    envOption = 3;
                    clearAllSelect();
                    ivNew.setSelected(true);
                    ivFocusRight.setVisibility(View.VISIBLE);
                    changeEnvOptionReq();
                }
                break;
            case R.id.ivNewHint:
                // Toggles the hint icon, and the hint text follows its new selected state.
                ivNewHint.setSelected(!ivNewHint.isSelected());
                tvNewHint.setVisibility(ivNewHint.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private void clearAllSelect() {
        ivPhone.setSelected(false);
        ivFocus.setSelected(false);
        ivNew.setSelected(false);
    }

    // 切换环境选项
    private void changeEnvOptionReq() {
        // The response body is not used. envOption and the icons were already updated before this
        // request was sent.
        new ChangeEnvOptionReq(RalfaelApplication.getRalfaelToken(), envOption).request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject result) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled pick leaves the state unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_CODE) {
                    // A blank returned uid clears the shown device name but keeps envOption and
                    // sends no request. A real uid selects option 2 and sends it to the server.
                    favorDevice = data.getStringExtra("deviceUid");
                    if(StringUtils.isNotBlank(favorDevice)){
                        favorDeviceName = data.getStringExtra("deviceName");
                        envOption = 2;
                        clearAllSelect();
                        ivFocus.setSelected(true); //优先设备
                        tvFocusName.setText(favorDeviceName);
                        changeEnvOptionReq();

                    }else{
                        tvFocusName.setText("");
                    }
                    // The arrow is shown whenever a result arrives, even if the pick was blank.
                    ivFocusRight.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
