/*
 * Checks whether a camera serial number can be bound to the current account and shows the result.
 * onCreate reads the serial, verify code and device type from the intent, then initData starts a
 * background probe through EZOpenSDK. The probe's outcome is turned into a status constant and
 * posted to mMsgHandler, which updates the views on the main thread. For statuses where the device
 * is already bound, checkDrviceIsMe asks the app server who owns it. The handler also sets
 * netWorkIsAvailable, which decides whether btnNext binds directly through bindDevice or opens
 * NewRestartDeviceActivity for network setup.
 */
package com.renvonex.ralfael.activity.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.device.AddDeviceReq;
import com.renvonex.ralfael.api.device.QueryBindDeviceReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NewQueryBindStatusActivity extends SlidingActivity {
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tvSerial)
    TextView tvSerial;
    @BindView(R.id.tvNotNet)
    TextView tvNotNet;
    @BindView(R.id.llResult)
    LinearLayout llResult;
    @BindView(R.id.ivBind)
    ImageView ivBind;
    @BindView(R.id.btnNext)
    RelativeLayout btnNext;
    @BindView(R.id.tvBtnText)
    TextView tvBtnText;
    private String serialNo;
    private String serialVeryCode;
    private String deviceType;
    /**
     * Written only by mMsgHandler and read in onViewClicked; true only after a DEVICE_CAN_BIND
     * result, so until a probe result arrives btnNext leads to the restart screen.
     */
    boolean netWorkIsAvailable = false;

    EZProbeDeviceInfoResult mEZProbeDeviceInfo;

    /***搜索类的状态码***/
    protected final int DEVICE_ON_LINE_NO_USER = 19;
    protected final int DEVICE_OFF_LINE_NO_USER = 20;
    protected final int DEVICE_IS_ME_OFF_LINE = 21;
    protected final int DEVICE_IS_ME_ON_LINE = 23;
    protected final int DEVICE_IS_OTHER = 30;
    protected final int DEVICE_UN_DEFINE = 31;
    protected final int DEVICE_CAN_BIND = 100;

    /**
     * Built without a Looper on the main thread when the activity is created, so handleMessage
     * runs on the main thread and may touch views posted from the probe thread.
     */
    private Handler mMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every status, whatever its value, first swaps the searching panel for the result
            // panel.
            llSearch.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);

            // The three already-bound statuses defer their view updates to the server query in
            // checkDrviceIsMe.
            switch (msg.what) {
                case DEVICE_ON_LINE_NO_USER:
                    btnNext.setVisibility(View.VISIBLE);
                    tvBtnText.setText("去绑定");
                    // The label offers binding, but with the flag false a btnNext click opens
                    // NewRestartDeviceActivity instead of calling bindDevice.
                    netWorkIsAvailable = false;
                    break;
                case DEVICE_IS_ME_ON_LINE:
                    checkDrviceIsMe(DEVICE_IS_ME_ON_LINE);
                    break;
                case DEVICE_IS_ME_OFF_LINE:
                    checkDrviceIsMe(DEVICE_IS_ME_OFF_LINE);
                    break;
                case DEVICE_IS_OTHER:
                    checkDrviceIsMe(DEVICE_IS_OTHER);
                    break;
                case DEVICE_OFF_LINE_NO_USER:
                case DEVICE_UN_DEFINE:
                    btnNext.setVisibility(View.VISIBLE);
                    tvBtnText.setText("连接网络");
                    ivBind.setImageResource(R.mipmap.pic_ralfael_add);
                    tvNotNet.setVisibility(View.VISIBLE);
                    netWorkIsAvailable = false;
                    break;
                case DEVICE_CAN_BIND:
                    btnNext.setVisibility(View.VISIBLE);
                    tvBtnText.setText("去绑定");
                    ivBind.setImageResource(R.mipmap.pic_ralfael_add);
                    // The only case that sets the flag, so it is the only path where btnNext calls
                    // bindDevice.
                    netWorkIsAvailable = true;
                    break;
            }
        }
    };

    //设备序列号、验证码、设备编码
    public static void goActivity(Context context,String deviceNo,String code,String deviceType) {
        // The extra keys must match the ones read back in onCreate.
        Intent intent = new Intent(context, NewQueryBindStatusActivity.class);
        intent.putExtra("serialNo",deviceNo);
        intent.putExtra("serialVeryCode",code);
        intent.putExtra("deviceType",deviceType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_bind_status);
        ButterKnife.bind(this);
        // When an extra is missing its field stays null, and initData then skips the probe.
        if (getIntent() != null) {
            serialNo = getIntent().getStringExtra("serialNo");
            serialVeryCode = getIntent().getStringExtra("serialVeryCode");
            deviceType = getIntent().getStringExtra("deviceType");
        }
        initData();
    }

    private void initData() {
        tvTopName.setText("结果查询");
        tvSerial.setText(serialNo);
        // With a blank serial or type no probe runs and no message is posted, so the searching
        // panel stays visible.
        if(StringUtils.isNotBlank(serialNo) && StringUtils.isNotBlank(deviceType)) {
            searchCameraBySN();
        }
    }

    public void searchCameraBySN() {
        // probeDeviceInfo is a blocking network call, so it runs on a worker thread; its results
        // reach the views only through sendMessage or runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                mEZProbeDeviceInfo = EZOpenSDK.getInstance().probeDeviceInfo(serialNo,deviceType);
                // A probe with no exception means the device is free to bind.
                if(mEZProbeDeviceInfo.getBaseException() == null){
                    sendMessage(DEVICE_CAN_BIND);
                }else {
                    int errorCode0 = mEZProbeDeviceInfo.getBaseException().getErrorCode();
                    // Each known SDK error code maps to one status; 120022 and 120024 both become
                    // DEVICE_IS_OTHER. Any other code shows a toast with the code and posts
                    // nothing, so the searching panel remains.
                    switch (errorCode0) {
                        case 120021:
                            //设备在线，未添加
                            sendMessage(DEVICE_ON_LINE_NO_USER);
                            break;
                        case 120029:
                            //是本人但是离线
                            sendMessage(DEVICE_IS_ME_OFF_LINE);
                            break;
                        case 120020:
                            //设备已经被本人绑定
                            sendMessage(DEVICE_IS_ME_ON_LINE);
                            break;
                        case 120022:
                            //设备已经被他人绑定
                            sendMessage(DEVICE_IS_OTHER);
                            break;
                        case 120023:
                            //设备离线
                            sendMessage(DEVICE_OFF_LINE_NO_USER);
                            break;
                        case 120024:
                            //设备已经被他人绑定
                            sendMessage(DEVICE_IS_OTHER);
                            break;
                        case 120002:
                            //该设备暂不支持该种方式添加
                            sendMessage(DEVICE_UN_DEFINE);
                            break;
                        default:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("Request failed = " + mEZProbeDeviceInfo.getBaseException().getErrorCode());
                                }
                            });
                            break;
                    }
                }
            }
        };
        thread.start();
    }
    //做一些简单的判断
    private void sendMessage(int what) {
        // onDestroy nulls the handler, so a probe that finishes after the activity is gone has its
        // result dropped here.
        if (mMsgHandler != null)
            mMsgHandler.sendEmptyMessage(what);
    }

    /**
     * The server reply overrides the probe result: belongSelf 0 shows the added-by-someone-else
     * image and text, otherwise added-by-me. For the user's own device, a status of 0 also shows
     * the network button and hint. optInt returns 0 for a missing key, so a reply without
     * belongSelf is treated as someone else's device.
     */
    private void checkDrviceIsMe(final int deciceStatus){
        new QueryBindDeviceReq(RalfaelApplication.getRalfaelToken(),serialNo).request(this,new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("content");
                int bindSelf = jsonObject1.optInt("belongSelf");
                int status = jsonObject1.optInt("status");
                if(bindSelf==0){
                    ivBind.setImageResource(R.mipmap.pic_other_added);
                    tvSerial.setText("设备已被他人添加");
                }else{
                    tvSerial.setText("设备已添加");
                    ivBind.setImageResource(R.mipmap.pic_myself_added);
                    if(status==0){
                        btnNext.setVisibility(View.VISIBLE);
                        tvBtnText.setText("连接网络");
                        ivBind.setImageResource(R.mipmap.pic_ralfael_add);
                        tvNotNet.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void handleErrorCode(int errorCode) throws JSONException {
                super.handleErrorCode(errorCode);
                // Runs after the base error handling and adds a generic toast.
                showToast("请求数据有误");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMsgHandler != null)
        {
            // Passing null removes every pending message, so none is handled after the views are
            // gone.
            mMsgHandler.removeCallbacksAndMessages(null);
            mMsgHandler = null;
        }
    }

    @OnClick({R.id.back_layout, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btnNext:
                if(netWorkIsAvailable){
                    bindDevice();
                }else{
                    NewRestartDeviceActivity.goActivity(this,serialNo,serialVeryCode,deviceType);
                }
                break;
        }
    }

    private void bindDevice(){
        // The dialog cannot be cancelled, which blocks other taps until a callback dismisses it;
        // both callbacks do.
        final WaitDialog mLoadDialog = new WaitDialog(this
                , android.R.style.Theme_Translucent_NoTitleBar);
        mLoadDialog.setCancelable(false);
        mLoadDialog.setWaitText("正在绑定");
        mLoadDialog.show();
        new AddDeviceReq(RalfaelApplication.getRalfaelToken(),serialNo,serialVeryCode).
                request(this, new HttpUtil.HttpCallBack(this) {
                    @Override
                    public void handleJsonResult(JSONObject jsonObject) {
                        // The content field is passed on as the device name for the success
                        // screen, and finish keeps Back from returning here.
                        String DeviceNm = jsonObject.optString("content");
                        NewAddDeviceSuccessActivity.goActivity(NewQueryBindStatusActivity.this.mActivity, DeviceNm);
                        mLoadDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void handleErrorCode(int errorCode) throws JSONException {
                        super.handleErrorCode(errorCode);
                        mLoadDialog.dismiss();
                        // Only 30011 and 30012 get their own toasts; other codes get just the base
                        // handling. The screen closes in every case.
                        if(errorCode == 30011){
                            ToastUtil.showShortToast("设备已被其他用户添加");
                        }else if(errorCode == 30012){
                            ToastUtil.showShortToast("用户已添加该设备");
                        }
                        finish();
                    }
                });

    }
}
