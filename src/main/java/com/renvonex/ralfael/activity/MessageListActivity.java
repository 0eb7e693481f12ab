/*
 * Shows one category of alert messages, chosen by the "MessageType" intent extra, as a paged list
 * that can be narrowed to a single device. onCreate binds the views. initData then sets the title
 * and measures the screen, and initView wires pull-to-refresh and load-more to
 * refreshMessageRecord and starts two requests: the first message page and the device list. Paging
 * state is shared through totalPage and the adapter's item count. The device filter is shared
 * through currentDeviceUid, which the choose-device popup changes before reloading page 0. When
 * page 0 reports unread messages, the first record is opened in AlarmActivity.
 */
package com.renvonex.ralfael.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.adapter.ChooseDeviceListAdapter;
import com.renvonex.ralfael.adapter.MessageNewAdapter;
import com.renvonex.ralfael.api.device.GetDeviceListReq;
import com.renvonex.ralfael.api.message.MsgHistoryTypeReq;
import com.renvonex.ralfael.model.MessageRecord;
import com.renvonex.ralfael.model.RalfaelCamera;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.AdapterUtil;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.PhoneBrandUtils;
import com.renvonex.ralfael.util.ScreenUtils;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends SlidingActivity {
    /**
     * Category codes sent with the history request and passed to MessageNewAdapter;
     * REST_MESSAGE_TYPE and REST_SLEEP_MESSAGE_TYPE share one title.
     */
    public static final int FALL_MESSAGE_TYPE = 2;         //摔倒
    public static final int EMOTION_MESSAGE_TYPE = 13;       //情绪消息分组
    public static final int HUMAN_MESSAGE_TYPE = 10;         //人形
    public static final int REST_MESSAGE_TYPE = 7;                   //作息
    public static final int REST_SLEEP_MESSAGE_TYPE = 8;            //作息 2
    public static final int OOS_MESSAGE_TYPE = 11;           //离开视线
    public static final int LYING_MESSAGE_TYPE = 12;         //长卧
    @BindView(R.id.message_refreshlayout)
    SmartRefreshLayout mMsgRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.nodata_layout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.rlChooseDevice)
    RelativeLayout rlChooseDevice;
    @BindView(R.id.tvChooseDevice)
    TextView tvChooseDevice;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private MessageNewAdapter mAdapter;
    /**
     * Category read from the intent; it is 0 when the extra is absent, which keeps the generic
     * title.
     */
    private Integer messageType;
    /**
     * Device filter sent with every history request; only the popup selection changes it.
     */
    private String currentDeviceUid = "";
    /**
     * Page count from the last history response; load-more stops once the next page index reaches
     * it.
     */
    private int totalPage = 0;
    private PopupWindow mChooseDevicePop;
    /**
     * Filled by getRalfaelDeviceList; the popup inserts an extra entry at index 0 the first time
     * it is built.
     */
    List<RalfaelDevice> ralfaelDeviceList = new ArrayList<>();
    private ChooseDeviceListAdapter chooseDeviceListAdapter;
    /**
     * screenHigh and titleBarHeight are used only to size the popup on phones matched by
     * PhoneBrandUtils.isOppoPhone.
     */
    private int screenHigh;
    private int titleBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Must run before initData, which writes to the bound tvTitle.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        messageType = getIntent().getIntExtra("MessageType", 0);
        String title = "消息";
        if (messageType == FALL_MESSAGE_TYPE) {
            title = "摔倒识别";
        } else if (messageType == EMOTION_MESSAGE_TYPE) {
            title = "情绪识别";
        } else if (messageType == HUMAN_MESSAGE_TYPE) {
            title = "人形识别";
        } else if (messageType == REST_MESSAGE_TYPE || messageType == REST_SLEEP_MESSAGE_TYPE) {
            title = "作息识别";
        } else if (messageType == OOS_MESSAGE_TYPE) {
            title = "离开视线识别";
        } else if (messageType == LYING_MESSAGE_TYPE) {
            title = "久卧识别";
        }
        tvTitle.setText(title);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHigh = dm.heightPixels;
        // The 44dp title bar in pixels, rounded up; at density 2.625 this is ceil(115.5) = 116.
        titleBarHeight = (int) Math.ceil((double) (44.0F * getResources().getDisplayMetrics().density));
    }

    private void initView() {
        mMsgRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads page 0 and replaces the list; the indicator closes after a
                // fixed 1500 ms, whatever the request returns.
                refreshMessageRecord(false);
                refreshLayout.finishRefresh(1500);
            }
        });

        mMsgRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends the next page; the footer closes after 500 ms, independently
                // of the response.
                refreshMessageRecord(true);
                refreshLayout.finishLoadMore(500);
            }
        });
        //返回
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mMsgRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        mMsgRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // messageType is fixed for the activity's life, so the adapter is built once with it.
        mAdapter = new MessageNewAdapter(this, messageType);
        mRecyclerView.setAdapter(mAdapter);
        // The first page and the device list are requested together; the filter popup refuses to
        // open until the device list has arrived.
        refreshMessageRecord(false);
        getRalfaelDeviceList();
    }

    /**
     * Requests one page of 10 messages for the current category and device filter; isLoadMore
     * false fetches page 0 and replaces the list, true appends the next page.
     */
    private void refreshMessageRecord(boolean isLoadMore) {
        // With no network only a toast is shown, and the list keeps its current contents.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        int page = 0;
        if (isLoadMore) {
            // Next page index from the adapter size, rounding up: 20 items give 20/10 + 0 = 2, and
            // 25 items give 2 + 1 = 3.
            page = mAdapter.getItemCount() / 10 + (mAdapter.getItemCount() % 10 > 0 ? 1 : 0);
        }
        // Stops load-more past the last known page, e.g. page 2 with totalPage 2; page 0 always
        // passes, so a refresh works even before totalPage is known.
        if (page >= totalPage && page != 0) {
            return;
        }
        // The callback uses these copies; finalPage tells it whether this response is for page 0.
        boolean isClearOrgItems = !isLoadMore;
        int finalPage = page;
        new MsgHistoryTypeReq(RalfaelApplication.getRalfaelToken(), messageType, page, 10, currentDeviceUid).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject resultJson) throws JSONException {
                super.handleJsonResult(resultJson);
                JSONObject contentJson = resultJson.getJSONObject("content");
                // Set again by every response, filtered or not, so a device change also resets the
                // load-more limit.
                totalPage = contentJson.optInt("totalPage");
                int total = contentJson.optInt("total");
                // With no messages at all, the empty view replaces the list; the adapter's earlier
                // items stay in it, only hidden.
                if (total == 0) {//没有数据
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    return;
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                JSONArray contentArray = contentJson.optJSONArray("content");
                // A page with no rows while total is non-zero, such as a load-more past the end,
                // only shows a toast.
                if (contentArray.length() <= 0) {
                    ToastUtil.show(MessageListActivity.this, "没有更多消息啦");
                    return;
                } else {
                    List<MessageRecord> messageRecordList = new ArrayList<>();
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject messageJson = contentArray.getJSONObject(i);
                        String createTime = messageJson.optString("createTime");
                        int msgType = messageJson.optInt("msgType");
                        String image = messageJson.optString("image");
                        String content = messageJson.optString("content");
                        String deviceUid = messageJson.optString("deviceUid");
                        MessageRecord messageRecord = new MessageRecord(createTime, msgType, image, content);
                        messageRecord.setDeviceUid(deviceUid);
                        messageRecordList.add(messageRecord);
                    }
                    // A refresh or device change clears the list before adding; load-more only
                    // appends.
                    if (isClearOrgItems) {
                        mAdapter.clearItems();
                    }
                    mAdapter.addItems(messageRecordList);
                    mAdapter.notifyDataSetChanged();

                    int notReadCount = contentJson.optInt("notReadCount");
                    // Runs only for page 0 with a non-zero unread count, and opens the page's
                    // first record.
                    if (finalPage == 0 && notReadCount != 0) {//首页有未读消息时，打开第一条消息
                        if (messageRecordList.get(0) == null) {
                            return;
                        }
                        // Camera number, serial and name come from the top-level content object;
                        // only the device uid comes from the record itself.
                        int cameraNo = contentJson.optInt("cameraNo");
                        String deviceSerial = contentJson.optString("deviceSerial");
                        String deviceName = contentJson.optString("deviceName");
                        MessageRecord currentMessageRecord = messageRecordList.get(0);
                        RalfaelDevice ralfaelDevice = new RalfaelDevice();
                        ralfaelDevice.setDeviceName(deviceName);
                        ralfaelDevice.setDeviceSerial(deviceSerial);
                        ralfaelDevice.setDeviceUid(currentMessageRecord.getDeviceUid());

                        RalfaelCamera ralfaelCamera = new RalfaelCamera();
                        ralfaelCamera.setCameraNo(cameraNo);
                        ralfaelCamera.setDeviceSerial(deviceSerial);
                        List<RalfaelCamera> ralfaelCameraList = new ArrayList<>();
                        ralfaelCameraList.add(ralfaelCamera);
                        // AlarmActivity receives a device holding exactly this one camera.
                        ralfaelDevice.setRalfaelCameras(ralfaelCameraList);
                        AlarmActivity.goActivity(mActivity, ralfaelDevice, messageType, currentMessageRecord.getCreateTime(), currentMessageRecord.getContent());
                    }
                }
            }
        });
    }

    @OnClick({R.id.tvChooseDevice})
    public void onViewClicked() {
        // Through the view binding this runs on a tvChooseDevice click; the popup drops down below
        // rlChooseDevice.
        chooseDevicePopupWindow(rlChooseDevice);
    }


    /**
     * 获取设备列表
     */
    private void getRalfaelDeviceList() {
        // Requests page 0 with a page size of 10 and appends each device to ralfaelDeviceList; a
        // device without "deviceCameraDatas" makes getJSONArray throw JSONException and ends the
        // loop.
        new GetDeviceListReq(RalfaelApplication.getRalfaelToken(), 0, 10).request(new HttpUtil.HttpCallBack(this) {

            @Override
            public void handleJsonResult(JSONObject resultJson) throws JSONException {
                JSONObject dataObject = resultJson.getJSONObject("content");
                JSONArray jsonArray = dataObject.getJSONArray("deviceInfoDatas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject deviceJson = jsonArray.getJSONObject(i);
                    RalfaelDevice ralfaelDevice = new RalfaelDevice(deviceJson);
                    JSONArray cameraList = deviceJson.getJSONArray("deviceCameraDatas");
                    List<RalfaelCamera> camera1List = new ArrayList<>();
                    for (int j = 0; j < cameraList.length(); j++) {
                        JSONObject camJson = cameraList.getJSONObject(j);
                        RalfaelCamera camera = new RalfaelCamera(camJson);
                        camera1List.add(camera);
                    }
                    ralfaelDevice.setRalfaelCameras(camera1List);
                    ralfaelDeviceList.add(ralfaelDevice);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Only the base handling runs; the device list stays empty, so the popup shows its
                // toast instead of opening.
                super.onError(errorMsg);

            }
        });
    }

    /**
     * 设备筛选弹窗，点击空白处关闭
     */
    private void chooseDevicePopupWindow(View view) {
        // Needs at least one device from getRalfaelDeviceList; otherwise only a toast is shown.
        if (ralfaelDeviceList.size() == 0) {
            showToast("暂无机器可选，请返回重试");
            return;
        }
        // The popup and its adapter are built once and reused, so the extra entry below is
        // inserted only a single time.
        if (mChooseDevicePop == null) {

            // This entry carries an empty uid; choosing it sets currentDeviceUid back to the value
            // the activity starts with.
            RalfaelDevice ralfaelDevice01 = new RalfaelDevice();
            ralfaelDevice01.setDeviceName("全部机器人");
            ralfaelDevice01.setDeviceUid("");
            ralfaelDeviceList.add(0, ralfaelDevice01);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.message_choose_device, null, true);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            View backView = layout.findViewById(R.id.backView);
            // -2 asks for wrap-content height; the -1 width below asks to match the parent.
            int phoneHeight = -2;
            if (PhoneBrandUtils.isOppoPhone()) {
                // The height fills the space under the filter bar: screen minus title bar, filter
                // bar and status bar, e.g. 2340 - 116 - 132 - 80 = 2012 px.
                phoneHeight = screenHigh - titleBarHeight - rlChooseDevice.getHeight() - ScreenUtils.getStatusBarHeight(this);
            }

            // The last argument makes the popup focusable, so it takes touches and the back key
            // while shown.
            mChooseDevicePop = new PopupWindow(layout, -1, phoneHeight, true);
            mChooseDevicePop.setBackgroundDrawable(new BitmapDrawable());// 设置空的背景
            // 注意：设置了空背景，才能关闭pop
            mChooseDevicePop.setFocusable(true);
            mChooseDevicePop.setOutsideTouchable(true);
            // Every dismissal, whether by outside touch, the back view or a selection, restores
            // the normal label style.
            mChooseDevicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showDeviceStatus(false);
                }
            });
            //返回
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mChooseDevicePop.dismiss();
                }
            });
            chooseDeviceListAdapter = new ChooseDeviceListAdapter(mActivity, new ChooseDeviceListAdapter.ChooseCallBack() {
                @Override
                public void selectItem(RalfaelDevice ralfaelDevice) {
                    // A selection closes the popup, shows the device name, then reloads page 0 for
                    // that device.
                    mChooseDevicePop.dismiss();
                    tvChooseDevice.setText(ralfaelDevice.getDeviceName());
                    currentDeviceUid = ralfaelDevice.getDeviceUid();
                    refreshMessageRecord(false);
                }
            });
            AdapterUtil.initNormal(recyclerView, new LinearLayoutManager(this), chooseDeviceListAdapter);
            AdapterUtil.dataNew(chooseDeviceListAdapter, ralfaelDeviceList);
        }
        // The label stays highlighted while the popup is open.
        showDeviceStatus(true);
        mChooseDevicePop.showAsDropDown(view);
    }

    private void showDeviceStatus(boolean selected) {
        // Switches the label between the highlight color (open) and the normal color (closed) and
        // sets its selected state for any state-based drawables.
        if (selected) {
            tvChooseDevice.setTextColor(Color.parseColor("#005FFF"));
        } else {
            tvChooseDevice.setTextColor(Color.parseColor("#333333"));
        }
        tvChooseDevice.setSelected(selected);
    }
}
