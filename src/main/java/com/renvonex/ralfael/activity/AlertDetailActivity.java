/*
 * Shows the alert messages of one device in a pull-to-refresh list, five per request. onCreate
 * reads the device from the launching intent and builds the views only when it is present.
 * initView wires pull-down refresh and pull-up load-more to refreshAlertMessageDetail, which sends
 * an AlertMessageListReq and, in its callback, either shows the empty-state layout or fills the
 * shared FallAlertDetailAdapter. A refresh replaces the adapter's items and a load-more appends to
 * them. The page to request is derived from how many items the adapter already holds.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.renvonex.ralfael.adapter.FallAlertDetailAdapter;
import com.renvonex.ralfael.api.message.AlertMessageListReq;
import com.renvonex.ralfael.model.AlertMessage;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警详情
 */
public class AlertDetailActivity extends SlidingActivity implements View.OnClickListener {
  /**
   * Assigned by ButterKnife.bind in onCreate, so these are null before that call.
   */
  @BindView(R.id.detail_refreshlayout) SmartRefreshLayout mDetailRefreshLayout;
  @BindView(R.id.back_layout) RelativeLayout mBackLayout;
  @BindView(R.id.title_tv) TextView mTitleTv;
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.nodata_layout) RelativeLayout mNoDataLayout;

  /**
   * Created in initView. Its item count is the only paging state, so load-more depends on it
   * holding exactly the rows received so far.
   */
  private FallAlertDetailAdapter mAdapter;
  /**
   * Read from the intent extra "RalfaelDevice". It supplies the title and the serial sent with
   * every request.
   */
  private RalfaelDevice ralfaelDevice;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alert_detail);
    // Binding must follow setContentView because the views are looked up in the layout that call
    // inflates.
    ButterKnife.bind(this);
    initData();
    // finish() in initData does not stop onCreate from running on, so this return keeps initView
    // from dereferencing a null device.
    if (null == ralfaelDevice) {
      return;
    }
    initView();
  }

  private void initData() {
    // Null when the extra is missing, in which case a toast is shown and the activity is closed.
    ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
    if (null == ralfaelDevice) {
      ToastUtil.show(this, "设备数据异常");
      finish();
    }
  }

  private void initView() {
    mTitleTv.setText(ralfaelDevice.getDeviceName());
    mBackLayout.setOnClickListener(this);
    mDetailRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        refreshAlertMessageDetail(false);
        // The indicator is closed after 500 ms whatever the request does; it does not wait for the
        // network response.
        refreshLayout.finishRefresh(500);
      }
    });
    mDetailRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        refreshAlertMessageDetail(true);
        refreshLayout.finishLoadMore(500);
      }
    });
    mDetailRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
    mDetailRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mAdapter = new FallAlertDetailAdapter(this);
    mRecyclerView.setAdapter(mAdapter);
    // The decoration is an inner class of the adapter, so it can only be created from this adapter
    // instance.
    mRecyclerView.addItemDecoration(mAdapter.new AlertDetailDecoration());

    // Initial load, handled the same way as a pull-down refresh.
    refreshAlertMessageDetail(false);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_layout:
        this.onBackPressed();
        break;
      default:
        break;
    }
  }

  /**
   * 查询告警详情列表
   *
   * @param loadMore 是否为加载更多操作
   */
  private void refreshAlertMessageDetail(boolean loadMore) {
    // An offset of 0 on refresh asks for the first page.
    int offset = 0;
    if (loadMore) {
      int item_size = mAdapter.getItemCount();
      // Counts the pages of 5 already shown, rounding a partial page up: 10 items give 10/5 + 0 =
      // 2, and 12 items give 12/5 + 1 = 3. The divisor matches the page size of 5 passed in the
      // request below.
      offset = item_size / 5 + (item_size % 5 > 0 ? 1 : 0);
    }
    new AlertMessageListReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceSerial(), 1, offset, 5).request(this,
        new HttpUtil.HttpCallBack(this) {
          @Override public void handleJsonResult(JSONObject object) throws JSONException {
            super.handleJsonResult(object);
            JSONObject jsonObj = object.getJSONObject("content");
            int total = jsonObj.getInt("total");
            // A total of zero hides the whole refresh layout, including its pull gestures, and
            // leaves the adapter's items untouched. Only a later response with a nonzero total
            // shows the layout again.
            if (total == 0) {
              mNoDataLayout.setVisibility(View.VISIBLE);
              mDetailRefreshLayout.setVisibility(View.GONE);
              return;
            } else {
              mNoDataLayout.setVisibility(View.GONE);
              mDetailRefreshLayout.setVisibility(View.VISIBLE);
            }

            JSONArray jsonArray = jsonObj.getJSONArray("alertDetails");
            List<AlertMessage> alertMessages = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject item = jsonArray.getJSONObject(i);
              String messageUid = item.optString("messageUid");
              String messageTitle = item.optString("title");
              String messageText = item.optString("text");
              // isNull is true for a missing key or a JSON null, so such entries become a Java
              // null rather than a string. The other text fields fall back through optString, and
              // createTime falls back to 0.
              String imageUrl = item.isNull("image") ? null : item.getString("image");
              String gifUrl = item.isNull("gif") ? null : item.getString("gif");
              String deviceSerial = item.optString("deviceSerial");
              long createTime = item.optLong("createTime");
              alertMessages.add(new AlertMessage(messageUid, messageTitle, messageText, imageUrl, gifUrl, deviceSerial, createTime));
            }
            // A refresh replaces the list, while a load-more keeps the existing rows and appends.
            // The offset calculation above relies on this.
            if (!loadMore) mAdapter.clearItems();
            mAdapter.addItems(alertMessages);
            mAdapter.notifyDataSetChanged();
          }
        });
  }
}
