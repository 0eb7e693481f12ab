/*
 * Lets the user pick a usage scene for a device: 1 selects the bedroom image and 2 the living-room
 * image, while 0 means none. The device arrives as a parcel, or only as a uid wrapped in a new
 * device object. On a real device, tapping a scene other than the saved one sends
 * ChangeDeviceSceneReq. Success records the new value, then returns it and closes through
 * setResultData. A virtual device skips the request and returns at once. Back and Next close the
 * screen and report 0 only when no scene was chosen.
 */
package com.renvonex.ralfael.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.device.ChangeDeviceSceneReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 场景设置
 */
public class SetSceneActivity extends SlidingActivity {

    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.ivBedRoom)
    ImageView ivBedRoom;
    @BindView(R.id.ivLivingRoom)
    ImageView ivLivingRoom;
    @BindView(R.id.btnNext)
    RelativeLayout btnNext;

    private RalfaelDevice ralfaelDevice;
    private boolean isVirtual;  //默认非虚拟
    /**
     * The scene last known to be saved, compared with currentSceneId to decide whether a request
     * or a toast is needed.
     */
    private int originalSceneId = 0;
    private int currentSceneId = 0; //默认未设置

    /**
     * Passes the full device. Neither launcher sets the "isVirtual" extra, so screens opened
     * through them treat the device as real.
     */
    public static void goAcitvity(Context context, RalfaelDevice ralfaelDevice) {
        Intent intent = new Intent(context, SetSceneActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        context.startActivity(intent);
    }

    public static void goAcitvity(Context context, String deviceUid) {
        Intent intent = new Intent(context, SetSceneActivity.class);
        intent.putExtra("deviceUid", deviceUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_scene);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            // isVirtual defaults to false when the extra is absent.
            this.ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
            this.isVirtual = getIntent().getBooleanExtra("isVirtual", false);
            if (ralfaelDevice == null) {
                // With only a uid, a bare device is built so later requests still have a device
                // uid to send.
                ralfaelDevice = new RalfaelDevice();
                ralfaelDevice.setDeviceUid(getIntent().getStringExtra("deviceUid"));
            }
        }
        initView();
    }

    private void initView() {
        tvTopName.setText("选择使用场景");
        if (ralfaelDevice != null) {
            if (ralfaelDevice.getSceneId() == 1) {
                ivBedRoom.setSelected(true);
            } else if (ralfaelDevice.getSceneId() == 2) {
                ivLivingRoom.setSelected(true);
            }
            // Both values start from the device's scene, so tapping the scene it already has sends
            // nothing.
            originalSceneId = currentSceneId = ralfaelDevice.getSceneId();
            // Next is shown only for a device without a name. setResultData uses the same name
            // test to decide whether to show the change toast.
            if (StringUtils.isBlank(ralfaelDevice.getDeviceName())) {
                btnNext.setVisibility(View.VISIBLE);
            }
        } else {
            originalSceneId = 0;
            currentSceneId = 0;
        }

    }


    @Override
    public void finish() {
        super.finish();
    }

    private void httpChangeScene(int sceneId, RalfaelDevice ralfaelDevice) {
        // A final copy for the callback. It shadows the field, so the callback stores exactly the
        // scene that was sent.
        final int currentSceneId = sceneId;
        ChangeDeviceSceneReq req = new ChangeDeviceSceneReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid(), sceneId);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject content) throws JSONException {
                // originalSceneId is updated before setResultData runs. For example, after a
                // change from 1 to 2 both values are 2, so setResultData shows no second toast.
                originalSceneId = currentSceneId;
                showToast("场景更换成功");
                setResultData();
            }

            @Override
            public void handleErrorCode(int code) throws JSONException {
                super.handleErrorCode(code);

            }
        });
    }

    /**
     * Returns the current scene under "SceneId" and closes the screen. It is reached after a
     * successful request or straight from a virtual-device tap.
     */
    public void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("SceneId", currentSceneId);
        setResult(Activity.RESULT_OK, intent);
        if (StringUtils.isNotBlank(ralfaelDevice.getDeviceName())) {
            // This path mainly toasts on the virtual path. For example, a named virtual device
            // starting at 1 and tapped to 2 shows the toast here.
            if (currentSceneId != originalSceneId) {
                showToast("场景更换成功");
            }
        }
        finish();
    }

    @OnClick({R.id.back_layout, R.id.ivBedRoom, R.id.ivLivingRoom, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.btnNext:
                // When a scene is chosen, nothing is set here. The caller then gets whatever
                // setResultData set earlier, or the default canceled result if nothing was set.
                if (currentSceneId == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("SceneId", 0);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.ivBedRoom:
                currentSceneId = 1;
                // The two images act as a pair of radio buttons: selecting one clears the other.
                ivBedRoom.setSelected(true);
                ivLivingRoom.setSelected(false);
                if (isVirtual) {
                    setResultData();
                } else {
                    // Tapping the scene that is already saved sends no request.
                    if (currentSceneId != originalSceneId) {
                        httpChangeScene(currentSceneId, ralfaelDevice);
                    }
                }
                break;
            case R.id.ivLivingRoom:
                currentSceneId = 2;
                ivLivingRoom.setSelected(true);
                ivBedRoom.setSelected(false);
                if (isVirtual) {
                    setResultData();
                } else {
                    if (currentSceneId != originalSceneId) {
                        httpChangeScene(currentSceneId, ralfaelDevice);
                    }
                }
                break;
        }
    }
}
