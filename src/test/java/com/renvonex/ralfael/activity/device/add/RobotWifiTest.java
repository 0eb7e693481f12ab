package com.renvonex.ralfael.activity.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.AloneConfigWifiActivity;
import com.renvonex.ralfael.activity.DeviceBaseInfoActivity;
import com.renvonex.ralfael.activity.DeviceSettingActivity;
import com.renvonex.ralfael.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/** Job 6: putting a robot on the phone's Wi-Fi, while adding it and again once it is bound. */
public class RobotWifiTest extends AppTest {



    /** Adding: restart instructions, then the Wi-Fi screen, then the camera SDK's set-up until connected. */
    @Test
    public void networkANewRobot() {
        onWifi("Home", 2437);
        NewRestartDeviceActivity restart = open(NewRestartDeviceActivity.class, new Intent()
                .putExtra("serialNo", "D12345678").putExtra("serialVeryCode", "ABCDEF").putExtra("deviceType", "RF1"));
        tap(restart, R.id.btnNext);
        NewGetWifiActivity wifi = next(restart, NewGetWifiActivity.class);
        assertEquals("Home", text(wifi, R.id.tvWifiName));
        type(wifi, R.id.etWifiPassWord, "wifi-pass");
        tap(wifi, R.id.btnNext);
        connects(next(wifi, AloneWifiConnetingActivity.class));
    }

    /** Re-networking a bound robot from its base info; on success the restart and Wi-Fi screens close too. */
    @Test
    public void renetworkABoundRobot() throws Exception {
        onWifi("Home", 2437);
        MainActivity main = homeWithRobot("D12345678");
        main.findViewById(R.id.llSetting).performClick();
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        tap(settings, R.id.device_name_layout);
        DeviceBaseInfoActivity info = open(DeviceBaseInfoActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent);
        tap(info, R.id.wifi_function_layout);
        AloneRestartDeviceActivity restart = next(info, AloneRestartDeviceActivity.class);
        tap(restart, R.id.btnNext);
        AloneConfigWifiActivity wifi = next(restart, AloneConfigWifiActivity.class);
        type(wifi, R.id.etWifiPassWord, "wifi-pass");
        tap(wifi, R.id.btnNext);
        AloneWifiConnetingActivity connecting = next(wifi, AloneWifiConnetingActivity.class);
        assertEquals("D12345678", connecting.getIntent().getStringExtra("serialNo"));
        connects(connecting);
        assertTrue(restart.isFinishing());
        assertTrue(wifi.isFinishing());
        assertFalse(info.isFinishing());
    }

    /** Wi-Fi set-up needs the phone on a 2.4 GHz Wi-Fi and a password. */
    @Test
    public void theWifiStepChecksTheNetwork() {
        NewRestartDeviceActivity restart = open(NewRestartDeviceActivity.class, new Intent().putExtra("serialNo", "D1"));
        tap(restart, R.id.btnNext);
        assertEquals("请连接WIFI后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(restart).getNextStartedActivity());

        onWifi("Home-5G", 5180);
        AloneConfigWifiActivity wifi = open(AloneConfigWifiActivity.class, new Intent().putExtra("serialNo", "D1"));
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.tvWifi5G).getVisibility());
        assertFalse(wifi.findViewById(R.id.btnNext).isEnabled());

        onWifi("Home", 2437);
        wifi = open(AloneConfigWifiActivity.class, new Intent().putExtra("serialNo", "D1"));
        assertTrue(wifi.findViewById(R.id.btnNext).isEnabled());
        tap(wifi, R.id.btnNext);
        assertEquals("请输入WIFI密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(wifi).getNextStartedActivity());
    }

    /** A set-up that does not finish in time opens the failure screen, whose button goes back to connecting. */
    @Test
    public void wifiTimeoutOpensTheFailureScreenAndRetryGoesBackToConnecting() {
        onWifi("Home", 2437);
        Activity connecting = open(AloneWifiConnetingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AloneWifiConnetingActivity.class).putExtra("ssid", "").putExtra("wifiPass", "pw").putExtra("serialNo", "D12345678"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(0, shadowOf(connecting).peekNextStartedActivity().getIntExtra("reason", -1));
        Activity failure = next(connecting, NewAddDeviceFailedActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screens_add_failed_timeout),
                text(failure, R.id.tvContent));
        click(failure, R.id.btnNext);
        assertTrue(failure.isFinishing());
    }

    /** The robot joins the network: 100 %, "配网成功", and the screen closes two seconds later. */
    private static void connects(AloneWifiConnetingActivity connecting) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("100%", text(connecting, R.id.tvProgressValue));
        assertEquals("配网成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(connecting.isFinishing());
    }

    /** The phone is on the Wi-Fi network of that name and frequency (MHz); location was granted at the start. */
    private static void onWifi(String ssid, int frequency) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
