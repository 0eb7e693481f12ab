/*
 * Shows and edits one device's oos detection setting: an on/off toggle and an hour count from 1 to
 * 12. The device comes in as a "RalfaelDevice" parcel extra. A virtual device (virtualTag 1) takes
 * its state from that parcel and keeps every edit local. Any other device fetches its state with
 * GetOosDetectReq, and each toggle or hour change sends an OssDetectReq at once. Whichever path is
 * taken, finish() returns the current flag and hour to the caller as the activity result.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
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
import com.renvonex.ralfael.adapter.ChooseNumberListAdapter;
import com.renvonex.ralfael.api.function.GetOosDetectReq;
import com.renvonex.ralfael.api.function.OssDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.AdapterUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OosSettingActivity extends SlidingActivity {

    @BindView(R.id.oos_detect_setting_layout)
    RelativeLayout mOosDetectSettingLayout;
    @BindView(R.id.toggleBtn)
    Button toggleBtn;
    @BindView(R.id.tvChoose)
    TextView tvChoose;

    /**
     * Position i holds the hour i + 1 as text, so wheel index 7 is "8" and index 0 is "1".
     */
    private List<String> houerListData = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12");

    /**
     * Last values read from the server or accepted by it; the current* fields below hold what the
     * screen shows, sends and returns.
     */
    private boolean originaOss = false;

    private int originalHoure = 8;

    private String deviceUid;

    /**
     * Value shown by the toggle, sent in update requests and put in the result as 1 or 0.
     */
    private boolean currentOss = false;

    private int currentHoure = 8;

    /**
     * True when the device's virtualTag is 1; update requests are then skipped and edits only
     * travel back through the result.
     */
    private boolean isVirtual = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oos_setting);
        ButterKnife.bind(this);
        // Without a device the activity closes at once, and the overridden finish() still returns
        // the defaults: oosDetect 0 and oosHour 8.
        if (getIntent() != null) {
            RalfaelDevice device = getIntent().getParcelableExtra("RalfaelDevice");
            if (device == null) {
                finish();
                return;
            }
            deviceUid = device.getDeviceUid();

            isVirtual = device.getVirtualTag() == 1;

            // The parcel stores the flag as an int, so only the value 1 counts as on; the
            // original* fields keep their defaults on this path.
            if (isVirtual) {
                int ossTag = device.getOosDetect();
                currentOss = ossTag == 1;
                currentHoure = device.getOosHour();
                tvChoose.setText(currentHoure + "小时");
                toggleBtn.setSelected(currentOss);

                // The hour row is shown only while detection is on.
                if (ossTag == 1) {
                    mOosDetectSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    mOosDetectSettingLayout.setVisibility(View.GONE);
                }
            } else {
                // Until the response arrives, the screen shows layout defaults and the fields hold
                // false and 8.
                getOssDetectConfig(deviceUid);
            }
        }
    }

    /**
     * Sends the app token and device uid, then reads "oosDetect" (boolean) and "oosHour" (int)
     * from the response's "content" object. getBoolean and getInt throw JSONException when a key
     * is absent. Each value is written to both its original and current field, so both copies
     * start out equal.
     */
    private void getOssDetectConfig(String deviceUid) {
        new GetOosDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid).request(this, new HttpUtil.HttpCallBack(OosSettingActivity.this) {
            @Override
            public void onError(String message) {
                super.onError(message);
            }

            @Override
            public void handleJsonResult(JSONObject responseObject) throws JSONException {
                JSONObject contentObj = responseObject.optJSONObject("content");
                originaOss = currentOss = contentObj.getBoolean("oosDetect");
                originalHoure = currentHoure = contentObj.getInt("oosHour");

                toggleBtn.setSelected(currentOss);


                tvChoose.setText(originalHoure + "小时");

                if (currentOss) {
                    mOosDetectSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    mOosDetectSettingLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Receives clicks for the back icon, toggle and hour label through the listeners set in
     * OosSettingActivity_ViewBinding.
     */
    @OnClick({R.id.back_iv, R.id.toggleBtn, R.id.tvChoose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.toggleBtn:
                // The network check runs for virtual devices too, even though no request is sent
                // for them.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
                    return;
                }
                // The flip happens before the request, so the request carries the new value; e.g.
                // on → off sends false.
                changeState();

                if (!isVirtual) {
                    changeOosSeting();
                }
                break;
            case R.id.tvChoose:
                changeChooseNumPop();
                break;
        }
    }

    /**
     * Built on first use and then reused, so the wheel keeps its last position between openings.
     */
    private Dialog dialog;

    public void changeChooseNumPop() {
        if (null == dialog) {
            dialog = new Dialog(this, R.style.Dialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_choose_time_number, null);
            TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
            final WheelView houreWheelView = (WheelView) view.findViewById(R.id.houreWheelView);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Maps the wheel position to its list text; position 3 gives "4", so currentHoure
            // becomes 4 and the label shows "4小时".
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int hourePosition = houreWheelView.getCurrentItem();
                    String hourStr = houerListData.get(hourePosition);

                    currentHoure = Integer.parseInt(hourStr);
                    tvChoose.setText(hourStr + "小时");

                    dialog.dismiss();

                    // Sends the current flag together with the new hour, because both go out in
                    // one request.
                    if (!isVirtual) {
                        changeOosSeting();
                    }
                }
            });
            houreWheelView.setCyclic(false);
            houreWheelView.setGravity(Gravity.CENTER);
            houreWheelView.setLabel("小时");
            houreWheelView.setTextSize(22);
            houreWheelView.setTextColorCenter(getResources().getColor(R.color.ralfael_black_text));
            houreWheelView.setTextColorOut(Color.parseColor("#909090"));
            // Index 7 is the entry "8", which matches the default hour of 8.
            houreWheelView.setCurrentItem(7);

            houreWheelView.setAdapter(new ArrayWheelAdapter<>(houerListData));
            houreWheelView.setFocusable(true);

            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Shows the dialog as a full-width sheet at the bottom of the screen.
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.dialog_content);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        dialog.show();
    }

    private PopupWindow popWindow;
    private ChooseNumberListAdapter chooseNumberListAdapter;

    private void initPopupWindow(View view) {
        int width = getWindowManager().getDefaultDisplay().getWidth();
        if (null == popWindow) {
            View mPopWindow = LayoutInflater.from(this).inflate(R.layout.choose_number_layout, null,
                    false);
            RecyclerView recyclerView = (RecyclerView) mPopWindow.findViewById(R.id.recyclerView);
            chooseNumberListAdapter = new ChooseNumberListAdapter(this, new ChooseNumberListAdapter.ChooseCall() {
                @Override
                public void selectItem(String number) {
                    popWindow.dismiss();

                    currentHoure = Integer.parseInt(number);
                    tvChoose.setText(number + "小时");
                }
            });
            String showTxT = tvChoose.getText().toString();
            int index = houerListData.indexOf(showTxT);
            if (index == -1) {
                index = 2;
            }
            chooseNumberListAdapter.setIndex(index);
            AdapterUtil.initNormal(recyclerView, new LinearLayoutManager(this), chooseNumberListAdapter);
            popWindow = new PopupWindow(mPopWindow, width / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setTouchable(true);
            AdapterUtil.dataNew(chooseNumberListAdapter, houerListData);
        }
        popWindow.showAsDropDown(view, -20, -30);
    }

    /**
     * Every exit (back icon, system back, missing device) passes through here, so the caller
     * always gets a result.
     */
    @Override
    public void finish() {
        setResultData();
        super.finish();
    }

    /**
     * The button's selected state is the single source of truth: currentOss is read back from it
     * after the flip, and the hour row follows it.
     */
    private void changeState() {
        toggleBtn.setSelected(!toggleBtn.isSelected());
        currentOss = toggleBtn.isSelected();

        if (currentOss) {
            mOosDetectSettingLayout.setVisibility(View.VISIBLE);
        } else {
            mOosDetectSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current flag and hour. Only a success handler copies them into the original*
     * fields, and this method never rolls the screen back.
     */
    private void changeOosSeting() {
        new OssDetectReq(RalfaelApplication.getRalfaelToken(), deviceUid, currentOss, currentHoure).request(this
                , new HttpUtil.HttpCallBack(this) {
                    @Override
                    public void handleJsonResult(JSONObject responseObject) throws JSONException {
                        super.handleJsonResult(responseObject);

                        originaOss = currentOss;
                        originalHoure = currentHoure;
                    }
                });
    }

    /**
     * The flag goes out as 1 or 0, the same int form as the device parcel's oosDetect, and the
     * code is always RESULT_OK.
     */
    private void setResultData() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("oosDetect", currentOss ? 1 : 0);
        resultIntent.putExtra("oosHour", currentHoure);
        setResult(RESULT_OK, resultIntent);
    }
}
