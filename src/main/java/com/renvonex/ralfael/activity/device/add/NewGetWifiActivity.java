/*
 * Opens AloneConfigWifiActivity's Wi-Fi screen with the serial, the verification code and the
 * device type. Every activity it then starts carries the same "serialVeryCode".
 */
package com.renvonex.ralfael.activity.device.add;

import android.content.Context;
import android.content.Intent;

import com.renvonex.ralfael.activity.AloneConfigWifiActivity;

/**
 * Wi-Fi step of the new-device flow. It is AloneConfigWifiActivity's screen (current SSID, 5 GHz
 * check, password, on to AloneWifiConnetingActivity with "serialNo"), started with the three
 * extras the other add-device screens pass along; "serialVeryCode" goes on to the connecting
 * screen, which binds the device with it once it is on the network.
 */
public class NewGetWifiActivity extends AloneConfigWifiActivity {

    public static void goActivity(Context context, String serialNo, String serialVeryCode, String deviceType) {
        Intent intent = new Intent(context, NewGetWifiActivity.class);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("serialVeryCode", serialVeryCode);
        intent.putExtra("deviceType", deviceType);
        context.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // This covers every start this activity makes through startActivity(Intent), including the
        // one its parent makes; a missing extra is passed on as null. goActivity goes through the
        // caller's context, so this override does not affect it.
        super.startActivity(intent.putExtra("serialVeryCode", getIntent().getStringExtra("serialVeryCode")));
    }
}
