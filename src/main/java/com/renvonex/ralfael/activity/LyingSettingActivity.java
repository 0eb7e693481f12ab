/*
 * Shows and edits a device's lying-detect switch and its hour count, for a device passed in as a
 * RalfaelDevice parcelable. For a virtual device the values come from the parcelable and are kept
 * only on screen; for any other device they are fetched with GetLyingDetectReq, and each switch or
 * hour change is sent back with LyingDetectReq. The current fields follow what the screen shows,
 * while the original fields follow what the server last returned or accepted. Every exit goes
 * through finish, which returns the current values to the caller in the result intent.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.GetLyingDetectReq;
import com.renvonex.ralfael.api.function.LyingDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LyingSettingActivity extends SlidingActivity {
    @BindView(R.id.toggleBtn)
    Button toggleBtn;
    @BindView(R.id.tvChoose)
    TextView tvChoose;
    @BindView(R.id.lying_detect_setting_layout)
    RelativeLayout mLyingDetectSettingLayout;

    /**
     * Built on the first tap of tvChoose and reused on every later tap, so the wheel keeps its
     * last position between openings.
     */
    private Dialog dialog;

    /**
     * Wheel positions map to hours by index: position 0 is "1" and position 11 is "12".
     */
    private List<String> houerListData = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
    private String deviceUid;
    /**
     * Set only from a successful load or a successful save; the default of 8 matches the wheel's
     * starting position.
     */
    private boolean originalLying = false;
    private int originalHoure = 8;
    /**
     * Values shown on screen, sent with every save and placed in the result intent.
     */
    private boolean currentLying = false;
    private int currentHoure = 8;
    private boolean isVirtual = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lying_setting);
        ButterKnife.bind(this);
        // With no device extra the screen closes at once, and finish still posts a result holding
        // the defaults 0 and 8.
        if (getIntent() != null) {
            RalfaelDevice ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
            if (ralfaelDevice == null) {
                finish();
                return;
            }
            deviceUid = ralfaelDevice.getDeviceUid();
            isVirtual = ralfaelDevice.getVirtualTag() == 1;
            // A virtual device makes no request; its stored values fill the switch, the hour label
            // and the layout's visibility directly.
            if (isVirtual) {
                currentLying = ralfaelDevice.getLyingDetect() == 1;
                currentHoure = ralfaelDevice.getLyingHour();
                toggleBtn.setSelected(currentLying);
                tvChoose.setText(currentHoure + "小时");
                if (currentLying) {
                    mLyingDetectSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    mLyingDetectSettingLayout.setVisibility(View.GONE);
                }
            } else {
                // Until the response arrives the screen keeps its defaults, switch off and 8
                // hours.
                getLyingDetectConfig(deviceUid);
            }
        }
    }

    private void getLyingDetectConfig(String deviceUid) {
        GetLyingDetectReq req = new GetLyingDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid);
        req.request(this, new HttpUtil.HttpCallBack(this) {

            @Override
            public void onError(String err) {
                super.onError(err);
            }

            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                JSONObject content = jsonObject.optJSONObject("content");
                // Current and original are both set, so the server's values become the starting
                // point for later edits.
                currentLying = originalLying = content.getBoolean("lyingDetect");
                currentHoure = originalHoure = content.getInt("lyingHour");
                toggleBtn.setSelected(originalLying);
                tvChoose.setText(originalHoure + "小时");
                if (originalLying) {
                    mLyingDetectSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    mLyingDetectSettingLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.back_iv, R.id.toggleBtn, R.id.tvChoose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.toggleBtn:
                // When offline, the tap is rejected before the switch flips, so the screen does
                // not change.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
                    return;
                }
                // The state flips first so that the request built in changeIntelliTarce carries
                // the new switch value.
                changeState();
                if (!isVirtual) {
                    changeIntelliTarce();
                }
                break;
            case R.id.tvChoose:
                changeChooseNumPop();
                break;
            default:
                break;
        }
    }

    public void changeChooseNumPop() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_time_number, null);
            TextView tvCancel = view.findViewById(R.id.tvCancel);
            TextView tvOk = view.findViewById(R.id.tvOk);
            final WheelView houreWheelView = view.findViewById(R.id.houreWheelView);

            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the wheel at position 2 gives "3", so currentHoure becomes 3 and
                    // the label reads "3小时".
                    int currentItem = houreWheelView.getCurrentItem();
                    final String hourStr = houerListData.get(currentItem);
                    currentHoure = Integer.parseInt(hourStr);
                    tvChoose.setText(hourStr + "小时");
                    dialog.dismiss();
                    // For a virtual device the hour stays local and reaches the caller only
                    // through the result intent.
                    if (!isVirtual) {
                        changeIntelliTarce();
                    }
                }
            });

            houreWheelView.setCyclic(false);
            houreWheelView.setGravity(Gravity.CENTER);
            houreWheelView.setLabel("小时");
            houreWheelView.setTextSize(22f);
            houreWheelView.setTextColorCenter(getResources().getColor(R.color.ralfael_black_text));
            houreWheelView.setTextColorOut(Color.parseColor("#909090"));
            // Index 7 holds "8", matching the default hour; the wheel is not moved to
            // currentHoure, so it first opens at 8 whatever hour was loaded.
            houreWheelView.setCurrentItem(7);
            houreWheelView.setAdapter(new ArrayWheelAdapter<>(houerListData));

            houreWheelView.setFocusable(true);
            // The dialog window is placed at the bottom of the screen and stretched to full width.
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.dialog_content);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private void changeState() {
        // currentLying is read back from the button's new selected state, so the two always agree
        // after a tap.
        toggleBtn.setSelected(!toggleBtn.isSelected());
        currentLying = toggleBtn.isSelected();
        if (currentLying) {
            mLyingDetectSettingLayout.setVisibility(View.VISIBLE);
        } else {
            mLyingDetectSettingLayout.setVisibility(View.GONE);
        }
    }

    private void changeIntelliTarce() {
        // Sends both current values together; the original values catch up only when the response
        // reaches handleJsonResult.
        LyingDetectReq intelliTrace = new LyingDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid, currentLying, currentHoure);
        intelliTrace.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                super.handleJsonResult(jsonObject);
                originalLying = currentLying;
                originalHoure = currentHoure;
            }
        });
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that it is delivered on every exit path,
        // including the back icon and a missing device.
        setResultData();
        super.finish();
    }

    public void setResultData() {
        Intent intent = new Intent();
        // The switch is returned as 1 or 0, the same form that getLyingDetect is compared against
        // in onCreate; -1 in setResult is the value of Activity.RESULT_OK.
        intent.putExtra("lyingDetect", currentLying ? 1 : 0);
        intent.putExtra("lyingHour", currentHoure);
        setResult(-1, intent);
    }
}
