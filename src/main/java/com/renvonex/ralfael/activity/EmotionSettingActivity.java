/*
 * Screen with one toggle that switches emotion detection for a device. onCreate reads the device
 * id, a virtual flag and the current state from the launching Intent, then shows that state on the
 * button. A click flips the button at once and, for a real device, sends the new state to the
 * server through EmotionDetectReq; a failed request flips it back. finish always returns the
 * button's final state as "emotionDetect" (1 or 0) with RESULT_OK.
 */
package com.renvonex.ralfael.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.EmotionDetectReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EmotionSettingActivity extends SlidingActivity {

    @BindView(R.id.emotionToggleBtn)
    Button emotionToggleBtn;
    /**
     * The incoming state: 1 selects the toggle, and any other value, including the missing-extra
     * default 0, leaves it unselected.
     */
    private int emotionDetect;
    private boolean isVirtual = false;
    private String deviceUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotion_setting);
        ButterKnife.bind(this);
        if(getIntent() != null){
            // For a virtual device no request is ever sent, and the toggle only changes locally.
            isVirtual = getIntent().getBooleanExtra("isVirtual", false);
            deviceUid = getIntent().getStringExtra("deviceUid");
            emotionDetect = getIntent().getIntExtra("emotionDetect", 0);
        }
        emotionToggleBtn.setSelected(emotionDetect == 1 ? true : false);
    }

    @OnClick({R.id.emotionToggleBtn, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.emotionToggleBtn:
                // With no network the click is ignored and the toggle keeps its state.
                if (!NetworkUtil.isNetworkAvailable(EmotionSettingActivity.this)) {
                    ToastUtil.show(EmotionSettingActivity.this, getResources().getString(R.string.local_network_exception));
                    return;
                }
                changeState();
                break;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Sends back what the button shows, not what the server confirmed. If the activity closes
        // before a failing request reports back, the caller may get the new value.
        intent.putExtra("emotionDetect",emotionToggleBtn.isSelected()? 1:0);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void changeState() {
        // The button is flipped before the request, so it shows the new state while the call is
        // pending.
        emotionToggleBtn.setSelected(!emotionToggleBtn.isSelected());
        if (!isVirtual) {
            changeIntelliTarce(emotionToggleBtn.isSelected());
        }
    }

    private void changeIntelliTarce(final boolean isSelect) {
        // isSelect is captured as final so the error callback can restore the value that was there
        // before the flip.
        EmotionDetectReq req = new EmotionDetectReq(RalfaelApplication.getRalfaelToken(),deviceUid,isSelect);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
                super.handleJsonResult(result);
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                // Reverts the toggle. For example, if it was turned on (isSelect true) and the
                // request fails, it becomes unselected again.
                emotionToggleBtn.setSelected(!isSelect);
            }
        });
    }
}
