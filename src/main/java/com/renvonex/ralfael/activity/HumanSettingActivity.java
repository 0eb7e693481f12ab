/*
 * Shows one toggle for a device's human detection setting, starting from the "humanDetect" extra
 * (1 on, anything else off). Each tap, when online, flips the button at once. For non-virtual
 * devices it then sends HumanDetectReq and restores the old state if that fails. Every finish
 * returns RESULT_OK with the button's current state as 0 or 1, so the caller also sees changes on
 * virtual devices that were never sent.
 */
package com.renvonex.ralfael.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.HumanDetectReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HumanSettingActivity extends SlidingActivity {

    @BindView(R.id.toggleBtn)
    Button toggleBtn;
    private String deviceUid;
    private int humanDetect;
    private boolean isVirtual = false; //表示该设备是否为虚拟设备

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_setting);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extras, the device is treated as not virtual, the uid stays null and the
            // toggle starts off.
            isVirtual = getIntent().getBooleanExtra("isVirtual", false);
            deviceUid = getIntent().getStringExtra("deviceUid");
            humanDetect = getIntent().getIntExtra("humanDetect", 0); //获取智能追踪的开关状态，default是关闭
        }
        toggleBtn.setSelected(humanDetect == 1); //1 = open ; 0 = close
    }

    @OnClick({R.id.back_iv, R.id.toggleBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.toggleBtn:
                // When offline the toggle does not change; only a toast is shown.
                if (!NetworkUtil.isNetworkAvailable(HumanSettingActivity.this)) {
                    ToastUtil.show(this, this.getResources().getString(R.string.local_network_exception));
                    return;
                }
                changeState();
                break;
        }
    }

    /**
     * Back icon, system back and any other finish path all report the state.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        int human = toggleBtn.isSelected() ? 1 : 0;
        intent.putExtra("humanDetect", human);//status：0代表关闭，1代表打开
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private void changeState() {
        // The button flips before any request is sent. On a virtual device this local flip is the
        // only effect.
        toggleBtn.setSelected(!toggleBtn.isSelected());
        if (!isVirtual) {
            changeIntelliTarce(toggleBtn.isSelected());
        }
    }

    /**
     * isSelect is final so onError can restore the state from before the tap.
     */
    private void changeIntelliTarce(final boolean isSelect) {
        new HumanDetectReq(RalfaelApplication.getRalfaelToken(),
                deviceUid,
                isSelect).request(HumanSettingActivity.this, new HttpUtil.HttpCallBack(HumanSettingActivity.this) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                super.handleJsonResult(json);
            }

            @Override
            public void onError(String errorJson) {
                super.onError(errorJson);
                // Reverts the optimistic flip, so the button and the later finish result match the
                // server again.
                toggleBtn.setSelected(!isSelect);
            }
        });
    }
}
