/*
 * Failure screen of the add-device flow. The caller passes an int reason that picks the message
 * shown, and both the back layout and the Next button just close the screen.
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
 * Tells the user that networking a device failed; reason 0 is a Wi-Fi configuration timeout.
 * Retrying closes this screen: the connecting screen below starts configuring again when it
 * resumes.
 */
public class NewAddDeviceFailedActivity extends SlidingActivity implements View.OnClickListener {

    public static void goActivity(Context context, int reason) {
        Intent intent = new Intent(context, NewAddDeviceFailedActivity.class);
        intent.putExtra("reason", reason);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_failed);
        // A missing extra also reads as 0, so starting this screen without a reason shows the
        // timeout text. Any other reason keeps the text from the layout.
        if (getIntent().getIntExtra("reason", 0) == 0) {
            ((TextView) findViewById(R.id.tvContent)).setText(R.string.screens_add_failed_timeout);
        }
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back and Next behave the same.
        finish();
    }
}
