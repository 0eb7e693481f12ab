/*
 * Shows four actions (talk, history, fall detection and settings) for a device passed in the
 * launching Intent. initView enables or greys out talk and fall from the device's status, talkback
 * capability and fall-detect flag, while history and settings are always clickable. Each click
 * first checks the network. It then either opens another screen with the device and closes this
 * one, or runs SetFallDetectTask. That task sends the toggled fall-detect value and, when the
 * reply's code matches HttpUtil.SUCCESS, updates the device and icon and broadcasts the changed
 * device.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.FallDetectReq;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;
import com.videogo.openapi.EZConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreButtonActivity extends SlidingActivity implements View.OnClickListener {

    @BindView(R.id.talk_iv)
    ImageView mTalkIv;
    @BindView(R.id.fall_tv)
    TextView mFallTv;
    @BindView(R.id.talk_tv)
    TextView mTalkTv;
    @BindView(R.id.fall_iv)
    ImageView mFallIv;
    @BindView(R.id.talk_layout)
    LinearLayout mTalkLayout;
    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.fall_layout)
    LinearLayout mFallLayout;
    @BindView(R.id.setting_layout)
    LinearLayout mSettingLayout;

    /**
     * Set from the "RalfaelDevice" parcelable extra; it stays null when the extra is absent.
     */
    private RalfaelDevice ralfaelDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_button);

        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            ralfaelDevice = intent.getParcelableExtra("RalfaelDevice");
        }
    }

    private void initView() {
        mHistoryLayout.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);

        // && binds tighter than ||, so talk is clickable when no device was passed, or when status
        // is 1 and talkback is anything other than EZTalkbackNoSupport. For example, status 0 with
        // talkback support takes the else branch and is greyed.
        if (ralfaelDevice == null || ralfaelDevice.getStatus() == 1 && ralfaelDevice.isSupportTalk() != EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
            mTalkLayout.setOnClickListener(this);
        } else {
            mTalkIv.setBackground(getResources().getDrawable(R.drawable.bg_btn_talk_forbid1));
            mTalkTv.setTextColor(getResources().getColor(R.color.ralfael_gray_forbid));

            // This branch also gives fall the not-online icon and grey text; with status 1 the
            // next block may swap the icon for the closed one, but it leaves this text color.
            mFallIv.setBackground(getResources().getDrawable(R.drawable.img_btn_fall_notonline));
            mFallTv.setTextColor(getResources().getColor(R.color.ralfael_gray_forbid));
        }

        // Fall is clickable only when status is 1. A fallDetect of 1 keeps the current icon, and
        // any other value shows the closed icon.
        if (ralfaelDevice != null && ralfaelDevice.getStatus() == 1) {
            if (ralfaelDevice.getFallDetect() != 1) {
                mFallIv.setBackground(getResources().getDrawable(R.drawable.img_btn_fall_close));
            }
            mFallLayout.setOnClickListener(this);
        } else {
            mFallIv.setBackground(getResources().getDrawable(R.drawable.img_btn_fall_notonline));
            mFallTv.setTextColor(getResources().getColor(R.color.ralfael_gray_forbid));
        }
    }

    @Override
    public void onClick(View v) {
        // The network check applies to every action, including ones that only open another screen.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShortToast(getResources().getString(R.string.local_network_exception));
            return;
        }

        switch (v.getId()) {
            case R.id.talk_layout:
                Intent talkIntent = new Intent(this, TalkActivity.class);
                // Talk receives the device as a Gson JSON string, while history and settings
                // receive the Parcelable under the same key.
                talkIntent.putExtra("RalfaelDevice", new Gson().toJson(ralfaelDevice));
                startActivity(talkIntent);
                finish();
                break;
            case R.id.history_layout:
                Intent historyIntent = new Intent(this, HistoryActivity.class);
                // History also gets the uid, serial, name and alert type as separate extras, read
                // from the device before starting.
                historyIntent.putExtra("RalfaelDevice", ralfaelDevice).putExtra("DeviceUid", ralfaelDevice.getDeviceUid()).putExtra("DeviceSerial", ralfaelDevice.getDeviceSerial()).putExtra("DeviceName", ralfaelDevice.getDeviceName()).putExtra("AlertType", ralfaelDevice.getAlertType());
                startActivity(historyIntent);
                finish();
                break;
            case R.id.fall_layout:
                // The opposite of the current flag is passed: fallDetect 1 sends false, and any
                // other value sends true.
                new SetFallDetectTask().execute(ralfaelDevice.getFallDetect() != 1);
                break;
            case R.id.setting_layout:
                Intent settingIntent = new Intent(this, DeviceSettingActivity.class);
                settingIntent.putExtra("RalfaelDevice", ralfaelDevice);
                startActivity(settingIntent);
                finish();
                break;
        }
    }

    /**
     * A blocking wait dialog is shown, then FallDetectReq is sent from doInBackground and the
     * reply is handled in its callback, which dismisses the dialog on both success and error.
     */
    private class SetFallDetectTask extends AsyncTask<Boolean, Void, Boolean> {

        private Dialog mWaitDialog;
        /**
         * The requested value is kept so the success path can store it on the device as 1 or 0.
         */
        private boolean setFallDetect;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mWaitDialog = new WaitDialog(MoreButtonActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            // The dialog is non-cancelable, so the user cannot dismiss it while the request is
            // pending.
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            setFallDetect = params[0];

            FallDetectReq req = new FallDetectReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid(), setFallDetect);
            req.request(MoreButtonActivity.this, new HttpUtil.HttpCallBack(MoreButtonActivity.this) {
                @Override
                public void onSusscess(String result) {
                    try {
                        mWaitDialog.dismiss();
                        JSONObject jobject = new JSONObject(result);
                        // Success means the reply's "code", as text, equals HttpUtil.SUCCESS;
                        // otherwise "message" is shown. A missing key throws JSONException, which
                        // is only printed, after the dialog was already dismissed.
                        if (HttpUtil.SUCCESS.equals(jobject.get("code").toString())) {
                            ralfaelDevice.setFallDetect(setFallDetect ? 1 : 0);
                            if (ralfaelDevice.getFallDetect() != 1) {
                                mFallIv.setBackground(getResources().getDrawable(R.drawable.img_btn_fall_close));
                            } else {
                                mFallIv.setBackground(getResources().getDrawable(R.drawable.img_btn_fall_open));
                            }

                            Intent intent = new Intent();
                            intent.putExtra("RalfaelDevice", ralfaelDevice);
                            intent.setAction("com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION");
                            // The broadcast carries the updated device under the custom action, so
                            // registered receivers can refresh their copy.
                            sendBroadcast(intent);

                        } else {
                            ToastUtil.show(MoreButtonActivity.this, jobject.get("message").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    // The base handling runs first, then the dialog is closed and the error text
                    // is shown.
                    super.onError(s);
                    mWaitDialog.dismiss();
                    ToastUtil.show(MoreButtonActivity.this, s);
                }
            });

            return true;
        }
    }
}
