/*
 * Shows one device's history: its name, days since binding, fall-alarm count and a paged list of
 * past messages, and pops a fall or routine dialog when the device is in alert. The device comes
 * from the launching intent or, when that is absent, is fetched by serial number first; initData
 * and then initView run only once the device is known. Pull-to-refresh reloads page 0 and
 * load-more asks for the next page of 20, both through refreshHistoryEvent into the shared
 * TraceAdapter. When an alert is shown, the device's alert status is reset on the server and a
 * broadcast names the cleared device.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.adapter.TraceAdapter;
import com.renvonex.ralfael.api.device.GetDeviceInfoReq;
import com.renvonex.ralfael.api.device.UpdateAlertStatus;
import com.renvonex.ralfael.api.message.DeviceMessageReq;
import com.renvonex.ralfael.enums.AlertType;
import com.renvonex.ralfael.model.HistoryEvent;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends SlidingActivity implements View.OnClickListener{

    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.devicename_tv)
    TextView mDeviceNameTv;
    @BindView(R.id.history_refreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.binddays_tv)
    TextView mBindDaysTv;
    @BindView(R.id.falltimes_tv)
    TextView mFallTimesTv;
    @BindView(R.id.noticetimes_tv)
    TextView mNoticeTimesTv;
    @BindView(R.id.detail_tv)
    TextView mDetailTv;
    @BindView(R.id.nodata_layout)
    RelativeLayout mNoDataLayout;
    /**
     * Non-cancelable wait dialog, shown only while initDeviceData fetches the device by serial.
     */
    private Dialog mLoadDialog;
    /**
     * Device whose history is shown. It stays null until the intent extra or the server response
     * supplies it, and refreshHistoryEvent and clearAlertStatus do nothing while it is null.
     */
    private RalfaelDevice ralfaelDevice;
    private TraceAdapter mAdapter;
    /**
     * Created on first use by its builder method and reused for later alerts of the same kind.
     */
    private Dialog alertDialog;
    private Dialog routineDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        mLoadDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Not cancelable, so the user cannot back out of the wait while the device request is
        // still running.
        mLoadDialog.setCancelable(false);
        ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
        // Without the parcelable extra, a "DeviceSerial" extra is needed to look the device up.
        // Listeners and the list stay unset until the response arrives.
        if(ralfaelDevice == null){
           initDeviceData();
        }else {
            initData();
            initView();
        }
    }

    private void initDeviceData() {
        mLoadDialog.show();
        String deviceSerial = getIntent().getStringExtra("DeviceSerial");
        // On success the "content" object becomes the device and the screen is set up as in the
        // extra path. On error only the wait dialog closes, so no listeners are set and no history
        // is loaded.
        new GetDeviceInfoReq(RalfaelApplication.getRalfaelToken(), deviceSerial).request(this, new HttpUtil.HttpCallBack(HistoryActivity.this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                super.handleJsonResult(jsonObject);
                ralfaelDevice = new RalfaelDevice(jsonObject.getJSONObject("content"));
                initData();
                initView();
                mLoadDialog.dismiss();
            }

            @Override
            public void onError(String errorJson) {
                super.onError(errorJson);
                mLoadDialog.dismiss();
            }
        });
    }


    private void initData() {
        if(ralfaelDevice!=null){
            mDeviceNameTv.setText(ralfaelDevice.getDeviceName());
        }else{
            String deviceName = getIntent().getStringExtra("DeviceName");
            mDeviceNameTv.setText(deviceName);
        }
        // The "AlertType" extra defaults to 0. An alert is handled when the device reports alert
        // == 1 or the extra is nonzero, and the extra value picks the AlertType by ordinal.
        int alertTypeFromMqtt = getIntent().getIntExtra("AlertType", 0);
        if(ralfaelDevice !=null && ( (ralfaelDevice.getAlert()==1)||(alertTypeFromMqtt!=0) ) ) {
            handleDeviceAlert(alertTypeFromMqtt);
            // The server reset runs on its own thread after the dialog is built. The dialog does
            // not wait for the reset's outcome.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    clearAlertStatus(ralfaelDevice);
                }
            }).start();
        }
    }

    private void initView() {
        mBackLayout.setOnClickListener(this);
        mDetailTv.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshHistoryEvent(false);
                // Refresh and load-more both close their indicator after a fixed 500 ms, whether
                // or not the request has answered.
                refreshLayout.finishRefresh(500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshHistoryEvent(true);
                refreshLayout.finishLoadMore(500);
            }
        });

        mRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new TraceAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        if(ralfaelDevice!=null){
            long addTime = ralfaelDevice.getAddTime();
            // Whole days since binding, found by integer division of the elapsed milliseconds by
            // 86,400,000; for example, 2.5 days elapsed shows 2. A successful history load later
            // replaces it with the server's "days" value.
            long daysBind = (System.currentTimeMillis() - addTime)/(1000*60*60*24);
            mBindDaysTv.setText(String.valueOf(daysBind));
        }else{
            mBindDaysTv.setText(String.valueOf(0));
        }
        // The first page loads at once, without waiting for a pull.
        refreshHistoryEvent(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.detail_tv:
                // Only the fall message type is passed to the message list. This device is not
                // passed along.
                Intent intent2MessageListActivity = new Intent(this, MessageListActivity.class);
                intent2MessageListActivity.putExtra("MessageType",MessageListActivity.FALL_MESSAGE_TYPE);
                startActivity(intent2MessageListActivity);
                break;
        }
    }

    /**
     * Sends alert status 0 for the device's uid. On success the server's "content" string is
     * broadcast as "DeviceUid" with the CLEAR_ALERT action, so receivers can drop that device's
     * alert.
     */
    private void clearAlertStatus(RalfaelDevice ralfaelDevice) {
        if(ralfaelDevice!=null){
            new UpdateAlertStatus(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceUid(), 0
            ).request(this, new HttpUtil.HttpCallBack(HistoryActivity.this) {
                @Override
                public void handleJsonResult(JSONObject json) throws JSONException {
                    String deviceUid = json.getString("content");
                    Intent intent2updateAlert = new Intent();
                    intent2updateAlert.putExtra("DeviceUid", deviceUid);
                    intent2updateAlert.setAction("com.renvonex.action.CLEAR_ALERT_ACTION");
                    HistoryActivity.this.sendBroadcast(intent2updateAlert);
                }
            });
        }
    }

    /**
     * Page size is fixed at 20. For load-more, the page index is the ceiling of the loaded item
     * count divided by 20: 40 items give page 2, and 45 give 2 + 1 = 3. Refresh uses page 0 and
     * replaces the list.
     */
    private void refreshHistoryEvent(boolean loadMore) {
        if(ralfaelDevice==null) return;
        int pageIndex = 0;
        if(loadMore){
            pageIndex = mAdapter.getItemCount()/20 + (((mAdapter.getItemCount()%20)>0)?1:0);
        }
        // Captured before the request so the callback knows whether to replace the items or append
        // to them.
        boolean cleanData = !loadMore;
        new DeviceMessageReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceSerial(), pageIndex, 20, 1).request(this,
                new HttpUtil.HttpCallBack(HistoryActivity.this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                super.handleJsonResult(jsonObject);
                JSONObject content = jsonObject.getJSONObject("content");
                String fallAlarmNum = content.optString("fallAlarmNum", "0");
                String days = content.optString("days", "0");
                // A total of zero shows the empty layout and returns before the adapter or
                // counters change, so rows and counts from an earlier load stay in place
                // underneath.
                int total = content.getInt("total");
                if(total == 0){
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mNoDataLayout.setVisibility(View.GONE);
                JSONArray jsonArray = content.getJSONArray("messages");
                List<HistoryEvent> list = new ArrayList<>();
                for(int i = 0; i<jsonArray.length(); i++){
                    // A message without "createTime" is dated with the moment it is parsed.
                    Date date = new Date(jsonArray.getJSONObject(i).optLong("createTime", System.currentTimeMillis()));
                    String contentInfo = jsonArray.getJSONObject(i).optString("content");
                    list.add(new HistoryEvent(date, contentInfo));
                }
                // Clearing waits for a successful response, so a failed refresh leaves the old
                // list on screen.
                if(cleanData) mAdapter.clearItems();
                mAdapter.addItems(list);
                mAdapter.notifyDataSetChanged();
                mFallTimesTv.setText(fallAlarmNum);
                mNoticeTimesTv.setText(fallAlarmNum);
                // The server's "days" replaces the locally computed value; it shows "0" when the
                // field is absent.
                mBindDaysTv.setText(days);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Inflates both layouts on every call, but only the one matching the alert type is used.
     * AlertType values other than the three cases show no dialog.
     */
    private void handleDeviceAlert(int alertTypeFromMqtt) {
        View alertLayout = View.inflate(this, R.layout.dialog_alarm_box, null);
        View routineLayout = View.inflate(this, R.layout.dialog_routine_remind, null);
        AlertType alertType = AlertType.values()[alertTypeFromMqtt];
        switch (alertType) {           //根据传过来的alertType决定弹窗内容
            case FALL_DETECT:
                buildFallAlertDialog(alertLayout);
                break;
            case WAKE_DETECT:
                // The second argument picks the text: 0 means not up past the wake time, 1 means
                // not asleep past the bed time.
                buidRestAlertDialog(routineLayout, 0);   //起床异常
                break;
            case SLEEP_DETECT:
                buidRestAlertDialog(routineLayout, 1);   //睡觉异常
                break;
        }
    }

    /**
     * The dialog gets its content from the first layout passed in and is reused afterwards. The
     * time, type text and buttons below are then filled from the layout argument.
     */
    private void buildFallAlertDialog(View layout) {
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.Dialog);
            alertDialog.setContentView(layout);
            // 设置点击屏幕Dialog不消失
            alertDialog.setCanceledOnTouchOutside(false);
            // 设置点击返回键对话框不消失
            alertDialog.setCancelable(false);
        }
        alertDialog.show();
        // The time comes from the device's alert time, not from the moment the alert arrived, and
        // is formatted as yyyy-MM-dd HH:mm:ss.
        Date alarmDate = new Date(ralfaelDevice.getAlertTime());
        TextView alert_time_tv = layout.findViewById(R.id.alert_time_tv);
        TextView alert_type_tv = layout.findViewById(R.id.alert_type_tv);
        Button cancel_btn = layout.findViewById(R.id.cancel_btn);
        Button check_btn = layout.findViewById(R.id.check_btn);
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        alert_time_tv.setText(simpleDateFormat.format(alarmDate));
        alert_type_tv.setText("摔倒");
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AlertPlayActivity with the current device before closing the dialog.
                startActivity(new Intent(HistoryActivity.this, AlertPlayActivity.class).putExtra("RalfaelDevice", ralfaelDevice));
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Follows the same build-once, show, then fill pattern as the fall dialog, with a single
     * confirm button.
     */
    private void buidRestAlertDialog(View layout, int type) {
        if (routineDialog == null) {
            routineDialog = new Dialog(this, R.style.Dialog);
            routineDialog.setContentView(layout);
            // 设置点击屏幕Dialog不消失
            routineDialog.setCanceledOnTouchOutside(false);
            // 设置点击返回键对话框不消失
            routineDialog.setCancelable(false);
        }
        routineDialog.show();
        Date alarmDate = new Date(ralfaelDevice.getAlertTime());
        TextView routine_time_tv = layout.findViewById(R.id.routine_time_tv);
        TextView routine_type_tv = layout.findViewById(R.id.routine_type_tv);
        Button sure_btn = layout.findViewById(R.id.sure_btn);
        SimpleDateFormat simpleDateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        routine_time_tv.setText(simpleDateFormat.format(alarmDate));
        if (type == 0) {
            routine_type_tv.setText("作息异常:超过时间未起床");
        } else {
            routine_type_tv.setText("作息异常:超过时间未睡觉");
        }
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routineDialog.dismiss();
            }
        });
    }

}
