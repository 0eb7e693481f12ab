/*
 * Drives the Wi-Fi set-up flows under Robolectric: a new robot from the scan to the home list, a
 * refused bind, re-networking a bound robot, the checks on the phone's network, and a timeout.
 * Each test fakes the phone's connection with onWifi and seeds StubServer and EZOpenSDK's
 * per-serial probe-error and never-joins settings. Those settings are static, so forgetRobot
 * clears them after every test. Connection progress runs on the main looper's clock, which
 * connects and the timeout test advance with idleFor. tap idles the looper around each click so
 * posted work and navigation have run before the next step.
 */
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
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.AloneConfigWifiActivity;
import com.renvonex.ralfael.activity.DeviceBaseInfoActivity;
import com.renvonex.ralfael.activity.DeviceSettingActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.api.device.QueryBindDeviceReq;
import com.renvonex.ralfael.fragment.HomeAddRobotTest;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import server.StubServer;

/** Putting a robot on the phone's Wi-Fi, while adding it and again once it is bound. */
public class RobotWifiTest extends AppTest {



    /**
     * Adding a robot that is not online when scanned at home: restart instructions, the Wi-Fi screen,
     * the camera SDK's set-up until connected, then it is bound and listed, the add screens closed.
     */
    @Test
    public void networkANewRobot() throws Exception {
        // Set before any screen opens, so the Wi-Fi screen later shows this name.
        onWifi("Flat-2G", 2437);
        loggedIn("13800000001", "secret123");
        StubServer.addRobot("D20000001", "ABCDEF", "RF1");
        // With this probe error set for the serial, the query screen offers the network path (the
        // button text checked below). In HomeAddRobotTest, where no error is set, the same screen
        // offers a direct bind instead.
        EZOpenSDK.setProbeError("D20000001", 120023);
        MainActivity main = open(MainActivity.class, new Intent());
        await("no robots yet", () -> main.findViewById(R.id.llVirtual).getVisibility() == View.VISIBLE);
        tap(main, R.id.llVirtualAdd);
        HomeAddRobotTest.allow(main);
        // The scanned code is the serial, the verification code and the model, separated by CRLF.
        HomeAddRobotTest.scan(main, "D20000001\r\nABCDEF\r\nRF1");
        NewQueryBindStatusActivity query = HomeAddRobotTest.probed(main);
        assertEquals("连接网络", text(query, R.id.tvBtnText));
        tap(query, R.id.btnNext);
        NewRestartDeviceActivity restart = next(query, NewRestartDeviceActivity.class);
        tap(restart, R.id.btnNext);
        NewGetWifiActivity wifi = next(restart, NewGetWifiActivity.class);
        assertEquals("Flat-2G", text(wifi, R.id.tvWifiName));
        type(wifi, R.id.etWifiPassWord, "wifi-pass");
        tap(wifi, R.id.btnNext);
        AloneWifiConnetingActivity connecting = next(wifi, AloneWifiConnetingActivity.class);
        connects(connecting);
        // The success screen names the robot as model followed by the serial in parentheses.
        assertEquals("RF1(D20000001)", text(next(connecting, NewAddDeviceSuccessActivity.class), R.id.tvDeviceName));
        // Reaching success closes the earlier add screens: query, restart and Wi-Fi.
        assertTrue(query.isFinishing() && restart.isFinishing() && wifi.isFinishing());
        await("listed at home", () -> "1台机器人".equals(text(main, R.id.tvMachineNum)));
        // A server-side check: the bind query for this serial reports belongSelf 1 for the
        // logged-in token.
        assertEquals(1, ask(new QueryBindDeviceReq(RalfaelApplication.getRalfaelToken(), "D20000001")).optInt("belongSelf"));
    }

    /** The server refuses the bind after set-up (a wrong code): its message shows, no success screen. */
    @Test
    public void aRefusedBindShowsTheServersMessage() throws Exception {
        onWifi("Flat-2G", 2437);
        loggedIn("13800000001", "secret123");
        StubServer.addRobot("D20000001", "ABCDEF", "RF1");
        // Opened directly with the extras the Wi-Fi screen would pass. serialVeryCode differs from
        // the "ABCDEF" registered above, so the server refuses the bind after set-up.
        AloneWifiConnetingActivity connecting = open(AloneWifiConnetingActivity.class, new Intent().putExtra("ssid", "Flat-2G")
                .putExtra("wifiPass", "pw").putExtra("serialNo", "D20000001").putExtra("serialVeryCode", "WRONG1"));
        connects(connecting);
        assertEquals("设备验证码错误", ShadowToast.getTextOfLatestToast());
        // No screen is started, so the success screen never opens.
        assertEquals(null, shadowOf(connecting).getNextStartedActivity());
    }

    /** Re-networking a bound robot from its base info; on success the restart and Wi-Fi screens close too. */
    @Test
    public void renetworkABoundRobot() throws Exception {
        onWifi("Home", 2437);
        MainActivity main = homeWithRobot("D12345678");
        main.findViewById(R.id.llSetting).performClick();
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        tap(settings, R.id.device_name_layout);
        // The settings screen starts base info for a result, so the test builds it from the intent
        // it recorded.
        DeviceBaseInfoActivity info = open(DeviceBaseInfoActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent);
        tap(info, R.id.wifi_function_layout);
        AloneRestartDeviceActivity restart = next(info, AloneRestartDeviceActivity.class);
        tap(restart, R.id.btnNext);
        AloneConfigWifiActivity wifi = next(restart, AloneConfigWifiActivity.class);
        type(wifi, R.id.etWifiPassWord, "wifi-pass");
        tap(wifi, R.id.btnNext);
        AloneWifiConnetingActivity connecting = next(wifi, AloneWifiConnetingActivity.class);
        // The serial travels from the home robot through settings, base info, restart and Wi-Fi
        // screens as the serialNo extra.
        assertEquals("D12345678", connecting.getIntent().getStringExtra("serialNo"));
        connects(connecting);
        assertTrue(restart.isFinishing());
        assertTrue(wifi.isFinishing());
        // Only the re-network screens close; base info stays as the screen to return to.
        assertFalse(info.isFinishing());
    }

    /** Wi-Fi set-up needs the phone on a 2.4 GHz Wi-Fi and a password. */
    @Test
    public void theWifiStepChecksTheNetwork() {
        // No onWifi call has been made yet, so there is no active Wi-Fi network and the restart
        // screen stops with a toast.
        NewRestartDeviceActivity restart = open(NewRestartDeviceActivity.class, new Intent().putExtra("serialNo", "D1"));
        tap(restart, R.id.btnNext);
        assertEquals("请连接WIFI后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(restart).getNextStartedActivity());

        // 5180 MHz lies in the 5 GHz band, while 2437 MHz used elsewhere lies in 2.4 GHz. The
        // screen shows its 5G notice and keeps next disabled.
        onWifi("Home-5G", 5180);
        AloneConfigWifiActivity wifi = open(AloneConfigWifiActivity.class, new Intent().putExtra("serialNo", "D1"));
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.tvWifi5G).getVisibility());
        assertFalse(wifi.findViewById(R.id.btnNext).isEnabled());

        onWifi("Home", 2437);
        wifi = open(AloneConfigWifiActivity.class, new Intent().putExtra("serialNo", "D1"));
        // On 2.4 GHz next is enabled, but the empty password field still stops it, as the toast
        // below shows.
        assertTrue(wifi.findViewById(R.id.btnNext).isEnabled());
        tap(wifi, R.id.btnNext);
        assertEquals("请输入WIFI密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(wifi).getNextStartedActivity());
    }

    /** A robot that never joins: the failure screen opens, whose button goes back to connecting. */
    @Test
    public void wifiTimeoutOpensTheFailureScreenAndRetryGoesBackToConnecting() {
        onWifi("Flat-2G", 2437);
        // This robot never reports joining, so progress cannot complete and the timeout path is
        // taken.
        EZOpenSDK.setNeverJoins("D20000001", true);
        Activity connecting = open(AloneWifiConnetingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AloneWifiConnetingActivity.class).putExtra("ssid", "Flat-2G").putExtra("wifiPass", "pw")
                .putExtra("serialNo", "D20000001").putExtra("serialVeryCode", "ABCDEF"));
        // Three simulated seconds are enough for the timeout to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // peek leaves the intent queued, so next() below can still open the failure screen. The
        // reason extra is 0 here; -1 would mean none was passed.
        assertEquals(0, shadowOf(connecting).peekNextStartedActivity().getIntExtra("reason", -1));
        Activity failure = next(connecting, NewAddDeviceFailedActivity.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.screens_add_failed_timeout),
                text(failure, R.id.tvContent));
        // The failure screen's button finishes it, which returns to the connecting screen below
        // it.
        click(failure, R.id.btnNext);
        assertTrue(failure.isFinishing());
    }

    @After
    public void forgetRobot() {
        // The serial is shared with HomeAddRobotTest; clearing here keeps these settings from
        // leaking into other tests.
        EZOpenSDK.setProbeError("D20000001", null);
        EZOpenSDK.setNeverJoins("D20000001", false);
    }

    /** The robot joins the network: 100 %, "配网成功", and two seconds later the screen closes (a new robot once bound). */
    private static void connects(AloneWifiConnetingActivity connecting) {
        // 2.1 simulated seconds carry the progress to 100 % and bring the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("100%", text(connecting, R.id.tvProgressValue));
        assertEquals("配网成功", ShadowToast.getTextOfLatestToast());
        // A further two seconds cover the delayed close. await then lets any remaining work, such
        // as the bind of a new robot, finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await("closed", connecting::isFinishing);
    }

    /** The phone is on the Wi-Fi network of that name and frequency (MHz); location was granted at the start. */
    private static void onWifi(String ssid, int frequency) {
        // Granted every time, since reading the Wi-Fi name needs location access on newer Android
        // versions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A connected Wi-Fi network as the active one; without it the screens see no Wi-Fi, as in
        // theWifiStepChecksTheNetwork.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        // WifiManager now reports this SSID and frequency as the current connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    private static void tap(Activity screen, int id) {
        // Idling before and after the click lets pending and posted work run, so the click lands
        // on a settled screen and its effects are visible at once.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
