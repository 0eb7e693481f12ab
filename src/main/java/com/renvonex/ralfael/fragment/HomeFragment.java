/*
 * Home screen fragment that shows the user's robots in a pull-to-refresh list, a detection ring
 * that summarizes online and alerting devices, and a weather widget. Devices are fetched from the
 * server in pages of 10 through GetDeviceListReq. Each response is split into alert, online and
 * offline groups, appended to HomeListAdapter, and then drives the detection status and a
 * throttled notification-permission prompt. Tapping, long-pressing or using a row's more button
 * saves that row's position in deviceIndex and opens another activity. Broadcasts sent back from
 * those screens then update, delete or reload rows using the saved position, through a receiver
 * that is registered on the host activity when the view is created and unregistered in onDestroy.
 */
package com.renvonex.ralfael.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatec.plugin.view.HeWeatherConfig;
import com.prilatec.plugin.view.LeftLargeView;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.HistoryActivity;
import com.renvonex.ralfael.activity.MoreButtonActivity;
import com.renvonex.ralfael.activity.PermissionNoticeActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.renvonex.ralfael.adapter.HomeListAdapter;
import com.renvonex.ralfael.api.device.GetDeviceListReq;
import com.renvonex.ralfael.model.RalfaelCamera;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.NotificationUtil;
import com.renvonex.ralfael.util.PermissionsUtils;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.DetectRingView;
import com.renvonex.ralfael.widget.PullToRefreshFooter;
import com.renvonex.ralfael.widget.PullToRefreshHeader;
import com.renvonex.ralfael.widget.pulltorefresh.IPullToRefresh;
import com.renvonex.ralfael.widget.pulltorefresh.LoadingLayout;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshBase;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the add-device, scan and refresh controls, and onClick dispatches
 * them by view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener
{

    protected static final String TAG = "HomeFragment";

    private PullToRefreshListView mListView; // 下拉刷新
    private HomeListAdapter mAdapter = null; // 列表适配器
    private LinearLayout mAddDeviceInfoLayout = null;
    private ImageView mAddDeviceIv = null;
    private LinearLayout mNoDeviceLayout = null; // 没有设备界面
    private LinearLayout mGetDeviceFailTipLayout = null; // 获取设备列表失败提示界面
    /**
     * Holds the list last received, first from the host activity's intent extra and then from each
     * server response. It is the input handed to updateListView, not a mirror of the adapter's
     * contents.
     */
    private List<RalfaelDevice> ralfaelDeviceList; // 设备列表
    /**
     * Ring animation whose detecting, alert and reset states are set by updateDetectStatus,
     * showNoDeviceView and showFailView.
     */
    public DetectRingView mDetectRingView;
    public TextView mDetectStateTv, mDeviceWorkingNumTv;
    private Button mRefreshBtn;
    private View mNoMoreView;
    /**
     * Online count from the latest source, either the intent extra or the onlineDeviceNum field of
     * a response. updateDetectStatus and showNoDeviceView set it back to 0 after displaying it, so
     * it only reflects the most recent fetch.
     */
    private int onlineDeviceNum; // 在线机器人数
    private int alertDeviceNum; // 异常机器人数
    private RelativeLayout mNormalTextLayout, mAlertTextLayout;

    /**
     * Adapter position of the row the user last opened, or -1 for none. The setting, delete and
     * video-level broadcasts act on this row and then reset it to -1, so each selection is used by
     * at most one of them.
     */
    private int deviceIndex = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent. Setup then runs in order: widgets and list, then the receiver
        // and intent data, then the weather widget.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // 视图初始化
        initView(view, inflater);
        // 数据初始化
        initData();

       //天气插件
        initWeather(view);

        return view;
    }

    private void initWeather(View view) {
        // The plugin is configured with its key before any of its views are built or shown.
        HeWeatherConfig.init("YOUR_HEWEATHER_KEY");
        LeftLargeView leftLargeView = view.findViewById(R.id.ll_view);

        // These three sub-layouts are the containers for the add calls below: temperature on the
        // left; weather icon, alarm, air quality and location at the top right; condition, wind
        // and rain at the bottom right.
        LinearLayout leftLayout = leftLargeView.getLeftLayout();
        LinearLayout rightTopLayout = leftLargeView.getRightTopLayout();
        LinearLayout rightBottomLayout = leftLargeView.getRightBottomLayout();

        leftLargeView.setStroke(5, Color.parseColor("#313a44"), 1, Color.BLACK);// 设置边框、背景色

        leftLargeView.addTemp(leftLayout, 40, Color.WHITE, 30, 0, 0, 0);// 左边温度

        leftLargeView.addWeatherIcon(rightTopLayout, 30);// 顶部天气icon
        leftLargeView.addAlarmIcon(rightTopLayout, 14);// 预警背景icon
        leftLargeView.addAlarmTxt(rightTopLayout, 14);// 预警内容
        leftLargeView.addAqiText(rightTopLayout, 14);// 空气质量icon
        leftLargeView.addAqiQlty(rightTopLayout, 14);// 空气质量等级
        leftLargeView.addAqiNum(rightTopLayout, 14);// 空气质量指数
        leftLargeView.addLocation(rightTopLayout, 14, Color.WHITE);// 地理位置

        leftLargeView.addCond(rightBottomLayout, 14, Color.WHITE);// 天气状况
        leftLargeView.addWindIcon(rightBottomLayout, 14);// 微风icon
        leftLargeView.addWind(rightBottomLayout, 14, Color.WHITE);// 具体风力
        leftLargeView.addRainIcon(rightBottomLayout, 14);// 降雨量icon
        leftLargeView.addRainDetail(rightBottomLayout, 14, Color.WHITE);// 降雨量具体值


        leftLargeView.setViewGravity("left");// view所在的位置

        // 上面将view的所有配置添加到设置中以后。
        leftLargeView.show();// 最后加载view；


    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The action strings here must match the cases in the receiver's switch. An action
        // registered here but missing from the switch reaches the default branch and is ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION");
        intentFilter.addAction("com.renvonex.action.DEVICE_DELETE_SUCCESS_ACTION");
        intentFilter.addAction("com.renvonex.action.DEVICE_ADD_SUCCESS_ACTION");
        intentFilter.addAction("com.renvonex.action.DETECT_ALERT_ACTION");
        intentFilter.addAction("com.renvonex.action.CLEAR_ALERT_ACTION");
        intentFilter.addAction("com.renvonex.action.VIDEOLEVEL_UPDATE_ACTION");
        // Registered on the host activity rather than the fragment, so the matching unregister in
        // onDestroy must also go through getActivity().
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // 获取传过来的设备列表
        Intent intent = getActivity().getIntent();
        // Null when the activity was started without this extra. getRalfaelDeviceList handles a
        // null list by creating an empty one before fetching.
        ralfaelDeviceList = intent.getParcelableArrayListExtra("RalfaelDevice");
        onlineDeviceNum = intent.getIntExtra("OnlineDeviceNum", 0);

    }

    protected void initView(View view, LayoutInflater inflater) {
        mAddDeviceInfoLayout = (LinearLayout) view.findViewById(R.id.add_info_layout);
        mAddDeviceInfoLayout.setOnClickListener(this);
        mAddDeviceIv = (ImageView) view.findViewById(R.id.add_device_iv);
        mAddDeviceIv.setOnClickListener(this);
        mNoDeviceLayout = (LinearLayout) view.findViewById(R.id.no_device_layout);
        mGetDeviceFailTipLayout = (LinearLayout) view.findViewById(R.id.get_device_fail_tip_ly);
        mListView = (PullToRefreshListView) view.findViewById(R.id.device_listview);
        // Inflated here but never added in this file. It is only removed from the list, both
        // before each fetch and in the no-device view.
        mNoMoreView = inflater.inflate(R.layout.refresh_no_device_more_footer, null);
        mRefreshBtn = (Button) view.findViewById(R.id.refresh_btn);
        mRefreshBtn.setOnClickListener(this);
        mDetectRingView = (DetectRingView) view.findViewById(R.id.detector_rv);
        mDetectStateTv = (TextView) view.findViewById(R.id.text_detectstate);
        mDeviceWorkingNumTv = (TextView) view.findViewById(R.id.text_workingdevice);
        mNormalTextLayout = (RelativeLayout) view.findViewById(R.id.text_normal_state_layout);
        mAlertTextLayout = (RelativeLayout) view.findViewById(R.id.text_alert_state_layout);

        // 初始化listview
        mAdapter = new HomeListAdapter(getActivity(), inflater);
        // Each row callback records the position in deviceIndex before starting an activity, so
        // the result broadcast can locate the same row afterwards.
        mAdapter.setOnClickListener(new HomeListAdapter.OnClickListener() {
            @Override
            public void onMoreBtnClick(BaseAdapter parent, View view, int position)
            {
                deviceIndex = position;
                // The position refers to the adapter's order, which addDeviceList arranges as
                // alert, then online, then offline devices.
                RalfaelDevice ralfaelDevice = mAdapter.getItem(position);

                Intent intent = new Intent(getActivity(), MoreButtonActivity.class);
                intent.putExtra("RalfaelDevice", ralfaelDevice);
                startActivity(intent);
            }

            @Override
            public void onItemClick(BaseAdapter parent, View view, int position)
            {
                deviceIndex = position;
                RalfaelDevice ralfaelDevice = mAdapter.getItem(position);

                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                // The device is passed whole and also as separate uid, serial, name and alert-type
                // extras for HistoryActivity.
                intent.putExtra("RalfaelDevice", ralfaelDevice).putExtra("DeviceUid", ralfaelDevice.getDeviceUid())
                        .putExtra("DeviceSerial", ralfaelDevice.getDeviceSerial()).putExtra("DeviceName", ralfaelDevice.getDeviceName())
                        .putExtra("AlertType", ralfaelDevice.getAlertType());
                startActivity(intent);
            }
        });
        // A long press behaves exactly like the more button: it selects the row and opens
        // MoreButtonActivity.
        mAdapter.setOnLongClickListener(new HomeListAdapter.OnLongClickListener() {
            @Override
            public void onItemLongClick(BaseAdapter parent, View view, int position)
            {
                deviceIndex = position;
                RalfaelDevice ralfaelDevice = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), MoreButtonActivity.class);
                intent.putExtra("RalfaelDevice", ralfaelDevice);
                startActivity(intent);
            }
        });

        // 定义下拉刷新创建器
        mListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator()
        {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation)
            {
                // Header layouts must be PullToRefreshHeader, because the success handler in
                // getRalfaelDeviceList casts every header layout to that type to set its last
                // refresh time.
                if (headerOrFooter)
                {
                    return new PullToRefreshHeader(context);
                } else
                {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
                }
            }
        });
        // 设置刷新模式，可上啦，可下拉
        mListView.setMode(IPullToRefresh.Mode.BOTH);
        // headerRefresh chooses between reloading from page 0 (true) and requesting the next page
        // (false) in getRalfaelDeviceList.
        mListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean headerRefresh)
            {
                getRalfaelDeviceList(headerRefresh);
            }
        });
        mListView.setAdapter(mAdapter);

        // 更新界面显示状态
        if (LoginUtil.isLogin())
        {
            // When logged in there are three outcomes: no list yet starts a refresh, an empty list
            // shows the no-device view, and otherwise the list is shown directly.
            if (ralfaelDeviceList == null)
            { // 主动获取数据
                refreshButtonClicked();
            } else if (ralfaelDeviceList.size() == 0)
            { // 显示无设备页面
                showNoDeviceView();
            } else
            { // 更新列表
                updateListView(ralfaelDeviceList);
            }
        } else
        { // 显示无设备页面
            showNoDeviceView();
        }

        //如果没有保存时间就保存
        if (new SPUtil(getActivity(), "token").getInfo("stare_app_tag") == null) {
            // 记录首次打开的时间
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("stare_app_tag", System.currentTimeMillis());
            new SPUtil(getActivity(), "token").save(map);
        }


    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (LoginUtil.isLogin())
        {
            // Fetches on resume only when the adapter is empty, so returning from a detail screen
            // does not reload a list that is already filled.
            if (mAdapter.getCount() == 0)
            {
                refreshButtonClicked();
            }
        } else
        {
            showNoDeviceView();
        }
    }


    /**
     * 将设备列表展示在ListView中
     *
     * @param deviceList
     */
    private void updateListView(List<RalfaelDevice> deviceList)
    {
        // The no-device view appears only when both the adapter and the incoming page are empty.
        // For example, with 10 rows shown, a load-more that returns 0 devices keeps the list
        // visible, and the footer refresh is disabled because 0 < 10.
        if (mAdapter.getCount() == 0 && deviceList.size() == 0)
        {
            showNoDeviceView();
        } else
        {
            // 展示设备列表
            addDeviceList(deviceList);
            mAdapter.notifyDataSetChanged();
            // 根据数量设置刷新效果
            if (deviceList.size() < 10)
            {
                mListView.setFooterRefreshEnabled(false);
            } else
            {
                mListView.setFooterRefreshEnabled(true);
            }

            // Runs after the adapter has been filled, because updateDetectStatus reads the
            // adapter. showPermission, by contrast, only inspects the newly received page.
            updateDetectStatus();
            showPermission(deviceList);
        }
    }

    /**
     * 更新侦测状态显示
     */
    private void updateDetectStatus()
    {
        // Recounted from zero on every call, because it is derived from the adapter's current
        // rows.
        alertDeviceNum = 0;
        // 统计列表开头连续的报警设备
        for (int i = 0, length = mAdapter.getCount(); i < length; i++)
        {
            if (mAdapter.getItem(i) != null && mAdapter.getItem(i).getAlert() == 1)
            {
                alertDeviceNum++;
                continue;
            }
            break;
        }

        // Any online device from the last response shows the detecting animation and text; zero
        // online devices shows the idle state.
        if (onlineDeviceNum > 0)
        { // 机器人正常工作
            mDetectRingView.startDetect();
            mDetectStateTv.setText(R.string.state_detecting);
        } else
        { // 机器人停止工作
            mDetectRingView.stopDetect();
            mDetectStateTv.setText(R.string.state_cool);
        }
        // The {$text} placeholder is replaced with the count; for example, 3 becomes "3台机器人".
        mDeviceWorkingNumTv.setText("{$text}台机器人".replace("{$text}", String.valueOf(onlineDeviceNum)));
        // 更新完显示状态后清零
        onlineDeviceNum = 0;

        // Any leading alert row puts the ring in its alert state and swaps which of the two text
        // layouts is visible.
        if (alertDeviceNum > 0)
        { // 有异常机器人
            mDetectRingView.setAlertState();
            mAlertTextLayout.setVisibility(View.VISIBLE);
            mNormalTextLayout.setVisibility(View.GONE);
        } else
        { // 无异常机器人
            mDetectRingView.resetState();
            mAlertTextLayout.setVisibility(View.GONE);
            mNormalTextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加入设备列表，报警设备、在线设备、离线设备依次加入
     *
     * @param deviceList
     */
    private void addDeviceList(List<RalfaelDevice> deviceList)
    {
        List<RalfaelDevice> alertList = new ArrayList<RalfaelDevice>();
        List<RalfaelDevice> onlineList = new ArrayList<RalfaelDevice>();
        List<RalfaelDevice> offlineList = new ArrayList<RalfaelDevice>();
        // The alert flag takes priority over status: a device with alert 1 joins the alert group
        // even when online. Status 1 means online and any other value means offline, and each
        // group keeps the response's order.
        for (RalfaelDevice ralfaelDevice : deviceList)
        {
            if (ralfaelDevice.getAlert() == 1)
            { // 报警设备
                alertList.add(ralfaelDevice);
            } else if (ralfaelDevice.getStatus() == 1)
            { // 在线设备
                onlineList.add(ralfaelDevice);
            } else
            { // 离线设备
                offlineList.add(ralfaelDevice);
            }
        }
        // Rows are appended, never replaced. A header refresh clears the adapter beforehand, and
        // grouping only applies within this batch, so after a load-more the new page's alert
        // devices follow the previous page's offline rows.
        mAdapter.addAll(alertList);
        mAdapter.addAll(onlineList);
        mAdapter.addAll(offlineList);
    }

    /**
     * 更新列表中的设备
     *
     * @param ralfaelDevice
     */
    private void updateItem(RalfaelDevice ralfaelDevice)
    {
        // With no selected row or a null device the adapter is left unchanged. deviceIndex is
        // reset either way, so one broadcast consumes the selection.
        if (deviceIndex >= 0 && ralfaelDevice != null)
        {
            mAdapter.setItem(ralfaelDevice, deviceIndex);
            mAdapter.notifyDataSetChanged();
        }
        deviceIndex = -1;
    }


    /**
     * 删除列表中的设备
     */
    private void deleteItem()
    {
        // Removes the selected row only if one is recorded. The emptiness check below still runs
        // when nothing was removed.
        if (deviceIndex >= 0)
        {
            mAdapter.deleteItem(deviceIndex);
            mAdapter.notifyDataSetChanged();
        }
        // Deleting the last remaining row switches the screen to the no-device view.
        if (mAdapter.getCount() <= 0)
        {
            showNoDeviceView();
        }
        deviceIndex = -1;
    }

    /**
     * 显示设备列表
     */
    private void showDeviceListView()
    {
        // 显示设备列表
        mListView.setVisibility(View.VISIBLE);
        mGetDeviceFailTipLayout.setVisibility(View.GONE);
        mNoDeviceLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无设备视图
     */
    private void showNoDeviceView()
    {
        // 不显示设备列表
        mListView.setVisibility(View.GONE);
        // Removes the no-more footer so it does not stay attached to the list when the list
        // becomes visible again.
        mListView.getRefreshableView().removeFooterView(mNoMoreView);
        mGetDeviceFailTipLayout.setVisibility(View.GONE);
        mNoDeviceLayout.setVisibility(View.VISIBLE);
        // 更新侦测状态显示
        mDetectRingView.stopDetect();
        mDetectStateTv.setText(R.string.state_cool);
        // The count is zeroed here and displayed immediately, so the text reads "0台机器人".
        onlineDeviceNum = 0;
        mDeviceWorkingNumTv.setText("{$text}台机器人".replace("{$text}", String.valueOf(onlineDeviceNum)));
    }

    /**
     * 显示失败视图
     */
    private void showFailView()
    {
        // 不显示设备列表
        mListView.setVisibility(View.GONE);
        // Unlike showNoDeviceView, this leaves the working-device count text as it was.
        mGetDeviceFailTipLayout.setVisibility(View.VISIBLE);
        mNoDeviceLayout.setVisibility(View.GONE);
        // 更新侦测状态显示
        mDetectRingView.stopDetect();
        mDetectStateTv.setText(R.string.state_cool);
    }


    /**
     * 获取设备列表
     *
     * @param headerRefresh
     */
    private void getRalfaelDeviceList(final boolean headerRefresh)
    {
        // Skips the request entirely while the host activity is finishing.
        if (getActivity().isFinishing())
        {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity()))
        { // 网络不可用
            ToastUtil.show(getActivity(), getResources().getString(R.string.local_network_exception));
            // Ends the refresh animation here because no request will be made to end it.
            mListView.onRefreshComplete();

            // 显示失败视图
            showFailView();
            return;
        }

        if (headerRefresh)
        { // 刷新列表显示
            showDeviceListView();
        }
        // Removed before every fetch, whether it is a reload or a next-page request.
        mListView.getRefreshableView().removeFooterView(mNoMoreView);

        // 获取设备列表数据
        if (ralfaelDeviceList == null)
        {
            ralfaelDeviceList = new ArrayList<RalfaelDevice>();
        } else
        {
            ralfaelDeviceList.clear();
        }

        // The page index is 0 for a header refresh. Otherwise it is the row count divided by the
        // page size of 10, rounded up: 20 rows gives 2, and 23 rows gives 2 + 1 = 3.
        int pageNumber = 0;
        if (!headerRefresh)
        {
            pageNumber = mAdapter.getCount() / 10;
            if (mAdapter.getCount() % 10 > 0)
            {
                pageNumber += 1;
            }
        }

        // Sends the application token, the page index and a page size of 10. Success goes to
        // handleJsonResult and failure goes to onError.
        new GetDeviceListReq(RalfaelApplication.getRalfaelToken(), pageNumber, 10).request(new HttpUtil.HttpCallBack(getActivity()) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                RalfaelDevice ralfaelDevice;
                ralfaelDeviceList = new ArrayList<RalfaelDevice>();
                // Expects a content object holding onlineDeviceNum and a deviceInfoDatas array.
                // Each device carries a deviceCameraDatas array that is parsed into its camera
                // list, and a missing key throws JSONException out of this method.
                jsonObject = jsonObject.getJSONObject("content");
                onlineDeviceNum = jsonObject.getInt("onlineDeviceNum");
                JSONArray deviceInfoDatas = jsonObject.getJSONArray("deviceInfoDatas");
                for (int i = 0; i < deviceInfoDatas.length(); i++)
                {
                    jsonObject = deviceInfoDatas.getJSONObject(i);
                    ralfaelDevice = new RalfaelDevice(jsonObject);
                    JSONArray deviceCameraDatas = jsonObject.getJSONArray("deviceCameraDatas");
                    List<RalfaelCamera> ralfaelCameras = new ArrayList<RalfaelCamera>();
                    for (int j = 0; j < deviceCameraDatas.length(); j++)
                    {
                        jsonObject = deviceCameraDatas.getJSONObject(j);
                        ralfaelCameras.add(new RalfaelCamera(jsonObject));
                    }
                    ralfaelDevice.setRalfaelCameras(ralfaelCameras);
                    ralfaelDeviceList.add(ralfaelDevice);
                }
                // Stops the refresh animation before the finishing check, so it ends even when the
                // result is then discarded.
                mListView.onRefreshComplete();

                if (getActivity().isFinishing())
                {
                    return;
                }
                if (headerRefresh)
                {
                    // Every header layout shows this refresh's time, prefixed with ":".
                    CharSequence currentDate = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                    List<LoadingLayout> loadLingList = mListView.getLoadingLayoutProxy(true, false).getLayouts();
                    for (LoadingLayout loadingLayout : loadLingList)
                    {
                        ((PullToRefreshHeader) loadingLayout).setLastRefreshTime(":" + currentDate);
                    }
                    // The adapter is cleared only after a successful header response, so the new
                    // page replaces the old rows instead of being appended to them.
                    mAdapter.clearItem();
                }

                // 更新列表显示
                updateListView(ralfaelDeviceList);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // On failure the refresh animation is stopped and the fail view replaces the list.
                mListView.onRefreshComplete();

                // 显示失败视图
                showFailView();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on in initData.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 刷新按钮点击
     */
    private void refreshButtonClicked()
    {
        // 刷新设备列表
        mListView.setVisibility(View.VISIBLE);
        // Shows the list and hides the other views, and restores mode BOTH before setRefreshing,
        // so the refresh runs on the visible list through the listener set in initView.
        mNoDeviceLayout.setVisibility(View.GONE);
        mGetDeviceFailTipLayout.setVisibility(View.GONE);
        mListView.setMode(IPullToRefresh.Mode.BOTH);
        mListView.setRefreshing();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Both ids share one path: require login, check the permissions, then open the
            // scanner.
            case R.id.add_info_layout: // 添加设备
            case R.id.add_device_iv: // 扫码添加设备
                if (!LoginUtil.isLogin())
                { // 未登录
                    ToastUtil.showShortToast("请先登录");
                    LoginUtil.goToLogin(getContext());
                    return;
                }
                String[] permissions = null;
                // On API 26 (O) and higher, fine and coarse location are requested along with the
                // camera; below that, only the camera is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
                }else {
                    permissions = new String[]{Manifest.permission.CAMERA };
                }
                PermissionsUtils.IPermissionsResult iPermissionsResult = new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        // 打开扫描界面
                        startActivity(new Intent(getActivity(), CaptureActivity.class));
                    }

                    @Override
                    public void forbitPermissons() {
                        ToastUtil.showShortToast("权限不通过,请设置！");
                    }
                };
                // The outcome arrives through the callback: if granted, CaptureActivity opens; if
                // refused, a toast is shown.
                PermissionsUtils.getInstance().checkPermissions(getActivity(), permissions, iPermissionsResult);


                break;
            case R.id.refresh_btn: // 刷新设备列表
                // When logged out this goes straight to the login page, without the toast used by
                // the add buttons.
                if (!LoginUtil.isLogin())
                { // 未登录，跳转到登录页面
                    LoginUtil.goToLogin(getContext());
                    return;
                }
                refreshButtonClicked();
                break;
        }
    }

    //权限说明弹框
    private void buildPermissionAlertDialog() {
        // Builds a dialog that cannot be cancelled by touching outside or pressing back. Only the
        // check button closes it, after starting PermissionNoticeActivity.
        View view = View.inflate(getActivity(), R.layout.dialog_permission_notice, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Button btn_check = view.findViewById(R.id.check_btn);
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), PermissionNoticeActivity.class);
                startActivity(it);
                dialog.dismiss();
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            RalfaelDevice ralfaelDevice;
            switch (intent.getAction())
            {
                case "com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION": // 设置成功
                    ralfaelDevice = intent.getParcelableExtra("RalfaelDevice");
                    updateItem(ralfaelDevice);
                    break;
                case "com.renvonex.action.DEVICE_DELETE_SUCCESS_ACTION": // 删除成功
                    deleteItem();
                    break;
                // Device addition and alert clearing go through refreshButtonClicked, whereas a
                // new alert below calls getRalfaelDeviceList(true) directly, reloading page 0
                // without first resetting the views.
                case "com.renvonex.action.DEVICE_ADD_SUCCESS_ACTION": // 添（绑定）成功
                    refreshButtonClicked();
                    break;
                case "com.renvonex.action.DETECT_ALERT_ACTION": // 报警
                    getRalfaelDeviceList(true);
                    break;
                case "com.renvonex.action.CLEAR_ALERT_ACTION": // 清除报警
                    refreshButtonClicked();
                    break;
                case "com.renvonex.action.VIDEOLEVEL_UPDATE_ACTION": // 画质变更
                    ralfaelDevice = intent.getParcelableExtra("RalfaelDevice");
                    // CameraNo defaults to 1 when the extra is absent. The change applies only to
                    // the selected row, and the selection is then consumed.
                    Integer cameraNo = intent.getIntExtra("CameraNo", 1);
                    if (deviceIndex >= 0 && ralfaelDevice != null)
                    {
                        mAdapter.setItemCamera(ralfaelDevice, deviceIndex, cameraNo);
                        mAdapter.notifyDataSetChanged();
                    }
                    deviceIndex = -1;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示是否已经打开权限
     *
     * @param deviceList
     */
    private void showPermission(List<RalfaelDevice> deviceList) {

        // When notifications are enabled, the stored prompt time and count are reset, so prompting
        // restarts from the first interval if they are later turned off.
        if (NotificationUtil.isNotificationEnabled(getActivity())) {
            SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_TIME", "");
            SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_NUM", 0);
        } else {
            // An empty page never triggers the prompt.
            if (deviceList.size() == 0) {
                return;
            }
            // Only prompts when at least one device in the page has fall or rest detection turned
            // on.
            if (checkIsOpen(deviceList)) {
                //上一次提示时间
                String string = SPUtil.getString(getActivity(), "NOTIFICATION_PERMISSION_TIME");
                // A stored time that StringUtils treats as empty is read as 0, so the interval
                // check below passes.
                long lastTime = Long.parseLong(StringUtils.isEmpty(string) ? "0" : string);

                //本次提示次数
                int showNum = SPUtil.getInt(getActivity(), "NOTIFICATION_PERMISSION_NUM");

                // The count is clamped to the last index of listNum, so once the table is used up
                // every later prompt waits the last interval. For example, with three entries,
                // showNum 5 becomes 2.
                if (showNum > NotificationUtil.listNum.length - 1) {
                    //后期都用固定时间读取
                    showNum = NotificationUtil.listNum.length - 1;
                }
                long now = System.currentTimeMillis();

                // Each listNum entry is a number of days, converted to milliseconds (1 day =
                // 86,400,000 ms). The prompt is skipped until that much time has passed since the
                // last one.
                if (now - lastTime < NotificationUtil.listNum[showNum] * 24 * 60 * 60 * 1000) {
                    return;
                }

                //保存时间
                SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_TIME", String.valueOf(now));
                //保存次数
                SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_NUM", showNum + 1);


                //弹框提示
                View view = View.inflate(getActivity(), R.layout.dialog_permission_notice_new, null);
                // Cannot be cancelled by outside touch or back. It closes through the check
                // button, which also opens notification settings, or through the close icon.
                final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                TextView btn_check = view.findViewById(R.id.check_btn);
                ImageView ivClose = view.findViewById(R.id.ivClose);
                btn_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //打开设置
                        NotificationUtil.gotoSet(getActivity());
                        dialog.dismiss();
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Returns true at the first device whose fall or rest detection value is non-zero; an empty
     * list returns false.
     */
    public boolean checkIsOpen(List<RalfaelDevice> deviceList) {

        for (RalfaelDevice ralfaelDevice : deviceList) {
            if (ralfaelDevice.getFallDetect() != 0 || ralfaelDevice.getRestDetect() != 0) {
                return true;
            }
        }
        return false;
    }

}
