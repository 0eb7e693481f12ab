package com.renvonex.ralfael.activity.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.AloneConfigWifiActivity;
import com.renvonex.ralfael.activity.DeviceBaseInfoActivity;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.videogo.openapi.EZOpenSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        APIConfig.setServerAddress(StubServer.start(0));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        StubServer.stop();
        RalfaelApplication.setRalfaelToken(null);
        EZOpenSDK.getInstance().logout();
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Registers and logs in an account on the stand-in server, as the login screens would. */
    private static void logIn(String phone) throws Exception {
        post("/user/register/smscode/get", new JSONObject().put("phone", phone));
        post("/user/register", new JSONObject().put("phone", phone).put("password", "secret123")
                .put("registerCode", StubServer.smsCode(phone)).put("accountType", 0));
        JSONObject tokens = post("/user/login", new JSONObject().put("phone", phone).put("password", "secret123"))
                .getJSONObject("content").getJSONObject("tokens");
        RalfaelApplication.setRalfaelToken(tokens.getString("ralfael_access_token"));
        EZOpenSDK.getInstance().setAccessToken(tokens.getString("ezviz_access_token"));
    }

    /** Runs the main looper until the activity has started another one (requests answer on other threads). */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing was started");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bindingAScannedRobotOpensTheSuccessScreenWhichReloadsTheHomeList() throws Exception {
        logIn("13800000001");
        StubServer.addRobot("D12345678", "ABCDEF", "CS-C6");
        Activity query = Robolectric.buildActivity(NewQueryBindStatusActivity.class, new Intent(app, NewQueryBindStatusActivity.class)
                .putExtra("serialNo", "D12345678").putExtra("serialVeryCode", "ABCDEF").putExtra("deviceType", "CS-C6"))
                .setup().get();
        View next = query.findViewById(R.id.btnNext);
        for (int i = 0; i < 200 && next.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        next.performClick();

        Activity success = open(NewAddDeviceSuccessActivity.class, awaitStarted(query));
        assertEquals("CS-C6(D12345678)", ((TextView) success.findViewById(R.id.tvDeviceName)).getText().toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("CHANGE_DEVICE", sent.get(sent.size() - 1).getAction());
        success.findViewById(R.id.btnNext).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void wifiTimeoutOpensTheFailureScreenAndRetryGoesBackToConnecting() throws Exception {
        Activity connecting = Robolectric.buildActivity(AloneWifiConnetingActivity.class,
                new Intent(app, AloneWifiConnetingActivity.class).putExtra("ssid", "").putExtra("wifiPass", "pw")
                        .putExtra("serialNo", "D12345678")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent failed = shadowOf(connecting).getNextStartedActivity();
        assertEquals(0, failed.getIntExtra("reason", -1));
        Activity failure = open(NewAddDeviceFailedActivity.class, failed);
        assertEquals(app.getString(R.string.screens_add_failed_timeout),
                ((TextView) failure.findViewById(R.id.tvContent)).getText().toString());
        failure.findViewById(R.id.btnNext).performClick();
        assertTrue(failure.isFinishing());
    }

    @Test
    public void restartScreensLeadToTheirWifiStepWithTheSerial() throws Exception {
        // Re-networking a bound robot: device info -> restart -> AloneConfigWifiActivity.
        RalfaelDevice device = new RalfaelDevice();
        device.setDeviceSerial("D12345678");
        Activity info = Robolectric.buildActivity(DeviceBaseInfoActivity.class,
                new Intent(app, DeviceBaseInfoActivity.class).putExtra("RalfaelDevice", device)).setup().get();
        info.findViewById(R.id.wifi_function_layout).performClick();
        Activity restart = open(AloneRestartDeviceActivity.class, shadowOf(info).getNextStartedActivity());
        restart.findViewById(R.id.btnNext).performClick();
        Intent wifi = shadowOf(restart).getNextStartedActivity();
        assertEquals(AloneConfigWifiActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("D12345678", wifi.getStringExtra("serialNo"));

        // A new robot: restart -> NewGetWifiActivity -> connecting, with the same serial.
        Activity newRestart = Robolectric.buildActivity(NewRestartDeviceActivity.class, new Intent(app, NewRestartDeviceActivity.class)
                .putExtra("serialNo", "D87654321").putExtra("serialVeryCode", "ABCDEF").putExtra("deviceType", "CS-C6"))
                .setup().get();
        newRestart.findViewById(R.id.btnNext).performClick();
        Activity getWifi = open(NewGetWifiActivity.class, shadowOf(newRestart).getNextStartedActivity());
        ((EditText) getWifi.findViewById(R.id.etWifiPassWord)).setText("wifi-pass");
        getWifi.findViewById(R.id.btnNext).performClick();
        Intent connecting = shadowOf(getWifi).getNextStartedActivity();
        assertEquals(AloneWifiConnetingActivity.class.getName(), connecting.getComponent().getClassName());
        assertEquals("D87654321", connecting.getStringExtra("serialNo"));
        assertEquals("wifi-pass", connecting.getStringExtra("wifiPass"));
    }
}
