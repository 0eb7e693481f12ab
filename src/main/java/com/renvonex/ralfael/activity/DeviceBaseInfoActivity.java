/*
 * Shows a device's name and serial, and offers renaming, a function page, Wi-Fi setup and deletion
 * for that device. The device arrives as a Parcelable extra, which onCreate reads once into
 * ralfaelDevice, and the actions read it from there. isVirtual, derived from the device, makes
 * renaming, deletion and Wi-Fi setup show a toast instead of acting. Renaming goes through
 * startActivityForResult and onActivityResult. Deletion goes through a confirmation dialog and
 * DeleteDeviceTask, which on success lowers the user's bound-device count, broadcasts the deletion
 * and finishes. finish always returns the shown name to the caller, and the back key also
 * broadcasts the device.
 */
package com.renvonex.ralfael.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.activity.device.add.AloneRestartDeviceActivity;
import com.renvonex.ralfael.api.device.DeleteDeviceReq;
import com.renvonex.ralfael.constant.ActivityConstant;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBaseInfoActivity extends SlidingActivity {

    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvDeviceSerial)
    TextView tvDeviceSerial;
    /**
     * Set only in initData; it stays false when no device extra arrived.
     */
    private boolean isVirtual = false;
    /**
     * Shared by the click branches that navigate; it holds only the most recently built intent.
     */
    private Intent intent;
    private RalfaelDevice ralfaelDevice = null;

    /**
     * Entry point for callers: it puts the device under the "RalfaelDevice" key that initData
     * reads back.
     */
    public static void goActivity(Context context, RalfaelDevice ralfaelDevice) {
        Intent intent = new Intent(context, DeviceBaseInfoActivity.class);
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_base_info);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // With no extra, the text views keep their layout text and ralfaelDevice stays null, which
        // the rename, function and Wi-Fi branches check before using it.
        ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
        if (ralfaelDevice == null) {
            return;
        }
        tvDeviceName.setText(ralfaelDevice.getDeviceName());
        tvDeviceSerial.setText(ralfaelDevice.getDeviceSerial());
        // A virtual tag of 1 gives true; 0, or any other value, gives false.
        isVirtual = ralfaelDevice.getVirtualTag() == 1 ? true : false;
    }

    private void initView() {
    }

    /**
     * Dispatches each bound control by its id. The back area closes through the overridden finish,
     * so the caller still receives the name.
     */
    @OnClick({R.id.back_layout, R.id.device_function_layout, R.id.device_name_layout, R.id.tvDeviceDetele, R.id.wifi_function_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.device_name_layout:
                if (ralfaelDevice == null) {
                    return;
                }
                if (isVirtual) {
                    showToast("虚拟设备暂不支持修改");
                } else {
                    intent = new Intent(mActivity, ModifyDeviceNameActivity.class);
                    // The rename screen receives the device as a Gson JSON string under the same
                    // key, not as the Parcelable the other screens get.
                    intent.putExtra("RalfaelDevice", new Gson().toJson(ralfaelDevice));
                    // The request code is matched in onActivityResult to apply the new name.
                    startActivityForResult(intent, ActivityConstant.UPDATEDEVICENAME_ACTIVITY);
                }
                break;
            case R.id.device_function_layout:
                if (ralfaelDevice == null) {
                    return;
                }
                intent = new Intent(mActivity, DeviceFunctionActivity.class);
                intent.putExtra("RalfaelDevice", ralfaelDevice);
                startActivity(intent);
                break;
            case R.id.tvDeviceDetele:
                if (isVirtual) {
                    showToast("虚拟设备暂不支持删除");
                } else {
                    // Deletion needs confirmation: the negative button only dismisses the dialog,
                    // and the positive one starts DeleteDeviceTask.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.detail_del_device_btn_tip))
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new DeleteDeviceTask().execute();
                                }
                            }).create();
                    dialog.show();
                }
                break;
            case R.id.wifi_function_layout:
                if (isVirtual) {
                    showToast("虚拟设备暂不支持配网");
                } else {
                    if (ralfaelDevice == null) {
                        return;
                    }
                    // Wi-Fi setup is given only the device serial, not the whole device.
                    AloneRestartDeviceActivity.goActivity(this, ralfaelDevice.getDeviceSerial());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An UPDATEDEVICENAME_ACTIVITY result carries "DeviceName". The new name updates both
            // the model and the shown text.
            if (requestCode == ActivityConstant.UPDATEDEVICENAME_ACTIVITY) {
                String deviceName = data.getStringExtra("DeviceName");
                ralfaelDevice.setDeviceName(deviceName);
                tvDeviceName.setText(deviceName);
            }
        }
    }

    @Override
    public void finish() {
        // Every close path sets RESULT_OK with the trimmed name currently shown. That includes the
        // back area, the back key through the default back handling, and a successful delete, so
        // the caller sees a rename.
        Intent intent = new Intent();
        intent.putExtra("deviceName", tvDeviceName.getText().toString().trim());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Before the default back handling closes the screen, the device is broadcast with the
        // settings-success action, carrying any name set in onActivityResult.
        intent.putExtra("RalfaelDevice", ralfaelDevice);
        intent.setAction("com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION");
        sendBroadcast(intent);
        super.onBackPressed();
    }

    /**
     * Sends the delete request and keeps a non-cancelable wait dialog up until a callback, or a
     * false return from request, dismisses it.
     */
    private class DeleteDeviceTask extends AsyncTask<Void, Void, Boolean> {
        private Dialog mWaitDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mWaitDialog = new WaitDialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The request carries the app's token and this device's serial.
            DeleteDeviceReq task = new DeleteDeviceReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceSerial());
            boolean request = task.request(mActivity, new HttpUtil.HttpCallBack(mActivity) {
                @Override
                public void onSusscess(String s) {
                    mWaitDialog.dismiss();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(s);
                        // The response's code field, compared as a string with HttpUtil.SUCCESS,
                        // decides the outcome; on any other code the server's message is shown.
                        if (!HttpUtil.SUCCESS.equals(jsonObject.get("code").toString())) {
                            ToastUtil.show(mActivity, jsonObject.get("message").toString());
                        } else {
                            ToastUtil.show(mActivity, "删除成功");
                            // On success the cached bound-device count drops by one, for example
                            // from 3 to 2. DeviceSettingActivity is then passed to
                            // ActivityHistory.remove, a delete broadcast goes out, and this screen
                            // finishes.
                            CurrentUser.getInstance().setBindDeviceNum(CurrentUser.getInstance().getBindDeviceNum() - 1);
                            ActivityHistory.remove(DeviceSettingActivity.class);
                            sendBroadcast(new Intent().setAction("com.renvonex.action.DEVICE_DELETE_SUCCESS_ACTION"));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String s) {
                    mWaitDialog.dismiss();
                    ToastUtil.show(mActivity, s);
                }
            });
            // When request returns false, the dialog is dismissed here rather than in a callback.
            if (!request) {
                mWaitDialog.dismiss();
            }
            // The returned value is fixed at true; outcomes are handled in the callbacks and in
            // the check above.
            return true;
        }
    }
}
