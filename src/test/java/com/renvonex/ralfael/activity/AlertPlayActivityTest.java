package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.StubLogin;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.enums.AlertType;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.videogo.openapi.EZOpenSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AlertPlayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StubServer.stop();
        RalfaelApplication.setRalfaelToken(null);
        EZOpenSDK.getInstance().logout();
    }

    @Test
    public void theFallDialogOpensTheReplayWithTheRobotsVideoAndTheAlertDetails() throws Exception {
        APIConfig.setServerAddress(StubServer.start(0));
        StubLogin.logIn("13800000002");
        StubServer.addRobot("D00000001", "ABCDEF", "CS-C6");
        StubLogin.post("/device/add", new JSONObject().put("deviceSerial", "D00000001").put("validateCode", "ABCDEF"));
        StubServer.alert("D00000001", 2, "摔倒", null);
        // The robot as the device list and HistoryActivity's own fetch hand it on.
        RalfaelDevice device = new RalfaelDevice(StubLogin.post("/device/info/get/D00000001", new JSONObject())
                .getJSONObject("content"));

        Activity history = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)
                .putExtra("RalfaelDevice", device).putExtra("AlertType", AlertType.FALL_DETECT.ordinal())).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.check_btn).performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(AlertPlayActivity.class.getName(), started.getComponent().getClassName());

        Activity play = Robolectric.buildActivity(AlertPlayActivity.class, started).setup().get();
        assertEquals("CS-C6(D00000001)", ((TextView) play.findViewById(R.id.gif_device_name_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).format(new Date(device.getAlertTime())),
                ((TextView) play.findViewById(R.id.gif_alert_time_tv)).getText().toString());
        assertEquals("CS-C6(D00000001)", ((TextView) play.findViewById(R.id.tvDeviceName)).getText().toString());

        // As on the live view, the first play of this robot asks for the SMS check.
        ShadowActivity.IntentForResult verify = null;
        for (int i = 0; i < 200 && verify == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            verify = shadowOf(play).getNextStartedActivityForResult();
        }
        assertEquals(VideoPalyVerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
        assertFalse(play.isFinishing());
    }
}
