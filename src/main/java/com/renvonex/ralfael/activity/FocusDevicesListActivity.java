/*
 * Shows the user's devices in a pull-to-refresh list and hands the chosen device back to the
 * caller when the screen closes. initView builds the header and footer loading layouts and sends
 * both pull directions to getRalfaelDeviceList. It then starts the first load as a head refresh.
 * Each successful response replaces deviceList with the parsed "content" array. The first entry
 * whose favor flag is 1 becomes the adapter's selection, and the adapter is refilled. finish calls
 * setResultData first, so every call to finish reports the adapter's current selection.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.adapter.FocusDeviceListAdapter;
import com.renvonex.ralfael.api.function.QueryDeviceListLocationReq;
import com.renvonex.ralfael.model.DeviceLocationBean;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.widget.PullToRefreshFooter;
import com.renvonex.ralfael.widget.PullToRefreshHeader;
import com.renvonex.ralfael.widget.pulltorefresh.IPullToRefresh;
import com.renvonex.ralfael.widget.pulltorefresh.LoadingLayout;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshBase;
import com.renvonex.ralfael.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusDevicesListActivity extends SlidingActivity {
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.device_listview)
    PullToRefreshListView mListView;
    private FocusDeviceListAdapter mAdapter;
    private List<DeviceLocationBean> deviceList;
    /**
     * Position in deviceList of the first favourite device from the last load, or -1 when there is
     * none. It is pushed into the adapter as its selection.
     */
    private int originalSelectIndex=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_devices_list);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvTopName.setText("设备列表");
        mAdapter = new FocusDeviceListAdapter(this);
        // A pull-down builds a PullToRefreshHeader, whose last-refresh time is stamped after each
        // head refresh. A pull-up builds a footer in MORE style.
        mListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                if (headerOrFooter) {
                    return new PullToRefreshHeader(context);
                } else {
                    return new PullToRefreshFooter(context, PullToRefreshFooter.Style.MORE);
                }
            }
        });
        // BOTH allows pulling from the top and from the bottom, and the listener tells the two
        // apart by isHeadRefresh.
        mListView.setMode(IPullToRefresh.Mode.BOTH);
        mListView.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView, boolean isHeadRefresh) {
               getRalfaelDeviceList(isHeadRefresh);
            }
        });
        mListView.setAdapter(mAdapter);
        getRalfaelDeviceList(true);
    }
    /**
     * With no network this ends the refresh, sends no request and leaves the list as it is.
     */
    private void getRalfaelDeviceList(boolean isHeadRefresh) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mListView.onRefreshComplete();
            return;
        }
        QueryDeviceListLocationReq request = new QueryDeviceListLocationReq(RalfaelApplication.getRalfaelToken());
        request.request(new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject result) throws JSONException {
                // The refresh is completed before parsing, so the spinner stops even if getString
                // or Gson throws below.
                mListView.onRefreshComplete();
                String deviceListString = result.getString("content");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<DeviceLocationBean>>() {
                }.getType();
                // The adapter is cleared on both paths and refilled with the whole response, so a
                // bottom pull reloads the full list rather than appending to it.
                deviceList = gson.fromJson(deviceListString, listType);
                mAdapter.clearItem();
                if (isHeadRefresh) {
                    // kk is the 1–24 hour field, so a refresh at midnight prints its hour as 24
                    // rather than 00.
                    CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                    List<LoadingLayout> loadingLayouts = mListView.getLoadingLayoutProxy(true, false).getLayouts();
                    for (Iterator<LoadingLayout> loadingLayoutIterator = loadingLayouts.iterator(); loadingLayoutIterator.hasNext(); ) {
                        // The cast matches the creator in initView, which builds every header as a
                        // PullToRefreshHeader.
                        PullToRefreshHeader loadingLayout = (PullToRefreshHeader) loadingLayoutIterator.next();
                        loadingLayout.setLastRefreshTime(":" + time);
                    }
                    mAdapter.clearItem();
                }
                // The index is recomputed from the new list on every load. For favor flags [0, 1,
                // 1], getSelectIndex returns 1, the first match.
                originalSelectIndex = getSelectIndex();
                mAdapter.setSelectIndex(originalSelectIndex);
                mAdapter.addAll(deviceList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // On failure only the spinner is stopped, and the previous list and selection stay
                // on screen.
                mListView.onRefreshComplete();
            }
        });
    }
    /**
     * Scans in order for the first device with favor == 1. Returns -1 for a null or empty list, or
     * when no device is marked.
     */
    private int getSelectIndex() {
        int index=-1;
        if (deviceList!=null){
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getFavor()==1){
                    index=i;
                    break;
                }
            }
        }
        return index;
    }

    @OnClick({R.id.back_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_layout:
               finish();
                break;
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that it goes out with the closing activity,
        // whatever called finish.
        setResultData();
        super.finish();
    }

    /**
     * When nothing is selected, deviceUid is the empty string and deviceName is left out.
     * Otherwise both come from deviceList at the adapter's selection index, which assumes the
     * adapter and deviceList hold the same entries in the same order.
     */
    public void setResultData(){
        String deviceUid="";
        Intent intent=new Intent();
        if (mAdapter !=null && mAdapter.getSelectIndex()!=-1){
            DeviceLocationBean bean=deviceList.get(mAdapter.getSelectIndex());
            deviceUid=bean.getDeviceUid();
            intent.putExtra("deviceName",bean.getDeviceName());
        }
        intent.putExtra("deviceUid",deviceUid);
        setResult(RESULT_OK,intent);

    }

}
