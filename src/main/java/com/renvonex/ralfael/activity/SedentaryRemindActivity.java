/*
 * Shows and edits one device's sit-too-long reminder: an on/off toggle and a reminder interval in
 * minutes, for the device passed in the launching intent. For a virtual device the values come
 * from the parcel and changes stay local. Otherwise the values are fetched with GetSitDetectReq,
 * and each toggle or popup pick posts both values with SitDetectReq. The interval can be picked
 * from a spinner or a popup list, both backed by timeList. Every exit goes through finish(), which
 * returns the current toggle and minute to the caller.
 */
package com.renvonex.ralfael.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.adapter.ChooseNumberListAdapter;
import com.renvonex.ralfael.api.function.GetSitDetectReq;
import com.renvonex.ralfael.api.function.SitDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.AdapterUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 久坐提醒设置
 */
public class SedentaryRemindActivity extends SlidingActivity implements View.OnClickListener {

    //顶部布局
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.sit_detect_setting_layout)
    RelativeLayout mSitDetectSettingLayout;
    @BindView(R.id.sitdetect_toggle_btn)
    Button mSitDetectBtn;
    @BindView(R.id.spinner)  //久坐键值
            Spinner spinner;
    @BindView(R.id.tvChoose)
    TextView tvChoose;

    /**
     * The five interval choices, compared as strings. A list position is the spinner and popup
     * index, so "30" is 0 and "90" is 4.
     */
    private List<String> timeList = Arrays.asList("30", "45", "60", "75", "90");
    private ArrayAdapter<String> adapter;

    /**
     * Blocking dialog shown only while the initial configuration request is in flight.
     */
    private WaitDialog mLoadDialog;
    private RalfaelDevice ralfaelDevice;
    /**
     * The current switch state, which is what is sent to the server and returned to the caller.
     */
    private boolean isSitDetect; //当前久坐状态
    private boolean isSitDetectOrigin;
    /**
     * Minutes currently chosen. It is set by the fetch, the popup or the spinner.
     */
    private int sitMinute;  //当前久坐时间
    private int sitMinuteOrigin;
    /**
     * True when the device's virtual tag is 1. Virtual devices never reach the server from this
     * screen.
     */
    private boolean isVirtual = false;//是否虚拟设备
    private PopupWindow popWindow;
    private ChooseNumberListAdapter chooseNumberListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary_remind);
        ButterKnife.bind(this);

        // Not cancelable, so the user cannot dismiss it by hand. Only the fetch's callbacks or a
        // refused request close it.
        mLoadDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mLoadDialog.setCancelable(false);

        // initData runs before initView. So in the virtual case the UI values are applied before
        // the spinner adapter and listeners are attached.
        initData();
        initView();
    }

    private void initData() {
        Intent activityIntent = getIntent();
        // The caller must put the device under the "RalfaelDevice" key. Without it the screen
        // shows a toast and closes.
        ralfaelDevice = activityIntent.getParcelableExtra("RalfaelDevice");
        if (ralfaelDevice == null) {
            ToastUtil.show(this, "设备参数获取失败");
            finish();
            return;
        }
        isVirtual = ralfaelDevice.getVirtualTag() == 1;
        if (isVirtual) {
            sitMinute = ralfaelDevice.getSitMinutes();
            isSitDetect = ralfaelDevice.getSitDetect() == 1;
            // The minute is written as text because the popup later reads this text back to find
            // which row to highlight.
            tvChoose.setText(sitMinute + "");
            setSitDetectUI();
        } else {
            getSitDetectConfig();
        }
    }

    private void initView() {
        adapter = new ArrayAdapter<>(this, R.layout.spinner_style, timeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());

        mBackLayout.setOnClickListener(this);
        mSitDetectBtn.setOnClickListener(this);
        tvChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sitdetect_toggle_btn:  //更换状态
                // The state is flipped and drawn first, then sent together with the current
                // sitMinute, so both settings are saved on every toggle.
                isSitDetect = !isSitDetect;
                setSitDetectUI();
                if (!isVirtual) {
                    saveSitDetectConfig();
                }
                break;

            case R.id.tvChoose:
                initPopupWindow(tvChoose);
                break;
        }
    }

    private void initPopupWindow(View v) {
        // The screen width sizes the popup at a quarter of the display width.
        int width = getWindowManager().getDefaultDisplay().getWidth(); //获取屏幕宽度
        // The popup is built once and reused. The highlighted index is therefore computed only on
        // the first open and is not updated on later opens.
        if (popWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.choose_number_layout, null, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            chooseNumberListAdapter = new ChooseNumberListAdapter(this, new ChooseNumberListAdapter.ChooseCall() {
                @Override
                public void selectItem(String number) {
                    // A pick closes the popup, stores the number as the interval and shows it. For
                    // a real device it also saves both settings at once.
                    popWindow.dismiss();
                    sitMinute = Integer.parseInt(number);
                    tvChoose.setText(number);
                    if (!isVirtual) {
                        saveSitDetectConfig();
                    }
                }
            });

            String sitStr = tvChoose.getText().toString();
            // The row is found by matching the shown text. For example "45" gives index 1, while
            // "50" or empty text is not in the list and falls back to index 2 ("60").
            int index = timeList.indexOf(sitStr);
            if (index == -1) {
                index = 2;
            }

            chooseNumberListAdapter.setIndex(index);
            AdapterUtil.initNormal(recyclerView, new LinearLayoutManager(this), chooseNumberListAdapter);
            // The last argument makes the popup focusable, so touching outside it dismisses it.
            popWindow = new PopupWindow(view, width / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setTouchable(true);
            AdapterUtil.dataNew(chooseNumberListAdapter, timeList);
        }
        // Drops the popup below the anchor, shifted 20 pixels left and 30 pixels up.
        popWindow.showAsDropDown(v, -20, -30);
    }

    /**
     * Puts the current state under "sitDetect" and the minutes under "sitMinutes" with RESULT_OK.
     * It is called from finish(), so every way of leaving returns these values.
     */
    public void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("sitDetect", isSitDetect);
        intent.putExtra("sitMinutes", sitMinute);
        setResult(Activity.RESULT_OK, intent);
    }

    //保存久坐
    private void saveSitDetectConfig() {
        // Sends the whole configuration, toggle and minutes, in one request.
        SitDetectReq req = new SitDetectReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid(),
                isSitDetect, sitMinute);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject content) throws JSONException {
                super.handleJsonResult(content);
            }
        });
    }

    //获取当前参数
    private void getSitDetectConfig() {
        mLoadDialog.show();
        GetSitDetectReq sitDetectReq = new GetSitDetectReq(RalfaelApplication.getRalfaelToken(),
                ralfaelDevice.getDeviceUid());
        // If request() returns false, the dialog is closed here, since no callback dismissal is
        // expected for that call.
        if (!sitDetectReq.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onError(String body) {
                mLoadDialog.dismiss();
                super.onError(body);
            }

            @Override
            public void handleJsonResult(JSONObject content) throws JSONException {
                // The response must hold a nested "content" object with a boolean "sitDetect" and
                // an int "sitMinute". org.json throws JSONException if either is missing or has
                // the wrong type.
                JSONObject content_json = content.getJSONObject("content");
                isSitDetect = content_json.getBoolean("sitDetect");
                sitMinute = content_json.getInt("sitMinute");
                tvChoose.setText(sitMinute + "");
                // Keeps the fetched values as a separate snapshot next to the editable ones.
                isSitDetectOrigin = isSitDetect;
                sitMinuteOrigin = sitMinute;
                setSitDetectUI();
                mLoadDialog.dismiss();
            }
        })) {
            mLoadDialog.dismiss();
        }
    }

    //更换久坐状态
    private void setSitDetectUI() {
        // The button background shows the state. When the state is off, the whole minute setting
        // layout is hidden.
        mSitDetectBtn.setBackgroundResource(isSitDetect ? R.drawable.img_btn_open : R.drawable.img_btn_close);
        if (isSitDetect) {
            // Syncs the spinner with sitMinute. For example 90 gives index 4, while a value not in
            // the list, such as 50, gives index 3 ("75").
            int index = timeList.indexOf(String.valueOf(sitMinute));
            if (index < 0) {
                index = 3;
            }
            spinner.setSelection(index);
            mSitDetectSettingLayout.setVisibility(View.VISIBLE);
        } else {
            mSitDetectSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Spinner picks only update sitMinute. They neither save to the server nor change the text in
     * tvChoose.
     */
    class SpinnerSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            sitMinute = Integer.parseInt(timeList.get(position));
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish() so the caller receives it with the closing
        // activity.
        setResultData();
        super.finish();
    }
}
