/*
 * Shows the first auto Wi-Fi preparation page and closes it from the back layout; it reads no
 * extras and sets no result.
 */
package com.renvonex.ralfael.activity.device.add;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;

/**
 * First preparation step of the auto Wi-Fi flow. Nothing starts it: NewRestartDeviceActivity
 * does this step now. It shows its page and closes from the back button.
 */
public class AutoWifiPrepareStepOneActivity extends SlidingActivity implements View.OnClickListener {
    RelativeLayout mBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_wifi_prepare_step_one);
        ButterKnife.bind(this);
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only mBackLayout has this listener, so the clicked view is not checked.
        finish();
    }
}
