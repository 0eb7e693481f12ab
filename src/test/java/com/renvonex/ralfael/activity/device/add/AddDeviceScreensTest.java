package com.renvonex.ralfael.activity.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;


public class AddDeviceScreensTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiTimeoutOpensTheFailureScreenAndRetryGoesBackToConnecting() {
        Activity connecting = open(AloneWifiConnetingActivity.class, new Intent(app, AloneWifiConnetingActivity.class)
                .putExtra("ssid", "").putExtra("wifiPass", "pw").putExtra("serialNo", "D12345678"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(0, shadowOf(connecting).peekNextStartedActivity().getIntExtra("reason", -1));
        Activity failure = next(connecting, NewAddDeviceFailedActivity.class);
        assertEquals(app.getString(R.string.screens_add_failed_timeout),
                ((TextView) failure.findViewById(R.id.tvContent)).getText().toString());
        click(failure, R.id.btnNext);
        assertTrue(failure.isFinishing());
    }
}
