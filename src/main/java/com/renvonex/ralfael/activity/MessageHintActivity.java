/*
 * Lets the user choose between a slight (0) and an intense (1) message alert. A tap on the other
 * option moves the check mark and stops any running preview. It then plays the new preview
 * (vibration alone, or a sound plus vibration) and sends the level to the server. currentForce,
 * seeded from the intent's "force" extra, tracks the choice. finish hands it back to the caller as
 * the result extra "force" and stops any preview still playing.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.ChangeMessageHintReq;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageHintActivity extends SlidingActivity{
    @BindView(R.id.ivSlightSelect)
    ImageView ivSlightSelect;
    @BindView(R.id.ivIntensitySelect)
    ImageView ivIntensitySelect;

    /**
     * force is the level received from the caller and currentForce the one selected now; both stay
     * -1 when there is no intent.
     */
    private int force = -1, currentForce = -1;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_hint);
        ButterKnife.bind(this);
        // Any value other than 0 shows the intense mark; a missing extra counts as 0.
        if (getIntent() != null) {
            force = getIntent().getIntExtra("force", 0);
            if (force == 0) {
                ivSlightSelect.setVisibility(View.VISIBLE);
            } else {
                ivIntensitySelect.setVisibility(View.VISIBLE);
            }
        }
        currentForce = force;
    }

    @OnClick({R.id.back_iv, R.id.llIntensity, R.id.llSlight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.llSlight:
                // Tapping the option already selected does nothing, so no preview plays and no
                // request is sent.
                if (currentForce != 0) {
                    currentForce = 0;
                    ivSlightSelect.setVisibility(View.VISIBLE);
                    ivIntensitySelect.setVisibility(View.GONE);
                    // Stops the previous preview first, so its sound or vibration does not keep
                    // running under the new one.
                    cancelReminder();
                    showSlightReminder();
                    changeForce();
                }
                break;
            case R.id.llIntensity:
                if (currentForce != 1) {
                    currentForce = 1;
                    ivSlightSelect.setVisibility(View.GONE);
                    ivIntensitySelect.setVisibility(View.VISIBLE);
                    cancelReminder();
                    showStrongReminder();
                    changeForce();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // The result carries currentForce, so the caller sees the latest choice even if the server
        // request failed; setResult comes before super.finish so that it is delivered.
        Intent intent = new Intent();
        intent.putExtra("force", currentForce);
        setResult(RESULT_OK, intent);
        cancelReminder();
        super.finish();
    }

    /**
     * 修改提醒程度
     */
    private void changeForce() {
        // The callback adds nothing to the base handling, so the on-screen selection is not rolled
        // back when the request fails.
        new ChangeMessageHintReq(
                RalfaelApplication.getRalfaelToken(),
                currentForce
        ).request( this, new HttpUtil.HttpCallBack( this) {
            @Override
            public void handleJsonResult(JSONObject jb) throws JSONException {
                super.handleJsonResult(jb);
            }
        });
    }

    /**
     * 轻度提醒
     */
    private void showSlightReminder() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
        // Pattern: wait 100 ms, then vibrate 1000 ms; repeat index -1 plays it once.
        long[] pattern = {100,1000};
        vibrator.vibrate(pattern,-1);
    }

    /**
     * 强度提醒
     */
    private void showStrongReminder() {
        mediaPlayer = MediaPlayer.create(this, R.raw.sound);
        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.start();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(6000);
        // Three 2000 ms pulses, each after a 100 ms pause, about 6.3 s in total, played once.
        long[] pattern = {100,2000,100,2000,100,2000};
        vibrator.vibrate(pattern,-1);
    }

    /**
     * 停止提醒
     */
    private void cancelReminder() {
        // Releasing and nulling the fields makes repeated calls harmless, which matters because
        // finish calls this even when nothing is playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

}
