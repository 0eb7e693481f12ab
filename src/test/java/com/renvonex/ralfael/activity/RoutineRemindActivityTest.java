package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.model.RalfaelDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutineRemindActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theRoutineSetOnTheScreenGoesBackToDeviceSettingsAsInts() {
        // The demo (virtual) robot keeps its settings in the parcel and asks no server.
        RalfaelDevice device = new RalfaelDevice();
        device.setDeviceUid("virtual-1");
        device.setVirtualTag(1);
        device.setSceneId(1);
        device.setWakeHour(7);
        device.setWakeMinute(30);
        device.setSleepHour(21);
        device.setSleepMinute(30);
        ActivityController<DeviceSettingActivity> controller = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent(app, DeviceSettingActivity.class).putExtra("RalfaelDevice", device)).setup();
        DeviceSettingActivity settings = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.llRestSetting).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(700, started.requestCode);

        Activity routine = Robolectric.buildActivity(RoutineRemindActivity.class, started.intent).setup().get();
        assertEquals("07:30", ((TextView) routine.findViewById(R.id.tvWakeTime)).getText().toString());
        routine.findViewById(R.id.toggleBtn).performClick();
        routine.findViewById(R.id.tvWakeTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:45", ((TextView) routine.findViewById(R.id.tvWakeTime)).getText().toString());
        routine.findViewById(R.id.back_iv).performClick();
        assertTrue(routine.isFinishing());

        shadowOf(settings).receiveResult(started.intent, shadowOf(routine).getResultCode(), shadowOf(routine).getResultIntent());
        settings.finish();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent changed = sent.get(sent.size() - 1);
        assertEquals("CHANGE_VIRTUAL_DEVICE", changed.getAction());
        RalfaelDevice result = changed.getParcelableExtra("RalfaelDevice");
        assertEquals(1, result.getRestDetect());
        assertEquals(6, result.getWakeHour());
        assertEquals(45, result.getWakeMinute());
        assertEquals(21, result.getSleepHour());
        assertEquals(30, result.getSleepMinute());
    }
}
