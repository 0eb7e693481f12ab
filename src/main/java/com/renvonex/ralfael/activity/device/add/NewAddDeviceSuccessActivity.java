/*
 * Success screen of the add-device flow. It shows the device name it was started with, announces
 * the change with a broadcast, and closes on back or Next.
 */
package com.renvonex.ralfael.activity.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;

/**
 * Last step of adding a device: tells the user which device was bound and sends "CHANGE_DEVICE",
 * so that the home list (NewHomeFragment) loads the new device.
 */
public class NewAddDeviceSuccessActivity extends SlidingActivity implements View.OnClickListener {

    public static void goActivity(Context context, String deviceName) {
        Intent intent = new Intent(context, NewAddDeviceSuccessActivity.class);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_success);
        ((TextView) findViewById(R.id.tvDeviceName)).setText(getIntent().getStringExtra("deviceName"));
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        // This is sent from onCreate, so it goes out each time this screen is created, whether or
        // not the user taps anything.
        sendBroadcast(new Intent("CHANGE_DEVICE"));
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
