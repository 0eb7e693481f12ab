/*
 * Shows the settings hub for one device passed in as a parcel, drawing an on or off icon for each
 * detection feature and opening a sub-screen for each one. onCreate binds the views, sizes the
 * icons and builds the wait dialog, then initData loads the flags and initView wires the throttled
 * clicks. A virtual device's flags come from its parcel; any other device's come from a
 * switch-status request. Every sub-screen is started for a result, and onActivityResult copies the
 * returned values into the shared ralfaelDevice and redraws the matching icon. That same object is
 * broadcast when the user presses back and, for virtual devices, when the screen finishes.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.GetSwitchStatusReq;
import com.renvonex.ralfael.constant.ActivityConstant;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;
import com.videogo.openapi.bean.EZDeviceVersion;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements View.OnClickListener only for the back and device-name rows; the nine feature tiles
 * use RxView click streams instead.
 */
public class DeviceSettingActivity extends SlidingActivity implements View.OnClickListener {
    private final String TAG = DeviceSettingActivity.class.getSimpleName();
    @BindView(R.id.back_layout) RelativeLayout mBackLayout;
    @BindView(R.id.device_name_layout) RelativeLayout mDeviceNameLayout;
    @BindView(R.id.device_name_tv) TextView mDeviceNameTv;
    @BindView(R.id.device_serial_tv) TextView mDeviceSeriaTv;
    @BindView(R.id.tvIntelliTrace) TextView tvIntelliTrace;
    @BindView(R.id.llFalldetectSetting) TextView llFalldetectSetting;
    @BindView(R.id.tvMediSafe) TextView tvMediSafe;
    @BindView(R.id.llEmotionSetting) TextView llEmotionSetting;
    @BindView(R.id.llHumanSetting) TextView llHumanSetting;
    @BindView(R.id.tvOosSetting) TextView tvOosSetting;
    @BindView(R.id.llSedentary) TextView llSedentary;
    @BindView(R.id.llLyingSetting) TextView llLyingSetting;
    @BindView(R.id.llRestSetting) TextView llRestSetting;
    @BindView(R.id.llLivingRoom) LinearLayout llLivingRoom;
    @BindView(R.id.llBedRoom) LinearLayout llBedRoom;
    private Intent intent;
    /**
     * Shared device model. It is filled from the launching intent, updated by setData and by every
     * result branch, and sent out by onBackPressed and finish. It is null only when the intent
     * carried no device, and then the screen finishes at once.
     */
    private RalfaelDevice ralfaelDevice = null;
    private EZDeviceVersion mDeviceVersion = null;
    /**
     * One request code per sub-screen, so onActivityResult can tell which result arrived. They
     * must stay distinct from each other and from ActivityConstant.UPDATEDEVICENAME_ACTIVITY,
     * which is checked first.
     */
    private final int CHANGE_SCENE_REQUEST_CODE = 100;
    private final int CHANGE_MOBILE_REQUEST_CODE = 200;
    private final int CHANGE_NAME_REQUEST_CODE = 300;
    private final int CHANGE_EMOTION_REQUEST_CODE = 400;
    private final int CHANGE_HUMAN_REQUEST_CODE = 500;
    private final int CHANGE_LYING_REQUEST_CODE = 600;
    private final int CHANGE_REST_REQUEST_CODE = 700;
    private final int CHANGE_OOS_REQUEST_CODE = 800;
    private final int CHANGE_FALL_REQUEST_CODE = 900;
    private final int CHANGE_SEDENTARY_REQUEST_CODE = 1000;
    private final int CHANGE_MEDICINE_REQUEST_CODE = 1100;
    /**
     * Edge length in pixels for every feature icon, set in onCreate from 34dp. The icon setters
     * read it, so it must be set before initData draws anything, or the icons get zero bounds.
     */
    private int drawableSize;
    /**
     * mobileDetect caches the trace switch as a boolean for goMobile. isVirtual is true when the
     * device's virtual tag is 1; it chooses parcel data over a network request and picks which
     * broadcast finish sends.
     */
    private boolean mobileDetect,isVirtual = false;
    /**
     * Non-cancelable wait dialog, shown while the switch-status request runs.
     */
    private Dialog mLoadDialog;
    /**
     * Any message opens the scene picker. initData posts one after 500 ms when the device has no
     * scene yet, and onDestroy drops pending messages so the message cannot fire on a destroyed
     * screen.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeScene();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        // Views must be bound here, before initData and initView touch them.
        ButterKnife.bind(this);


        float scale = getResources().getDisplayMetrics().density;
        // Converts 34dp to pixels and rounds up. For example, density 2.625 gives 89.25, stored as
        // 90, and density 3 gives exactly 102.
        drawableSize = (int) Math.ceil(34f * scale);

        // Built before initData because getSwitchConfig shows it straight away for a real device.
        mLoadDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mLoadDialog .setCancelable(false);

        // initView still runs after initData has finished the screen for a missing device, which
        // is why each go method checks ralfaelDevice for null.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
        // Without a device nothing can be shown, so the user is told and the screen closes. The
        // finish override still broadcasts CHANGE_DEVICE, since isVirtual is false here.
        if (ralfaelDevice == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.device_have_not_added));
            this.finish();
            return;
        } else {
            // A virtual device is drawn from the flags already in its parcel, with no request. Any
            // other device fetches its switches from the server, and the name and days text are
            // filled in only when that request succeeds.
            isVirtual = ralfaelDevice.getVirtualTag() == 1 ;
            if(isVirtual){
                setDeviceInfo();
                setTestData();
            }else {
                getSwitchConfig();
            }
            // Scene id 0 means no scene is set yet, so the scene picker opens on its own after 500
            // ms through the handler.
            if(ralfaelDevice.getSceneId() == 0){
                handler.sendEmptyMessageDelayed(0,500);
            }
        }

        // Runs on both paths with the scene id from the parcel; the switch-status response does
        // not change the scene.
        showAbilityUi(ralfaelDevice.getSceneId());

    }

    /**
     * Shows the room group for the scene: 0 hides both groups, 1 shows only the bedroom group and
     * 2 only the living-room group. Any other id leaves both groups as they were.
     */
    private void showAbilityUi(int sceneId) {
        if(sceneId == 0){
            llLivingRoom.setVisibility(View.GONE);
            llBedRoom.setVisibility(View.GONE);
        }else if(sceneId == 1){
            llLivingRoom.setVisibility(View.GONE);
            llBedRoom.setVisibility(View.VISIBLE);
        }else if(sceneId == 2){
            llLivingRoom.setVisibility(View.VISIBLE);
            llBedRoom.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        mDeviceNameLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);


        // throttleFirst lets only the first tap in each 3-second window through, so a quick double
        // tap cannot start the same screen twice. Every feature tile below uses the same pattern.
        RxView.clicks(tvIntelliTrace).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goMobile();
                    }
                });
        RxView.clicks(tvMediSafe).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goMediSafe();
                    }
                });
        RxView.clicks(llFalldetectSetting).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goFall();
                    }
                });
        RxView.clicks(llEmotionSetting).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goEmotion();
                    }
                });
        RxView.clicks(llHumanSetting).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goHuman();
                    }
                });
        RxView.clicks(llSedentary).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goSit();
                    }
                });
        RxView.clicks(llLyingSetting).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goLying();
                    }
                });
        RxView.clicks(llRestSetting).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goRest();
                    }
                });
        RxView.clicks(tvOosSetting).throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        goOos();
                    }
                });
    }

    /**
     * The out-of-home, routine, lying, sedentary and medicine screens get the whole device parcel
     * and no separate isVirtual flag. Their results come back through onActivityResult under the
     * matching request code.
     */
    private void goOos() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, OosSettingActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        startActivityForResult(intent, CHANGE_OOS_REQUEST_CODE);
    }

    private void goRest() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, RoutineRemindActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        startActivityForResult(intent, CHANGE_REST_REQUEST_CODE);
    }

    private void goLying() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, LyingSettingActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        startActivityForResult(intent, CHANGE_LYING_REQUEST_CODE);
    }

    private void goSit() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, SedentaryRemindActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        startActivityForResult(intent, CHANGE_SEDENTARY_REQUEST_CODE);
    }

    /**
     * The human, emotion, fall and trace screens get only the device uid, the current switch value
     * and isVirtual, not the parcel.
     */
    private void goHuman() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, HumanSettingActivity.class);
        intent.putExtra("deviceUid", ralfaelDevice.getDeviceUid());
        intent.putExtra("humanDetect", ralfaelDevice.getHumanDetect());
        intent.putExtra("isVirtual", isVirtual);
        startActivityForResult(intent, CHANGE_HUMAN_REQUEST_CODE);
    }

    private void goEmotion() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, EmotionSettingActivity.class);
        intent.putExtra("deviceUid", ralfaelDevice.getDeviceUid());
        intent.putExtra("emotionDetect", ralfaelDevice.getEmotionDetect());
        intent.putExtra("isVirtual", isVirtual);
        startActivityForResult(intent, CHANGE_EMOTION_REQUEST_CODE);
    }

    private void goFall() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, FalldetectSettingActivity.class);
        intent.putExtra("deviceUid", ralfaelDevice.getDeviceUid());
        intent.putExtra("fallSensitivity", ralfaelDevice.getFallSensitivity());
        intent.putExtra("isVirtual", isVirtual);
        // The fall screen gets its switch as a boolean that is true only for fallDetect 1, next to
        // the raw sensitivity value.
        intent.putExtra("isOpen",ralfaelDevice.getFallDetect()==1);
        startActivityForResult(intent, CHANGE_FALL_REQUEST_CODE);
    }

    private void goMediSafe() {
        if (ralfaelDevice == null) {
            return;
        }
        Intent intent = new Intent(DeviceSettingActivity.this, DrugRemindActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        startActivityForResult(intent, CHANGE_MEDICINE_REQUEST_CODE);
    }

    /**
     * 前往网络报警界面
     */
    private void goMobile() {
        if (ralfaelDevice == null) {
            return;
        }
        intent = new Intent(DeviceSettingActivity.this, IntelliTraceSettingActivity.class);
        intent.putExtra("deviceUid", ralfaelDevice.getDeviceUid());
        // The field mobileDetect is set from a server response, a trace-screen result, or for a
        // virtual device from the flag carried in its parcel.
        intent.putExtra("mobileDetect", mobileDetect);
        intent.putExtra("isVirtual", isVirtual);
        startActivityForResult(intent, CHANGE_MOBILE_REQUEST_CODE);
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        // Only rows registered in initView reach here. The back row calls the overridden
        // onBackPressed, so the device broadcast goes out before the screen closes.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.device_name_layout:
                // Passes the device parcel; the edited name comes back under the key deviceName
                // with CHANGE_NAME_REQUEST_CODE.
                intent = new Intent(DeviceSettingActivity.this, DeviceBaseInfoActivity.class);
                intent.putExtra("RalfaelDevice", ralfaelDevice);
                startActivityForResult(intent, CHANGE_NAME_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the days count and the name; a null or empty name shows as blank text. It is called
     * at start for virtual devices, after a successful server response, and after a DeviceName
     * result.
     */
    private void setDeviceInfo() {
        if (ralfaelDevice != null) {
            String deviceName = ralfaelDevice.getDeviceName();
            mDeviceSeriaTv.setText("已检测 " + ralfaelDevice.getDays() + " 天");
            mDeviceNameTv.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        }
    }

    /**
     * A tap on the scene row takes the same path as the automatic open used when the scene id is
     * 0.
     */
    @OnClick(R.id.llSceneSetting)
    public void onViewClicked() {
        changeScene();
    }

    /**
     * Hands over the parcel and isVirtual. The picker's SceneId result is applied in
     * onActivityResult, or closes this screen when it is 0.
     */
    private void changeScene() {
        if (ralfaelDevice == null) {
            return;
        }
        Intent intent = new Intent(DeviceSettingActivity.this, SetSceneActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        intent.putExtra("isVirtual", isVirtual);
        startActivityForResult(intent, CHANGE_SCENE_REQUEST_CODE);
    }

    /**
     * 获取 ralfael 设备各功能开关状态
     */
    private void getSwitchConfig() {
        // Shown before the call and closed on success, on error, or when request returns false.
        mLoadDialog.show();
        GetSwitchStatusReq getSwitchStatusReq = new GetSwitchStatusReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid());
        // On success the callback fills the device from the content object, then refreshes the
        // name and days text.
        boolean requestResult = getSwitchStatusReq.request(DeviceSettingActivity.this, new HttpUtil.HttpCallBack(DeviceSettingActivity.this) {
            @Override
            public void handleJsonResult(JSONObject response) throws JSONException {
                super.handleJsonResult(response);
                JSONObject content = response.getJSONObject("content");
                setData(content);
                setDeviceInfo();
                mLoadDialog.dismiss();
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mLoadDialog.dismiss();
            }
        });
        // On a false return the dialog is closed here and every icon is drawn with value 0. The
        // trace and medicine icons take their disabled look unless the device status is 1.
        if (!requestResult){
            mLoadDialog.dismiss();
            setMoblieImage(0);
            setMedicineImage(0);
            setFallImage(0);
            setEmotionImage(0);
            setHumanImage(0);
            setSedentaryImage(0);
            setOssImage(0);
            setLyingImage(0);
            setRestImage(0);
        }
    }

    /**
     * Draws the icons from the parcel for a virtual device. Here any non-zero mobileDetect counts
     * as on for goMobile, while each icon follows its own setter's rule.
     */
    private void setTestData() {
        if (ralfaelDevice != null) {
            mobileDetect = ralfaelDevice.getMobileDetect() != 0;
            setMoblieImage(ralfaelDevice.getMobileDetect());
            setMedicineImage(ralfaelDevice.getMedicineRemind());
            setFallImage(ralfaelDevice.getFallDetect());
            setEmotionImage(ralfaelDevice.getEmotionDetect());
            setHumanImage(ralfaelDevice.getHumanDetect());
            setSedentaryImage(ralfaelDevice.getSitDetect());
            setOssImage(ralfaelDevice.getOosDetect());
            setLyingImage(ralfaelDevice.getLyingDetect());
            setRestImage(ralfaelDevice.getRestDetect());
        }

    }

    /**
     * Copies the server flags into ralfaelDevice so later sub-screens and the closing broadcasts
     * carry them, then redraws every icon. optInt yields 0 for a missing or non-numeric key, so an
     * absent flag shows as off. The mobileDetect field becomes true only for exactly 1.
     */
    private void setData(JSONObject content) {
        if (ralfaelDevice != null && content != null) {
            mobileDetect = content.optInt("mobileDetect") == 1;
            ralfaelDevice.setEmotionDetect(content.optInt("emotionDetect")); // 情绪
            ralfaelDevice.setFallDetect(content.optInt("fallDetect")); // 摔倒
            ralfaelDevice.setHumanDetect(content.optInt("humanDetect")); // 人形追踪
            ralfaelDevice.setLyingDetect(content.optInt("lyingDetect")); // 卧床提醒
            ralfaelDevice.setMedicineRemind(content.optInt("medicineRemind"));
            ralfaelDevice.setMobileDetect(content.optInt("mobileDetect")); // 老人外出报警
            ralfaelDevice.setOosDetect(content.optInt("oosDetect")); // 老人离家超时报警提醒
            ralfaelDevice.setRestDetect(content.optInt("restDetect")); // 作息提醒
            ralfaelDevice.setSitDetect(content.optInt("sitDetect")); // 久坐提醒

            setMoblieImage(ralfaelDevice.getMobileDetect());
            setMedicineImage(ralfaelDevice.getMedicineRemind());
            setFallImage(ralfaelDevice.getFallDetect());
            setEmotionImage(ralfaelDevice.getEmotionDetect());
            setHumanImage(ralfaelDevice.getHumanDetect());
            setSedentaryImage(ralfaelDevice.getSitDetect());
            setOssImage(ralfaelDevice.getOosDetect());
            setLyingImage(ralfaelDevice.getLyingDetect());
            setRestImage(ralfaelDevice.getRestDetect());
        }
    }

    /**
     * For the out-of-home icon, only value 1 shows the open image; 0, 2 or any other value shows
     * the normal one. The lying and rest setters below follow the same rule.
     */
    public void setOssImage(int oosDetect) {
        Drawable drawable = null;
        if (oosDetect == 1) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_sight_open);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_sight_normal);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon has no size.
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        tvOosSetting.setCompoundDrawables(null, drawable, null, null);
    }

    public void setLyingImage(int lyingDetect) {
        Drawable drawable = null;
        if (lyingDetect == 1) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_lying_open);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_lying_normal);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        llLyingSetting.setCompoundDrawables(null, drawable, null, null);
    }

    public void setRestImage(int restDetect) {
        Drawable drawable = null;
        if (restDetect == 1) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_rest_open);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_rest_normal);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        llRestSetting.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The trace icon checks device status first. Unless the device exists and its status is 1, it
     * gets the disabled image and grey text whatever the flag. With status 1, 0 shows the normal
     * image and any other value the pressed one; for example, 2 shows pressed.
     */
    public void setMoblieImage(int mobileDetect) {
        Drawable drawable = null;
        if (ralfaelDevice != null && ralfaelDevice.getStatus() == 1) {
            if (mobileDetect == 0) {
                drawable = getResources().getDrawable(R.mipmap.set_icon_tracking_normal);
            } else {
                drawable = getResources().getDrawable(R.mipmap.set_icon_tracking_pressed);
            }
        } else {
            tvIntelliTrace.setTextColor(Color.parseColor("#666666"));
            drawable = getResources().getDrawable(R.mipmap.set_icon_tracking_disable);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize); //第一0是距左边距离，第二0是距上边距离，drawableSize分别是长宽
        tvIntelliTrace.setCompoundDrawables(null, drawable, null, null);//只放上面
    }

    /**
     * Uses the same status rule as the trace icon, but also disables the tile when the status is
     * not 1, so its taps stop reaching goMediSafe. A later call with status 1 enables the tile
     * again.
     */
    public void setMedicineImage(int medicineRemind) {
        Drawable drawable = null;
        if (ralfaelDevice != null && ralfaelDevice.getStatus() == 1) {
            if (medicineRemind == 0) {
                drawable = getResources().getDrawable(R.mipmap.set_icon_medicine_normal);
            } else {
                drawable = getResources().getDrawable(R.mipmap.set_icon_medicine_pressed);
            }
            tvMediSafe.setEnabled(true);
        } else {
            tvMediSafe.setEnabled(false);
            tvMediSafe.setTextColor(Color.parseColor("#666666"));
            drawable = getResources().getDrawable(R.mipmap.set_icon_medicine_disable);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize); //第一0是距左边距离，第二0是距上边距离，drawableSize分别是长宽
        tvMediSafe.setCompoundDrawables(null, drawable, null, null);//只放上面
    }

    /**
     * The fall, emotion, human and sedentary icons test for 0 rather than 1. Only 0 shows the
     * normal image, so a value such as 2 shows pressed, whereas the out-of-home, lying and rest
     * icons would show normal for it.
     */
    public void setFallImage(int mFall) {
        Drawable drawable = null;
        if (mFall == 0) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_fall_normal);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_fall_pressed);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize); //第一0是距左边距离，第二0是距上边距离，drawableSize分别是长宽
        llFalldetectSetting.setCompoundDrawables(null, drawable, null, null);//只放上面
    }

    public void setEmotionImage(int mEmotion) {
        Drawable drawable = null;
        if (mEmotion == 0) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_mood_normal);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_mood_pressed);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize); //第一0是距左边距离，第二0是距上边距离，drawableSize分别是长宽
        llEmotionSetting.setCompoundDrawables(null, drawable, null, null);//只放上面
    }

    public void setHumanImage(int mHuman) {
        Drawable drawable = null;
        if (mHuman == 0) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_humanoid_normal);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_humanoid_pressed);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize); //第一0是距左边距离，第二0是距上边距离，drawableSize分别是长宽
        llHumanSetting.setCompoundDrawables(null, drawable, null, null);//只放上面
    }

    public void setSedentaryImage(int mSedentary) {
        Drawable drawable = null;
        if (mSedentary == 0) {
            drawable = getResources().getDrawable(R.mipmap.set_icon_sedentary_normal);
        } else {
            drawable = getResources().getDrawable(R.mipmap.set_icon_sedentary_pressed);
        }
        drawable.setBounds(0, 0, drawableSize, drawableSize); //第一0是距左边距离，第二0是距上边距离，drawableSize分别是长宽
        llSedentary.setCompoundDrawables(null, drawable, null, null);//只放上面
    }

    /**
     * Sends the current device on a DEVICE_SETTING_SUCCESS_ACTION broadcast before the base
     * handling, so listeners receive every change made on this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        intent.setAction("com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION");
        this.sendBroadcast(intent);

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Checked before the local codes, so if ActivityConstant.UPDATEDEVICENAME_ACTIVITY
            // equalled one of them, this branch would take that result. The name arrives under
            // DeviceName, and setDeviceInfo refreshes both texts.
            if (requestCode == ActivityConstant.UPDATEDEVICENAME_ACTIVITY) { // 修改设备名称
                String deviceName = data.getStringExtra("DeviceName");
                ralfaelDevice.setDeviceName(deviceName);
                setDeviceInfo();
            } else if (requestCode == CHANGE_SCENE_REQUEST_CODE) { // 修改场景
                int sceneId = data.getIntExtra("SceneId", 0);
                // Scene id 0, which is also the default when the extra is missing, closes this
                // screen instead of keeping a device with no scene.
                if (sceneId == 0){
                    finish();
                    return;
                }
                ralfaelDevice.setSceneId(sceneId);
                showAbilityUi(sceneId);
            } else if (requestCode == CHANGE_NAME_REQUEST_CODE) { /* 设备基本信息界面修改成功 */
                // The key here is deviceName, with a lower-case d, unlike the branch above, and
                // only the name text is refreshed.
                String deviceName = data.getStringExtra("deviceName");
                mDeviceNameTv.setText(deviceName);
                ralfaelDevice.setDeviceName(deviceName);
            } else if (requestCode == CHANGE_FALL_REQUEST_CODE) {
                int currentFallStatus = data.getIntExtra("fallDetect", 0);
                int currentFallLevel = data.getIntExtra("fallSensitivity", 0);
                ralfaelDevice.setFallSensitivity(currentFallLevel);
                ralfaelDevice.setFallDetect(currentFallStatus);
                setFallImage(currentFallStatus);
            } else if (requestCode == CHANGE_MOBILE_REQUEST_CODE) { // 修改 mobile 状态
                // The trace screen returns a boolean, which is stored in the device as 1 or 0, and
                // the icon is redrawn from that stored value.
                mobileDetect = data.getBooleanExtra("mobileDetect", false);
                int mobile = mobileDetect ? 1 : 0;
                ralfaelDevice.setMobileDetect(mobile);
                setMoblieImage(ralfaelDevice.getMobileDetect());
            } else if (requestCode == CHANGE_EMOTION_REQUEST_CODE) {
                int emotionDetect = data.getIntExtra("emotionDetect", 0);
                ralfaelDevice.setEmotionDetect(emotionDetect);
                setEmotionImage(emotionDetect);
            } else if (requestCode == CHANGE_HUMAN_REQUEST_CODE) {
                int humanDetect = data.getIntExtra("humanDetect", 0);
                ralfaelDevice.setHumanDetect(humanDetect);

                setHumanImage(humanDetect);
            } else if (requestCode == CHANGE_LYING_REQUEST_CODE) {
                int lyingDetect = data.getIntExtra("lyingDetect", 0);
                // A missing lyingHour falls back to 8, and a missing lyingDetect reads as 0, which
                // is off.
                int lyingHour = data.getIntExtra("lyingHour", 8);
                ralfaelDevice.setLyingHour(lyingHour);
                ralfaelDevice.setLyingDetect(lyingDetect);
                setLyingImage(lyingDetect);
            } else if (requestCode == CHANGE_SEDENTARY_REQUEST_CODE) {
                // The sedentary screen returns its switch as a boolean, mapped to 1 or 0;
                // sitMinutes defaults to 60 when absent.
                boolean sitDetectBoolean =  data.getBooleanExtra("sitDetect", false);
                int sitDetect = sitDetectBoolean ? 1 : 0;
                int sitMinutes = data.getIntExtra("sitMinutes", 60);
                ralfaelDevice.setSitMinutes(sitMinutes);
                ralfaelDevice.setSitDetect(sitDetect);
                setSedentaryImage(ralfaelDevice.getSitDetect());
            } else if (requestCode == CHANGE_REST_REQUEST_CODE) {
                // Missing times fall back to waking at 7:30 and sleeping at 21:30; a missing
                // restDetect reads as off.
                int restDetect = data.getIntExtra("restDetect", 0);
                int wakeHour = data.getIntExtra("wakeHour", 7);
                int wakeMinute = data.getIntExtra("wakeMinute", 30);
                int sleepHour = data.getIntExtra("sleepHour", 21);
                int sleepMinute = data.getIntExtra("sleepMinute", 30);

                ralfaelDevice.setWakeHour(wakeHour);
                ralfaelDevice.setWakeMinute(wakeMinute);
                ralfaelDevice.setSleepHour(sleepHour);
                ralfaelDevice.setSleepMinute(sleepMinute);

                ralfaelDevice.setRestDetect(restDetect);
                setRestImage(restDetect);
            } else if (requestCode == CHANGE_OOS_REQUEST_CODE) {
                int oosDetect = data.getIntExtra("oosDetect", 0);
                // oosHour defaults to 8 when the extra is absent.
                int hour = data.getIntExtra("oosHour", 8);
                ralfaelDevice.setOosHour(hour);
                ralfaelDevice.setOosDetect(oosDetect);
                setOssImage(oosDetect);
            } else if (requestCode == CHANGE_MEDICINE_REQUEST_CODE) {
                int medicineRemind = data.getIntExtra("medicineRemind", 0);
                ralfaelDevice.setMedicineRemind(medicineRemind);
                // Redrawing the medicine icon also re-applies the tile's enabled state from the
                // device status.
                setMedicineImage(medicineRemind);
            }
        }
    }

    @Override
    public void finish() {
        // Runs for the finishes in initData and the scene result as well as any other finish. A
        // virtual device is sent back in full on CHANGE_VIRTUAL_DEVICE, while a real one only
        // triggers CHANGE_DEVICE with no extras, and either broadcast goes out before the base
        // finish.
        if(isVirtual){
            Intent intent = new Intent("CHANGE_VIRTUAL_DEVICE");
            intent.putExtra("RalfaelDevice",ralfaelDevice);
            sendBroadcast(intent);
        }else {
            Intent intent = new Intent("CHANGE_DEVICE");
            sendBroadcast(intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed scene message so changeScene cannot run after destroy, then drops
        // the handler reference.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
