/*
 * Edits one device's routine: the screen starts from the values in the device extra and, for real
 * devices, replaces them with the server's answer. Every edit goes through showRoutine, which
 * keeps the fields and views in step, and then through saveRoutine, which sends the whole routine
 * unless the device is virtual. The overridden finish returns whatever is shown at that moment, so
 * every way out of the screen reports the last values.
 */
package com.renvonex.ralfael.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.GetRestDetectReq;
import com.renvonex.ralfael.api.function.RestDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one device's wake/sleep routine alarm: the switch, the wake-up time and the bedtime.
 * Virtual devices change only local state; real devices send every change to the server. The
 * values shown are returned to DeviceSettingActivity from finish(), the switch as 1 or 0.
 */
public class RoutineRemindActivity extends SlidingActivity implements View.OnClickListener {
    private Button toggleBtn;
    private LinearLayout mRestDetectSettingLayout;
    private TextView tvWakeTime;
    private TextView tvSleepTime;

    private String deviceUid;
    private boolean isVirtual = false;
    /**
     * These fields hold exactly what the screen shows, and only showRoutine writes them.
     */
    private boolean restDetect = false;
    private int wakeHour, wakeMinute, sleepHour, sleepMinute;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_remind);
        toggleBtn = findViewById(R.id.toggleBtn);
        mRestDetectSettingLayout = findViewById(R.id.rest_detect_setting_layout);
        tvWakeTime = findViewById(R.id.tvWakeTime);
        tvSleepTime = findViewById(R.id.tvSleepTime);
        findViewById(R.id.back_iv).setOnClickListener(this);
        toggleBtn.setOnClickListener(this);
        tvWakeTime.setOnClickListener(this);
        tvSleepTime.setOnClickListener(this);
        RalfaelDevice ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
        // finish still sets a result, here with the switch at 0 and every time at 0.
        if (ralfaelDevice == null) {
            finish();
            return;
        }
        deviceUid = ralfaelDevice.getDeviceUid();
        // A virtual tag of 1 keeps all edits local.
        isVirtual = ralfaelDevice.getVirtualTag() == 1;
        // The routine the device list gave is shown until the server answers.
        showRoutine(ralfaelDevice.getRestDetect() == 1, ralfaelDevice.getWakeHour(), ralfaelDevice.getWakeMinute(),
                ralfaelDevice.getSleepHour(), ralfaelDevice.getSleepMinute());
        if (!isVirtual) {
            getRestDetectConfig();
        }
    }

    private void getRestDetectConfig() {
        new GetRestDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                JSONObject content = jsonObject.optJSONObject("content");
                // The server's values replace those from the device extra.
                showRoutine(content.getBoolean("restDetect"), content.getInt("wakeHour"), content.getInt("wakeMinute"),
                        content.getInt("sleepHour"), content.getInt("sleepMinute"));
            }
        });
    }

    private void showRoutine(boolean detect, int wakeH, int wakeM, int sleepH, int sleepM) {
        restDetect = detect;
        wakeHour = wakeH;
        wakeMinute = wakeM;
        sleepHour = sleepH;
        sleepMinute = sleepM;
        toggleBtn.setSelected(restDetect);
        // The time rows are visible only while the switch is on.
        mRestDetectSettingLayout.setVisibility(restDetect ? View.VISIBLE : View.GONE);
        // "%02d" pads each part to two digits, so 7 and 5 show as 07:05.
        tvWakeTime.setText(String.format(Locale.CHINA, "%02d:%02d", wakeHour, wakeMinute));
        tvSleepTime.setText(String.format(Locale.CHINA, "%02d:%02d", sleepHour, sleepMinute));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.toggleBtn:
                // Offline, the switch does not move, even for virtual devices, which send nothing
                // anyway.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
                    return;
                }
                // The shown state is flipped first, so saveRoutine sends the new value.
                showRoutine(!restDetect, wakeHour, wakeMinute, sleepHour, sleepMinute);
                saveRoutine();
                break;
            case R.id.tvWakeTime:
            case R.id.tvSleepTime:
                // One dialog serves both rows, and the flag picks which pair it edits.
                chooseTime(view.getId() == R.id.tvWakeTime);
                break;
            default:
                break;
        }
    }

    private void chooseTime(final boolean wake) {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                if (wake) {
                    // Only the chosen pair changes; the switch and the other pair are passed
                    // through unchanged.
                    showRoutine(restDetect, hour, minute, sleepHour, sleepMinute);
                } else {
                    showRoutine(restDetect, wakeHour, wakeMinute, hour, minute);
                }
                // Saved every time the dialog is confirmed, even when the time is unchanged.
                saveRoutine();
            }
        }, wake ? wakeHour : sleepHour, wake ? wakeMinute : sleepMinute, true).show();
    }

    private void saveRoutine() {
        if (isVirtual) {
            return;
        }
        // Sends the whole routine, not just the field that changed.
        new RestDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid, restDetect, wakeHour, wakeMinute, sleepHour, sleepMinute)
                .request(this, new HttpUtil.HttpCallBack(this));
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The switch is returned as an int: on gives 1, off gives 0.
        intent.putExtra("restDetect", restDetect ? 1 : 0);
        intent.putExtra("wakeHour", wakeHour);
        intent.putExtra("wakeMinute", wakeMinute);
        intent.putExtra("sleepHour", sleepHour);
        intent.putExtra("sleepMinute", sleepMinute);
        // Always RESULT_OK, since the default back handling also ends in this finish.
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
