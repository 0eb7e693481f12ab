/*
 * Drives the home screen: a paged list of the user's devices, a weather header and a
 * virtual-device mode for users with no devices. onCreateView binds views, registers for
 * broadcasts, then either requests the first device page or shows the virtual layout, and loads
 * weather from the location saved on the server. Each device response is rebuilt into
 * ralfaelDeviceList and pushed to the adapter by updateListView, while isVirtual stops swipe
 * refresh from reloading over the virtual row. The city picker reads a bundled asset on a worker
 * thread and hands back to the main thread through the handler; a confirmed pick reloads weather
 * and saves the location. Adding a device goes through a tap debounce, a login check, runtime
 * permissions and a QR scan, and the scanned text then opens the bind-status screen.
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
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.prilatec.plugin.bean.Code;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.HistoryActivity;
import com.renvonex.ralfael.activity.LocationActivity;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MoreButtonActivity;
import com.renvonex.ralfael.activity.device.add.NewQueryBindStatusActivity;
import com.renvonex.ralfael.adapter.HomeListAdapter;
import com.renvonex.ralfael.api.device.GetDeviceListReq;
import com.renvonex.ralfael.api.function.QueryFocusDeviceReq;
import com.renvonex.ralfael.api.user.ChangeWeatherLocationReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.model.RalfaelCamera;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.NotificationUtil;
import com.renvonex.ralfael.util.PermissionsUtils;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ScreenUtils;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.PullToRefreshFooter;
import com.renvonex.ralfael.widget.PullToRefreshHeader;
import com.renvonex.ralfael.widget.pulltorefresh.IPullToRefresh;
import com.renvonex.ralfael.widget.pulltorefresh.LoadingLayout;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshBase;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import interfaces.heweather.com.interfacesmodule.bean.air.now.AirNow;
import interfaces.heweather.com.interfacesmodule.bean.basic.Basic;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.Now;
import interfaces.heweather.com.interfacesmodule.bean.weather.now.NowBase;
import interfaces.heweather.com.interfacesmodule.view.HeConfig;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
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
 * 主页设备列表
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

    protected static final String TAG = "NewHomeFragment";
    //设备列表
    private PullToRefreshListView mListView;
    /**
     * Created in initData and kept for the fragment's life. Its row count is also the source of
     * the next page number when loading more.
     */
    private HomeListAdapter mAdapter = null;
    private SwipeRefreshLayout swipeRefreshLayout;  //下拉刷新(虚拟设备中使用禁止)
    private LinearLayout llVirtual;   //虚拟设备状态布局
    private LinearLayout llVirtualAdd;  //虚拟设备中添加设备布局
    private LinearLayout llToVirtual;  //跳转虚拟设备布局
    private ImageView ivAdd;    //头部添加按钮
    private TextView tvMachineNum;  //机器人数量
    private NestedScrollView scrollView;
    private RelativeLayout rlNoData;  // 没有数据时显示的样式
    private TextView tvTemp;  //头部天气温度
    private TextView tvSite;  //头部城市
    private TextView tvMainTemp;  //主要天气温度
    private TextView tvMainSite;  //主要城市
    private TextView tvWeather;  //天气描述
    private TextView tvAir;  //空气质量
    private TextView tvHomeName; //title 家的名字
    private TextView tvFutureWeather; //未来天气
    private TextView tvTempUnit;  //头部温度单位  摄氏度
    private TextView tvMainTempUnit;  //天气温度单位  摄氏度
    private ImageView ivMainSelectCity;  //头部天气切换城市的箭头  > 号
    private ImageView ivSelectCity;  //天气描述切换城市的箭头  > 号
    private Dialog chooseAddressDialog;
    private JSONArray provinceAndCityData;
    private AppBarLayout mAppBarLayout;
    private View mFLayout;
    private View llMainChooseCity;  //点击天气切换城市
    private View llChooseCity;  //点击天气切换城市
    private View mNoMoreView;  //没有更多设备 footer

    /**
     * Time in milliseconds of the last add-device tap that was acted on; it starts at 0, so the
     * first tap always passes the 3-second debounce in onClick.
     */
    private long currentTime = 0;

    /**
     * Rows for the current render. It starts from the hosting activity's intent extra (which may
     * be null), is cleared before each request and is rebuilt inside the response callback before
     * it reaches the adapter.
     */
    private List<RalfaelDevice> ralfaelDeviceList;  //列表显示的数据

    /**
     * Request code passed to startActivityForResult in scanQR and matched in onActivityResult to
     * pick out scan results.
     */
    public final int REQUEST_CODE_SCAN = 120;
    /**
     * Registered in initData for exactly the actions in its filter and unregistered in onDestroy,
     * so these callbacks only run while the fragment exists.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "LOGIN_SUCCESS":  //确定登录
                    // After a login broadcast the title is refreshed first, because handName reads
                    // the login state. Only this action shows the virtual layout when the user
                    // turns out to be logged out.
                    tvHomeName.setText(handName());
                    if (LoginUtil.isLogin()) {
                        getRalfaelDeviceList(true);
                    } else {
                        showVirtualLayout(true);
                    }
                    break;
                case "CHANGE_DEVICE":  //切换机器
                case "com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION":
                case "com.renvonex.action.VIDEOLEVEL_UPDATE_ACTION":
                case "com.renvonex.action.CLEAR_ALERT_ACTION":
                    // Device and setting changes refresh the title and reload page one only when
                    // logged in; when logged out, the current layout is left alone.
                    tvHomeName.setText(handName());
                    if (LoginUtil.isLogin()) {
                        getRalfaelDeviceList(true);
                    }
                    break;
                case "CHANGE_VIRTUAL_DEVICE":  //添加了一台虚拟设备
                    RalfaelDevice vRalfaelDevices = intent.getParcelableExtra("RalfaelDevice");
                    // Replaces whatever rows were shown with the single device carried in the
                    // intent.
                    ralfaelDeviceList.clear();
                    ralfaelDeviceList.add(vRalfaelDevices);
                    updateListView(ralfaelDeviceList);
                    break;
                case "com.renvonex.action.USER_SETTING_SUCCESS_ACTION":  //昵称修改后更新标题
                    tvHomeName.setText(handName());
                    break;
                // The focused device changed, so the saved weather location is re-queried and the
                // device list reloaded from page one.
                case "FOUCE_DEVICE_CHANGE": //更换关注的天气地址
                    httpUserChooseLocation();
                    getRalfaelDeviceList(true);
            }
        }
    };

    //城市数据
    private List<String> provinceList = new ArrayList<String>();
    private List<String> cityList = new ArrayList<String>();
    /**
     * Message codes posted by readCityInfo's worker thread, so the picker dialog or the fallback
     * weather load runs on the main thread.
     */
    private final int READ_CITY_DATA_SUCCESS = 100;
    private final int READ_CITY_DATA_FAILED = 200;
    /**
     * Bound to the thread that creates the fragment, so its callbacks run on the UI thread. It is
     * cleared and set to null in onDestroy, which drops any pending login jump.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case READ_CITY_DATA_SUCCESS:
                    showChooseCityPop(provinceList);
                    break;
                case READ_CITY_DATA_FAILED:
                    initWeather(false, "", "");
                    break;
                // Posted with a 1000 ms delay by addDevice when the user is logged out, so the
                // "not logged in" toast shows before the login screen opens.
                case 1:
                    //延时去登录页面
                    LoginActivity.goActivity(getActivity());
                    break;
            }
        }
    };

    /**
     * True while the virtual layout or the virtual device is shown; the swipe-refresh listener
     * checks it so a pull does not fetch the real list.
     */
    private boolean isVirtual = false;  //是否虚拟设备  虚拟设备禁止刷新

    /**
     * The steps run in order: initView looks up the views, initData then uses them (title,
     * adapter, list, first request), and initEvent attaches click listeners to them. Weather is
     * then loaded from the server-saved location when logged in, or with empty names otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_new_home, null);
        ButterKnife.bind(view);
        initView(view, inflater);
        initData(inflater);
        initEvent();
        if (LoginUtil.isLogin()) {
            httpUserChooseLocation();  // 有登录时根据用户选择地址显示天气
        } else {
            initWeather(false, "", "");
        }
        return view;
    }

    /**
     * Each view here sends clicks to this fragment's onClick, which switches on the view id.
     */
    private void initEvent() {
        llToVirtual.setOnClickListener(this);
        llVirtualAdd.setOnClickListener(this);
        tvHomeName.setOnClickListener(this);
        mFLayout.setOnClickListener(this);
        mAppBarLayout.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        llMainChooseCity.setOnClickListener(this);
        llChooseCity.setOnClickListener(this);
    }

    /**
     * Builds a city query from the province and city names, asks the weather service for current
     * conditions and fills both the header and the main weather views. isChange is true only for a
     * pick confirmed in the city dialog; then the pick is saved to the server, but only after a
     * successful lookup.
     */
    private void initWeather(boolean isChange, final String provinceName, final String cityName) {
        //接入密钥
        HeConfig.init("YOUR_HEWEATHER_PUBLIC_ID", "YOUR_HEWEATHER_KEY");
        //设置为免费版
        HeConfig.switchToFreeServerNode();

        String mCity = "";
        // Same province and city names, as in "北京市","北京市": "市" then "州" are stripped from the
        // city, giving "北京". Two empty names also take this branch and leave mCity empty.
        if (StringUtils.equals(provinceName, cityName)) {
            String cities = StringUtils.removeEnd(cityName, "市");
            mCity = StringUtils.removeEnd(cities, "州");
        } else {
            // Distinct names: "州" then "市" are stripped from the city and "省" from the province,
            // so "广东省","广州市" becomes "广州,广东". If either name is blank, mCity stays empty.
            if (StringUtils.isNotBlank(provinceName) && StringUtils.isNotBlank(cityName)) {
                String cities = StringUtils.removeEnd(cityName, "州");
                String cit = StringUtils.removeEnd(cities, "市");
                mCity = cit + "," + StringUtils.removeEnd(provinceName, "省");
            }
        }

        // The result arrives in a callback. On error, both temperature-unit labels are hidden so
        // no unit shows next to stale or empty numbers.
        HeWeather.getWeatherNow(getActivity(), mCity, new HeWeather.OnResultWeatherNowBeanListener() {
            @Override
            public void onError(Throwable e) {
                Log.e("天气异常", String.valueOf(e.getMessage()));
                tvMainTempUnit.setVisibility(View.INVISIBLE);
                tvTempUnit.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(Now now) {
                Log.i("天气", " Weather Now onSuccess: " + new Gson().toJson(now));
                //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code，得知错误的原因
                if (Code.OK.getCode().equalsIgnoreCase(now.getStatus())) {
                    // The header and main views get the same city and temperature. The unit labels
                    // and select-city arrows are shown only after a good status.
                    Basic basic = now.getBasic();
                    tvMainSite.setText(basic.getParent_city());
                    tvSite.setText(basic.getParent_city());
                    NowBase nowBase = now.getNow();
                    tvMainTemp.setText(nowBase.getTmp());
                    tvTemp.setText(nowBase.getTmp());
                    tvWeather.setText(nowBase.getCond_txt() + "\t|\t" + "湿度" + nowBase.getHum() + "%");
                    // Air quality is looked up separately, keyed by the returned parent city and
                    // admin area joined with a comma.
                    getAir(basic.getParent_city() + "," + basic.getAdmin_area());
                    tvMainTempUnit.setVisibility(View.VISIBLE);
                    tvTempUnit.setVisibility(View.VISIBLE);
                    ivMainSelectCity.setVisibility(View.VISIBLE);
                    ivSelectCity.setVisibility(View.VISIBLE);

                    // Saving needs isChange, both names non-blank and a logged-in user. A failed
                    // weather lookup therefore never overwrites the saved location.
                    if (isChange && StringUtils.isNotBlank(provinceName) && StringUtils.isNotBlank(cityName) && LoginUtil.isLogin()) {
                        httpChangeWeatherLocation(provinceName, cityName);
                    }
                }
            }
        });
    }

    /**
     * Fetches the air quality index for the given area string and appends it to tvAir. Errors are
     * only logged, so tvAir keeps its previous text.
     */
    private void getAir(String areas) {
        HeWeather.getAirNow(getActivity(), areas, new HeWeather.OnResultAirNowBeansListener() {
            @Override
            public void onError(Throwable e) {
                Log.e("空气质量", String.valueOf(e.getMessage()));
            }

            @Override
            public void onSuccess(AirNow reBean) {
                Log.i("空气质量", " Air Now onSuccess: " + new Gson().toJson(reBean));
                // A missing body or city block leaves tvAir unchanged.
                if (reBean == null || reBean.getAir_now_city() == null)
                    return;
                tvAir.setText("\t|\t" + "空气质量: " + reBean.getAir_now_city().getAqi());  // 空气质量
            }
        });
    }

    /**
     * Registers the broadcast receiver, sets up the adapter with its row and more-button handlers,
     * configures pull-to-refresh in both directions, records a first-launch timestamp once, and
     * then triggers the first list load or the virtual layout.
     */
    private void initData(LayoutInflater inflater) {
        //注册一系列广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LOGIN_SUCCESS");
        intentFilter.addAction("CHANGE_DEVICE");
        intentFilter.addAction("CHANGE_VIRTUAL_DEVICE");
        intentFilter.addAction("com.renvonex.action.USER_SETTING_SUCCESS_ACTION");
        intentFilter.addAction("FOUCE_DEVICE_CHANGE");
        intentFilter.addAction("com.renvonex.action.DEVICE_SETTING_SUCCESS_ACTION");
        intentFilter.addAction("com.renvonex.action.VIDEOLEVEL_UPDATE_ACTION");
        intentFilter.addAction("com.renvonex.action.CLEAR_ALERT_ACTION");
        // The matching unregister is in onDestroy. The action list here must stay in step with the
        // cases in mBroadcastReceiver.onReceive.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        //获取列表数据
        ralfaelDeviceList = getActivity().getIntent().getParcelableArrayListExtra("RalfaelDevice");

        //头部title
        tvHomeName.setText(handName());

        // Row taps open HistoryActivity with the whole device plus its uid, serial, name and alert
        // type as separate extras. The more button opens MoreButtonActivity with only the device.
        mAdapter = new HomeListAdapter(getActivity(), inflater);
        mAdapter.setOnClickListener(new HomeListAdapter.OnClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                RalfaelDevice ralfaelDevice = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), HistoryActivity.class);
                intent.putExtra("RalfaelDevice", ralfaelDevice)
                        .putExtra("DeviceUid", ralfaelDevice.getDeviceUid())
                        .putExtra("DeviceSerial", ralfaelDevice.getDeviceSerial())
                        .putExtra("DeviceName", ralfaelDevice.getDeviceName())
                        .putExtra("AlertType", ralfaelDevice.getAlertType());
                startActivity(intent);
            }

            @Override
            public void onMoreBtnClick(BaseAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MoreButtonActivity.class);
                intent.putExtra("RalfaelDevice", mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        //PullToRefreshListView设置
        mListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                // The header uses PullToRefreshHeader, which the pull-down branch of the device
                // request casts to when it stamps the refresh time. The footer uses the MORE
                // style.
                if (headerOrFooter) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
                }
            }
        });
        // BOTH enables pull-down and pull-up; isPullDown in the listener chooses between reloading
        // page one and loading the next page.
        mListView.setMode(IPullToRefresh.Mode.BOTH);

        mListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isPullDown) {
                getRalfaelDeviceList(isPullDown);
            }
        });

        //给ListView设置Adapter
        mListView.setAdapter(mAdapter);

        //首次记录 stare_app_tag 时间
        SPUtil spUtils = new SPUtil(getActivity(), "token");
        // The "stare_app_tag" time is written only when no value is stored yet, so later launches
        // keep the first timestamp.
        Object stareAppTag = spUtils.getInfo("stare_app_tag");
        if (stareAppTag == null) {
            Map<String, Object> stareAppTagMap = new HashMap<>();
            stareAppTagMap.put("stare_app_tag", System.currentTimeMillis());
            new SPUtil(getActivity(), "token").save(stareAppTagMap);
        }

        if (LoginUtil.isLogin()) {
            getRalfaelDeviceList(true);
        } else {
            showVirtualLayout(true);
        }
    }

    //处理头部title
    private String handName() {
        // The title is the nickname plus "的家". Names longer than 5 characters are cut to 5 and
        // given an ellipsis, so "abcdefg" becomes "abcde...的家"; a blank nickname gives an empty
        // title, and a logged-out user sees "未登录".
        String nickName = "";
        if (LoginUtil.isLogin()) {
            nickName = CurrentUser.getInstance().getNickname();
            if (StringUtils.isNotBlank(nickName) && nickName.length() > 5) {
                nickName = StringUtils.substring(nickName, 0, 5) + "...的家";
            } else if (StringUtils.isNotBlank(nickName) && nickName.length() <= 5) {
                nickName = nickName + "的家";
            } else {
                nickName = "";
            }
        } else {
            nickName = "未登录";
        }

        return nickName;
    }

    /**
     * Looks up every view the other methods use, so it must run before initData and initEvent. The
     * no-more footer is inflated separately because it is not part of the fragment layout.
     */
    protected void initView(View view, LayoutInflater inflater) {
        llVirtual = view.findViewById(R.id.llVirtual);
        llVirtualAdd = view.findViewById(R.id.llVirtualAdd);
        llToVirtual = view.findViewById(R.id.llToVirtual);
        scrollView = view.findViewById(R.id.scrollView);
        llMainChooseCity = view.findViewById(R.id.llMainChooseCity);
        llChooseCity = view.findViewById(R.id.llChooseCity);
        ivMainSelectCity = view.findViewById(R.id.ivMainSelectCity);
        ivSelectCity = view.findViewById(R.id.ivSelectCity);
        rlNoData = view.findViewById(R.id.nodata_layout);
        tvMainTemp = view.findViewById(R.id.tvMainTemp);
        tvTemp = view.findViewById(R.id.tvTemp);
        tvMainSite = view.findViewById(R.id.tvMainSite);
        tvSite = view.findViewById(R.id.tvSite);
        tvWeather = view.findViewById(R.id.tvWeather);
        tvAir = view.findViewById(R.id.tvAir);
        tvFutureWeather = view.findViewById(R.id.tvFutureWeather);
        tvHomeName = view.findViewById(R.id.tvHomeName);
        tvMachineNum = view.findViewById(R.id.tvMachineNum);
        ivAdd = view.findViewById(R.id.ivAdd);
        mListView =  view.findViewById(R.id.device_listview);
        mNoMoreView = inflater.inflate(R.layout.refresh_no_device_more_footer, null);
        tvTempUnit = view.findViewById(R.id.tvTempUnit);
        tvMainTempUnit = view.findViewById(R.id.tvMainTempUnit);

        mAppBarLayout = view.findViewById(R.id.appbar);
        mFLayout = view.findViewById(R.id.fl_layout);

        // As the app bar collapses, fl_layout fades in. An offset of -150 with a total scroll
        // range of 300 gives alpha 0.5, and a full collapse gives 1.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float scrollRangeAbs = Math.abs(verticalOffset);
                float appBarLayoutScrollRange = appBarLayout.getTotalScrollRange();
                float fraction = scrollRangeAbs / appBarLayoutScrollRange;//得到0-1的变化过程
                mFLayout.setAlpha(fraction);//由透明到不透明

            }
        });
        //下拉刷新数据
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // A pull reloads page one only when logged in and not in virtual mode; otherwise the
        // spinner is stopped at once so it does not stay visible with no request behind it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LoginUtil.isLogin() && !isVirtual) {
                    getRalfaelDeviceList(true);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * On API levels 26 and 27 only, the scroll view is scrolled to the top when the fragment
     * becomes visible again. The scroll is posted to the handler so it runs after the current
     * message.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (Build.VERSION.SDK_INT == 27 || Build.VERSION.SDK_INT == 26) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        }
    }

    /**
     * Unregisters the receiver registered in initData and removes pending handler messages,
     * including the delayed login jump, before dropping the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(mBroadcastReceiver);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Several ids share one branch. Add-device entries go through the debounce, weather taps
        // go to LocationActivity only when logged in, and city taps open the picker.
        switch (view.getId()) {
            //头部添加
            case R.id.ivAdd:
            case R.id.llVirtualAdd:
            case R.id.add_info_layout:   //没数据时候点击添加
            case R.id.add_device_iv:  //加号
                // Add taps are ignored until more than 3000 ms have passed since the last accepted
                // one: taps at 0 ms, 2000 ms and 3500 ms act on the first and third only. The
                // timestamp is updated only when addDevice runs.
                final long current_time = System.currentTimeMillis();
                if (current_time - currentTime > 3*1000) {
                    addDevice();
                    currentTime = current_time;
                }
                break;
            //点击天气
            case R.id.appbar:
            case R.id.fl_layout:
                if (LoginUtil.isLogin())
                    startActivity(new Intent(getActivity(), LocationActivity.class));
                break;
            //切换城市
            case R.id.llMainChooseCity:
            case R.id.llChooseCity:
                // The province list is read from the asset once. Later taps reuse it, and the
                // first tap reads it on a worker thread and opens the dialog when the handler gets
                // the success message.
                if (provinceList != null && provinceList.size() != 0) {
                    showChooseCityPop(provinceList);
                } else {
                    readCityInfo();
                }
                break;
            case R.id.llToVirtual:
                //切换至虚拟设备
                Activity activity = getActivity();
                // Only a MainActivity host gets the virtual device, with its tabs hidden and the
                // exit-virtual control shown; any other host makes this tap do nothing.
                if (activity == null || activity.isFinishing())
                    return;
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).isShowTab(false);
                    ((MainActivity) activity).isShowExitVirtual(true);
                    addVirtualDevice();
                }
                break;
             //未登录时去登录
            case R.id.tvHomeName:
                // The title opens login only when logged out; when logged in, it shows the
                // household name and a tap does nothing.
                if (!LoginUtil.isLogin()) {
                    LoginActivity.goActivity(getActivity());
                }
                break;
        }
    }

    //弹出选择城市
    private void showChooseCityPop(final List<String> provinceList) {
        // The dialog is built on first use and then reused. Later calls only show it again, so the
        // wheels keep the adapters and positions from before, and the provinceList argument is
        // read only on the first build.
        if (chooseAddressDialog == null) {
            chooseAddressDialog = new Dialog(getActivity(), R.style.Dialog);
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_city, null);

            TextView tvCancel = contentView.findViewById(R.id.tvCancel);
            TextView tvOk = contentView.findViewById(R.id.tvOk);
            final WheelView provinceWv = contentView.findViewById(R.id.provinceWv);
            final WheelView cityWv = contentView.findViewById(R.id.cityWv);

            //dialog默认打开滚轮停靠到初始位置
            provinceWv.setCurrentItem(0);
            provinceWv.setCyclic(false);
            provinceWv.setGravity(Gravity.CENTER);
            provinceWv.setTextSize(20);
            provinceWv.setTextColorCenter(getResources().getColor(R.color.ralfael_black_text));//设置选中的条目的文本的颜色
            provinceWv.setTextColorOut(Color.parseColor("#909090"));
            provinceWv.setFocusable(true);
            // The province wheel starts at index 0 and the city wheel is filled with the cities of
            // province 0 to match.
            provinceWv.setAdapter(new ArrayWheelAdapter(provinceList));

            cityWv.setCurrentItem(0);
            cityWv.setCyclic(false);
            cityWv.setGravity(Gravity.CENTER);
            cityWv.setTextSize(20);
            cityWv.setTextColorCenter(getResources().getColor(R.color.ralfael_black_text));//设置选中的条目的文本的颜色
            cityWv.setTextColorOut(Color.parseColor("#909090"));
            cityWv.setFocusable(true);
            cityWv.setAdapter(new ArrayWheelAdapter(getCity(0)));

            // Each province change refills the shared cityList through getCity, gives the city
            // wheel a new adapter and resets it to the first city, so the city index always points
            // into the current province's cities.
            provinceWv.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(getCity(index));
                    cityWv.setAdapter(arrayWheelAdapter);
                    cityWv.setCurrentItem(0);
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseAddressDialog.dismiss();
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city name is read from the shared cityList field, which getCity last
                    // filled for the selected province. The picked names are then passed to
                    // initWeather with isChange true, so a successful lookup is saved.
                    int provinceIndex = provinceWv.getCurrentItem();
                    String provinceName = provinceList.get(provinceIndex);

                    int cityIndex = cityWv.getCurrentItem();
                    String cityName = cityList.get(cityIndex);

                    chooseAddressDialog.dismiss();
                    //处理数据开始准备切换位置
                    initWeather(true, provinceName, cityName);
                }
            });

            //设置Dialog样式提醒
            chooseAddressDialog.setContentView(contentView);
            // The picker can be closed by back or by an outside touch without changing the
            // location.
            chooseAddressDialog.setCancelable(true);  //点击外部和后退键消失
            chooseAddressDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = chooseAddressDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.dialog_content);
            // The dialog sits at the bottom at full width, raised 20 pixels by lp.y.
            dialogWindow.setGravity(Gravity.BOTTOM);  //对齐方式
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.y = 20;
            dialogWindow.setAttributes(lp);
            //显示弹出的Dialog
            chooseAddressDialog.show();
        } else {
            chooseAddressDialog.show();
        }
    }


    //点击开始添加设备
    private void addDevice() {
        // A logged-out user gets a toast, and the handler opens login one second later with
        // message 1.
        if (!LoginUtil.isLogin()) {
            ToastUtil.showShortToast("您还未登录");
            handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        // From API 26 the scan also asks for fine and coarse location along with the camera; below
        // that, only the camera is requested.
        String[] requestPermissions = null;
        if (Build.VERSION.SDK_INT >= 26) {
            requestPermissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        } else {
            requestPermissions = new String[]{
                    Manifest.permission.CAMERA,
            };
        }
        //检测权限
        PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                //通过权限
                scanQR();
            }

            @Override
            public void forbitPermissons() {
                ToastUtil.showShortToast("权限不通过,请设置！");
            }
        };
        // The scanner starts only from passPermissons; a refusal shows a toast and stops the flow.
        PermissionsUtils.getInstance().checkPermissions(getActivity(), requestPermissions, permissionsResult);
    }

    /**
     * Opens the scanner in non-full-screen mode; the result comes back through onActivityResult
     * with REQUEST_CODE_SCAN.
     */
    private void scanQR() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        ZxingConfig zxingConfig = new ZxingConfig();
        zxingConfig.setFullScreenScan(false);
        intent.putExtra("zxingConfig", zxingConfig);
        intent.putExtra("isFirstVersion", true);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request code with a non-blank "codedContent" string is passed
        // to scanResult. Every call still reaches the superclass.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String content = data.getStringExtra("codedContent");
                    if (StringUtils.isNotBlank(content))
                        scanResult(content);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void scanResult(String result) {
        // Splits on any CR or LF character and drops empty pieces, so "SN\r\nNAME\r\nMAC" gives
        // three parts: serial, Bluetooth name and Bluetooth MAC in that order.
        String[] equip = StringUtils.split(result, "\r\n");
        String sn = "";
        String bleName = "";
        String bleMac = "";
        // With fewer than three parts, a toast is shown and the add flow restarts, which asks
        // again for permissions and opens a new scan.
        if (equip.length < 3) {
            ToastUtil.show(getActivity(), "请扫码若菲尔一代设备");
            addDevice();
            return;
        }
        // Past the length check there are at least three parts, so each of these branches assigns.
        if (equip.length > 0) {
            sn = equip[0];
        }
        if (equip.length > 1) {
            bleName = equip[1];
        }
        if (equip.length > 2) {
            bleMac = equip[2];
        }
        // The serial must be non-blank and at least 8 characters: "12345678" opens the bind-status
        // screen and "1234567" shows the serial error.
        if (!StringUtils.isBlank(sn) && sn.length() >= 8) {
            NewQueryBindStatusActivity.goActivity(getActivity(), sn, bleName, bleMac);
        } else {
            ToastUtil.show(getActivity(), "序列号有误");
        }
    }

    /**
     * 通知栏权限
     **/
    private void showPermission(final List<RalfaelDevice> list) {
        // With notifications on, the stored prompt time and count are reset, so the reminder
        // interval starts over if they are turned off later.
        boolean openFlag = NotificationUtil.isNotificationEnabled(getActivity());
        if (openFlag) {
            SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_TIME", "");
            SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_NUM", 0);
        } else {
            // No prompt is shown for an empty list or when no device has fall or rest detection
            // on.
            if (list.size() == 0 || !checkIsOpen(list)) return;

            //通知权限关闭时按间隔弹出提醒
            String closeTime = SPUtil.getString(getActivity(), "NOTIFICATION_PERMISSION_TIME");
            // A missing timestamp is treated as 0, so the first check always passes the interval
            // test.
            if (StringUtils.isEmpty(closeTime)) {
                closeTime = "0";
            }
            // The prompt count picks the wait in days from NotificationUtil.listNum and is capped
            // at its last index, so once the list is used up the last interval repeats.
            int closeNum = SPUtil.getInt(getActivity(), "NOTIFICATION_PERMISSION_NUM");
            if (closeNum > NotificationUtil.listNum.length - 1) {
                closeNum = NotificationUtil.listNum.length - 1;
            }
            // The wait is in days converted to milliseconds: an entry of 3 means 3 * 24 * 60 * 60
            // * 1000 = 259,200,000 ms must have passed since the last prompt.
            final long currentTime = System.currentTimeMillis();
            if ((currentTime - Long.parseLong(closeTime)) < NotificationUtil.listNum[closeNum] * 24 * 60 * 60 * 1000) {
                return;
            }
            // The time and the raised count are stored before the dialog shows, so the next check
            // waits for the following interval whether or not the user acts.
            SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_TIME", String.valueOf(currentTime));
            SPUtil.put(getActivity(), "NOTIFICATION_PERMISSION_NUM", closeNum + 1);

            final View rootView = View.inflate(getActivity(), R.layout.dialog_permission_notice_new, null);
            final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
            dialog.setContentView(rootView);
            // The dialog can be closed only by its two buttons: the settings button, which opens
            // notification settings first, or the close icon.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            //立即设置
            TextView mCheckBtn = rootView.findViewById(R.id.check_btn);
            ImageView mImg = rootView.findViewById(R.id.ivClose);
            mCheckBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //去设置
                    NotificationUtil.gotoSet(getActivity());
                    dialog.dismiss();
                }
            });
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 判断是否开启了摔倒或者静卧提醒
     * @param list
     * @return
     */
    public boolean checkIsOpen(List<RalfaelDevice> list) {
        // Returns true as soon as any device has fall or rest detection set to a non-zero value;
        // an empty list gives false.
        for (RalfaelDevice tmp : list) {
            if(tmp.getFallDetect() !=0 || tmp.getRestDetect() !=0)
                return true;
        }
        return false;
    }

    /**
     * 获取用户下设备列表
     */
    private void getRalfaelDeviceList(final boolean isPullDown) {
        // The fragment may be detached when a broadcast or refresh arrives, so the request is
        // skipped then.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // With no network, both refresh widgets are stopped so neither keeps spinning.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShortToast("暂无网络");
            mListView.onRefreshComplete();
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        mListView.getRefreshableView().removeFooterView(mNoMoreView);

        // The list is created if the intent gave none, and cleared otherwise; the response
        // callback then replaces it.
        if (ralfaelDeviceList == null) {
            ralfaelDeviceList = new ArrayList<>();
        } else {
            ralfaelDeviceList.clear();
        }

        // Pull-down asks for page 0. Loading more asks for the number of ten-row pages already
        // shown, rounded up: 20 rows gives page 2 and 23 rows gives 2 + 1 = 3.
        int pager = 0;
        if (!isPullDown) {
            pager = mAdapter.getCount() / 10 + (mAdapter.getCount() % 10 > 0 ? 1 : 0);
        }
        // The page size is fixed at 10, matching the paging arithmetic above and the footer
        // threshold in updateListView.
        GetDeviceListReq getDeviceListReq = new GetDeviceListReq(RalfaelApplication.getRalfaelToken(), pager, 10);
        getDeviceListReq.request(new HttpUtil.HttpCallBack(getActivity()) {
            @Override
            public void handleJsonResult(JSONObject jsonObj) throws JSONException {
                // The response comes later, so the activity is checked again before any view is
                // touched.
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                //停止转圈
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // HomeListAdapter.addAll replaces its rows, so a next page starts from the rows shown.
                ralfaelDeviceList = isPullDown ? new ArrayList<RalfaelDevice>() : new ArrayList<>(mAdapter.getDeviceInfoList());
                // Each entry in deviceInfoDatas becomes a device with its cameras parsed from its
                // own deviceCameraDatas array. The loops use getJSONObject and getJSONArray, so a
                // missing key throws JSONException out of the callback.
                JSONObject content = jsonObj.getJSONObject("content");
                JSONArray jsonArray = content.getJSONArray("deviceInfoDatas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    RalfaelDevice ralfaelDevice = new RalfaelDevice(data);
                    JSONArray cameraArray = data.getJSONArray("deviceCameraDatas");
                    List<RalfaelCamera> ralfaelCameras = new ArrayList<>();
                    for (int j = 0; j < cameraArray.length(); j++) {
                        RalfaelCamera ralfaelCamera = new RalfaelCamera(cameraArray.getJSONObject(j));
                        ralfaelCameras.add(ralfaelCamera);
                    }
                    ralfaelDevice.setRalfaelCameras(ralfaelCameras);
                    ralfaelDeviceList.add(ralfaelDevice);
                }

                //设备总数，为0时显示虚拟设备布局
                int total = content.optInt("total");
                // optInt gives 0 when "total" is missing, which leads to the virtual layout below.
                tvMachineNum.setText(total + "台机器人");

                // The pull-to-refresh spinner is stopped before the rows are updated.
                mListView.onRefreshComplete();
                // On pull-down, the current time is written into every header layout, and the
                // adapter is emptied before the new first page is added.
                if (isPullDown) {
                    CharSequence text = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                    for (LoadingLayout layout : mListView.getLoadingLayoutProxy(true, false).getLayouts()) {
                        ((PullToRefreshHeader)layout).setLastRefreshTime(":" + text);
                    }
                    mAdapter.clearItem();
                }

                // The list height is set from the rebuilt list before it becomes visible, because
                // the list sits inside a scrolling parent.
                setSize();

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing())
                    return;
                // A successful load shows the host's tabs again, which entering virtual mode had
                // hidden.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).isShowTab(true);
                }
                // A zero total switches to the virtual layout. Otherwise the list, add button and
                // count are shown and isVirtual is cleared, so swipe refresh works again.
                if (total == 0) {
                    showVirtualLayout(true);
                } else {
                    isVirtual = false;
                    llVirtual.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.VISIBLE);
                    tvMachineNum.setVisibility(View.VISIBLE);
                    updateListView(ralfaelDeviceList);
                    showVirtualLayout(false);
                }
            }

            // On failure, both refresh spinners are stopped and the rows already shown stay as
            // they are.
            @Override
            public void onError(String msg) {
                super.onError(msg);
                mListView.onRefreshComplete();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Gives the list a fixed height of 142 dp per row, converted to pixels: 3 devices give 426 dp.
     * An empty list returns early and keeps the previous height.
     */
    private void setSize() {
        int size = ralfaelDeviceList.size();
        if (size == 0) return;
        int heightNum = size * 142;
        int numSize = ScreenUtils.dip2px(getActivity(), heightNum);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        params.height = numSize;
        mListView.setLayoutParams(params);
    }

    /**
     * Passes the rows to the adapter and redraws. Pull-up loading stays on only while the list
     * holds at least 10 rows, which the load-more path reaches because its list starts from the
     * rows already shown.
     */
    private void updateListView(List<RalfaelDevice> record) {
        mAdapter.addAll(record);
        mAdapter.notifyDataSetChanged();

        if (record.size() < 10) {
            mListView.setFooterRefreshEnabled(false);
        } else {
            mListView.setFooterRefreshEnabled(true);
        }
        //通知栏权限
        showPermission(record);
    }

    /**
     * Splits the rows into three lists: alert 1 first, then online (status 1), then everything
     * else, with the original order kept within each list. It passes them to the adapter in that
     * order.
     */
    private void addDeviceList(List<RalfaelDevice> record) {
        List<RalfaelDevice> RalfaelDevicesAlert = new ArrayList<>();
        List<RalfaelDevice> RalfaelDevicesOnline = new ArrayList<>();
        List<RalfaelDevice> other = new ArrayList<>();
        for (RalfaelDevice ralfaelDevice : record) {
            if (ralfaelDevice.getAlert() == 1) {
                RalfaelDevicesAlert.add(ralfaelDevice);
            } else {
                if (ralfaelDevice.getStatus() == 1) {
                    RalfaelDevicesOnline.add(ralfaelDevice);
                } else {
                    other.add(ralfaelDevice);
                }
            }
        }
        mAdapter.addAll(RalfaelDevicesAlert);
        mAdapter.addAll(RalfaelDevicesOnline);
        mAdapter.addAll(other);
    }

    //获取省市县数据
    private void readCityInfo() {
        // The asset is read off the main thread. The handler brings the result back for the dialog
        // or the fallback weather load.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole file is joined line by line with no separators and parsed as one
                    // JSON array. Each entry has a "name" and a "city" array of objects with their
                    // own "name".
                    InputStream inputStream = getResources().getAssets().open("City.txt");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer buffer = new StringBuffer();
                    String line = bufferedReader.readLine();
                    while (line != null) {
                        buffer.append(line);
                        line = bufferedReader.readLine();
                    }
                    provinceAndCityData = new JSONArray(buffer.toString());
                    for (int i = 0; i < provinceAndCityData.length(); i++) {
                        JSONObject data = provinceAndCityData.getJSONObject(i);
                        String name = data.getString("name");
                        // Province names are added in file order, so a wheel index matches the
                        // same index in provinceAndCityData, which getCity relies on.
                        provinceList.add(name);
                    }
                    handler.sendEmptyMessage(READ_CITY_DATA_SUCCESS);
                } catch (Exception e) {
                    // Any read or parse error falls back to loading weather with empty names
                    // instead of opening the picker.
                    handler.sendEmptyMessage(READ_CITY_DATA_FAILED);
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Refills the shared cityList with the names of the cities of the province at index and
     * returns that same list, which the picker's OK button reads.
     */
    private List<String> getCity(int index) {
        try {
            JSONObject data = provinceAndCityData.getJSONObject(index);
            JSONArray city = data.getJSONArray("city");
            // If the lookup fails before this point, the previous cities remain in the list. A
            // failure partway through the loop leaves only the names added so far.
            if (cityList != null) {
                cityList.clear();
            }
            for (int j = 0; j < city.length(); j++) {
                JSONObject data2 = city.getJSONObject(j);
                String name2 = data2.getString("name");
                cityList.add(name2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityList;
    }

    /**
     * 用户更换天气地址
     **/
    private void httpChangeWeatherLocation(String provinceName, String cityName) {
        // Saves the picked province and city for the current token. The response is handled by the
        // default callback only.
        ChangeWeatherLocationReq changeWeatherLocationReq = new ChangeWeatherLocationReq(RalfaelApplication.getRalfaelToken(), provinceName, cityName);
        changeWeatherLocationReq.request(getActivity(), new HttpUtil.HttpCallBack(getActivity()));
    }

    /**
     * 查询用户选择的天气地址
     **/
    private void httpUserChooseLocation() {
        // Asks the server for the user's saved location and loads weather from it. A response
        // without content, or an error, loads weather with empty names instead.
        QueryFocusDeviceReq queryFocusDeviceReq = new QueryFocusDeviceReq(RalfaelApplication.getRalfaelToken());
        queryFocusDeviceReq.request(getActivity(), new HttpUtil.HttpCallBack(getActivity()) {
            @Override
            public void handleJsonResult(JSONObject jsonObj) throws JSONException {
                JSONObject content = jsonObj.optJSONObject("content");
                if (content != null) {
                    // optString gives an empty string for a missing key, so a partly filled
                    // location still reaches initWeather without throwing.
                    String provinceName = content.optString("province");
                    String cityName = content.optString("city");

                    initWeather(false, provinceName, cityName);
                } else {
                    initWeather(false, "", "");
                }
            }
            @Override
            public void onError(String msg) {
                super.onError(msg);
                initWeather(false, "", "");
            }
        });
    }

    /**
     * Switches between the virtual layout and the real list, setting isVirtual to match so swipe
     * refresh follows the same mode.
     */
    private void showVirtualLayout(boolean show) {
        if (show) {
            isVirtual = true;
            llVirtual.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            tvMachineNum.setVisibility(View.GONE);
        } else {
            isVirtual = false;
            llVirtual.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            tvMachineNum.setVisibility(View.VISIBLE);
        }
    }

    //点击虚拟设备，添加
    public void addVirtualDevice() {
        // isVirtual is set so a swipe does not replace the demo row with a server fetch. The list
        // is shown and the virtual panel hidden.
        isVirtual = true;
        llVirtual.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The demo row is an online device (status 1) marked with virtual tag 1 and given a fixed
        // name and an eight-zero serial.
        RalfaelDevice RalfaelDevices = new RalfaelDevice();
        RalfaelDevices.setStatus(1);
        RalfaelDevices.setVirtualTag(1);
        RalfaelDevices.setDeviceName("若菲尔");
        RalfaelDevices.setDeviceSerial("00000000");
        if (ralfaelDeviceList == null) {
            ralfaelDeviceList = new ArrayList<>();
        }
        // The row is added to the current list, not in place of it, and then goes through
        // updateListView, which also runs the notification reminder check.
        ralfaelDeviceList.add(RalfaelDevices);
        updateListView(ralfaelDeviceList);
    }

    //退出虚拟设备
    public void exitVirtual() {
        // Leaving virtual mode empties the list and hands the empty list to the adapter so no rows
        // remain, then shows the virtual panel again.
        isVirtual = false;
        llVirtual.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        ralfaelDeviceList.clear();
        mAdapter.addAll(ralfaelDeviceList);
        mAdapter.notifyDataSetChanged();
    }

    //登出app清空数据
    public void loginOut() {
        // A new empty list is assigned, so the next load or virtual device starts with no old
        // rows. The adapter is emptied and the virtual layout shown as for a logged-out user.
        ralfaelDeviceList = new ArrayList<>();
        mAdapter.clearItem();
        showVirtualLayout(true);
    }
}
