/*
 * Reuses NewRestartDeviceActivity's restart screen for a device that is already bound. It passes
 * the serial on as "serialNo" and takes over only the final Next tap.
 */
package com.renvonex.ralfael.activity.device.add;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.AloneConfigWifiActivity;
import com.renvonex.ralfael.util.NetworkUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Start of re-networking a device that is already bound (from DeviceBaseInfoActivity). It is
 * NewRestartDeviceActivity's screen; only its next step differs, AloneConfigWifiActivity.
 */
public class AloneRestartDeviceActivity extends NewRestartDeviceActivity {

    /**
     * The serial is stored under "serialNo", the key that onViewClicked reads back when the flow
     * moves on.
     */
    public static void goActivity(Context context, String deviceSerial) {
        Intent intent = new Intent(context, AloneRestartDeviceActivity.class);
        intent.putExtra("serialNo", deviceSerial);
        context.startActivity(intent);
    }

    @Override
    public void onViewClicked(View view) {
        // Past the reset instructions, Next goes on to the Wi-Fi screen of this flow.
        if (view.getId() == R.id.btnNext && !StringUtils.equals(tvBtnText.getText().toString(), "我已重启好")) {
            if (NetworkUtil.isWifi(this)) {
                AloneConfigWifiActivity.goActivity(mActivity, getIntent().getStringExtra("serialNo"));
            } else {
                showToast("请连接WIFI后再试!");
            }
            return;
        }
        super.onViewClicked(view);
    }
}
