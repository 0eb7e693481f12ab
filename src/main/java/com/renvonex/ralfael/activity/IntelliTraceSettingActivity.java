/*
 * Lets the user switch a device's mobile detection on or off and reports the final state back to
 * the caller. goActivity starts the screen with the device uid and the current flag, and onCreate
 * mirrors that flag in the toggle button's selected state, which then holds the setting. Each tap
 * first flips the button; for a non-virtual device it then sends a MobileDetectReq, and a failed
 * request flips it back. finish always returns the button's current state as RESULT_OK with the
 * "mobileDetect" extra.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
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
import com.renvonex.ralfael.api.function.MobileDetectReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IntelliTraceSettingActivity extends SlidingActivity {
    @BindView(R.id.intelliTarceToggleBtn)
    Button intelliTarceToggleBtn;//智能跟踪
    private String deviceUid;
    /**
     * Read from the "isVirtual" extra; goActivity never puts that extra, so a start through
     * goActivity leaves it false and requests are sent.
     */
    private boolean isVirtual = false;
    private boolean mobileDetect;

    public static void goActivity(Context context, String deviceUid, boolean mobileDetect) {
        Intent intent = new Intent(context, IntelliTraceSettingActivity.class);
        intent.putExtra("deviceUid", deviceUid);
        intent.putExtra("mobileDetect", mobileDetect);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelli_trace_setting);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            isVirtual = getIntent().getBooleanExtra("isVirtual", false);
            deviceUid = getIntent().getStringExtra("deviceUid");
            mobileDetect = getIntent().getBooleanExtra("mobileDetect", false);
        }
        // The button's selected state holds the setting from here on; the mobileDetect field is
        // not read again.
        intelliTarceToggleBtn.setSelected(mobileDetect);
    }

    @OnClick({R.id.back_iv, R.id.intelliTarceToggleBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.intelliTarceToggleBtn:
                // With no network the tap is ignored and the state is left unchanged.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(IntelliTraceSettingActivity.this, getResources().getString(R.string.local_network_exception));
                    return;
                }
                changeState();
                break;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Both the back icon and any other call to finish return the state shown on the button.
        intent.putExtra("mobileDetect", intelliTarceToggleBtn.isSelected());
        setResult(RESULT_OK, intent);
        super.finish();
    }


    private void changeState() {
        // The state flips before the request is sent; for a virtual device the flip is only local.
        intelliTarceToggleBtn.setSelected(!intelliTarceToggleBtn.isSelected());
        if (!isVirtual) {
            changeIntelliTarce(intelliTarceToggleBtn.isSelected());
        }
    }

    /**
     * isSelect is final so the error callback can restore the earlier state: if the button goes
     * from off to on and the request fails, it is set back to off.
     */
    private void changeIntelliTarce(final boolean isSelect) {
        MobileDetectReq req = new MobileDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid, isSelect);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject resultObj) throws JSONException {
                // Success only runs the base handling; the state already shows the new value.
                super.handleJsonResult(resultObj);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                intelliTarceToggleBtn.setSelected(!isSelect);
            }
        });
    }
}
