package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.device.AddDeviceReq;
import com.renvonex.ralfael.api.device.GetDeviceInfoReq;
import com.renvonex.ralfael.enums.AlertType;
import com.renvonex.ralfael.model.RalfaelDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.StubServer;

public class AlertPlayActivityTest extends AppTest {

    @Test
    public void theFallDialogOpensTheReplayWithTheRobotsVideoAndTheAlertDetails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        loggedIn("13800000002", "secret123");
        StubServer.addRobot("D00000001", "ABCDEF", "CS-C6");
        Answer added = new Answer(app);
        new AddDeviceReq(RalfaelApplication.getRalfaelToken(), "D00000001", "ABCDEF").request(app, added);
        await("add", () -> added.json != null);
        StubServer.alert("D00000001", 2, "摔倒", null);
        Answer info = new Answer(app);
        new GetDeviceInfoReq(RalfaelApplication.getRalfaelToken(), "D00000001").request(app, info);
        await("device", () -> info.json != null);
        RalfaelDevice device = new RalfaelDevice(info.json.getJSONObject("content"));

        Activity history = open(HistoryActivity.class, new Intent(app, HistoryActivity.class)
                .putExtra("RalfaelDevice", device).putExtra("AlertType", AlertType.FALL_DETECT.ordinal()));
        ShadowDialog.getLatestDialog().findViewById(R.id.check_btn).performClick();
        final Activity play = next(history, AlertPlayActivity.class);
        assertEquals("CS-C6(D00000001)", ((TextView) play.findViewById(R.id.gif_device_name_tv)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).format(new Date(device.getAlertTime())),
                ((TextView) play.findViewById(R.id.gif_alert_time_tv)).getText().toString());
        assertEquals("CS-C6(D00000001)", ((TextView) play.findViewById(R.id.tvDeviceName)).getText().toString());

        // As on the live view, the first play of this robot asks for the SMS check.
        final ShadowActivity shadow = shadowOf(play);
        await("permit", () -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals(VideoPalyVerifyActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(play.isFinishing());
    }
}
