/*
 * Shows a paged list of message records of one type, fetched from the server ten at a time into a
 * RecyclerView. onCreate binds the views, reads the message type from the launching intent, then
 * initView wires pull-to-refresh and load-more to refreshMessageRecord and loads the first page.
 * refreshMessageRecord works out the page from how many items the adapter already holds. Its
 * callback parses the JSON reply into MessageRecord objects and either replaces or extends the
 * adapter's list. When the server reports no records at all, it shows the empty-state layout
 * instead.
 */
package com.renvonex.ralfael.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.renvonex.ralfael.adapter.MessageAdapter;
import com.renvonex.ralfael.api.message.MsgRecordTypeReq;
import com.renvonex.ralfael.model.MessageRecord;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends SlidingActivity {

    @BindView(R.id.message_refreshlayout)
    SmartRefreshLayout mMsgRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.nodata_layout)
    RelativeLayout mNoDataLayout;

    /**
     * Holds the loaded records; refreshMessageRecord reads its item count to choose the next page,
     * so items added by any other path would shift the paging.
     */
    private MessageAdapter mAdapter;

    /**
     * Message type sent with every request, read once from the launching intent; it is 0 when the
     * extra is absent.
     */
    private Integer messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Binding must follow setContentView so the views exist, and must precede initView, which
        // uses the bound fields.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    private void initData() {
        messageType = getIntent().getIntExtra("MessageType", 0);
    }

    private void initView() {
        mMsgRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads from page 0 and replaces the list; the indicator is closed after
                // a fixed 1500 ms whether or not the request has answered.
                refreshMessageRecord(false);
                refreshlayout.finishRefresh(1500);
            }
        });
        mMsgRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more appends the next page; its indicator closes after 500 ms regardless of
                // the request's progress.
                refreshMessageRecord(true);
                refreshlayout.finishLoadMore(500);
            }
        });

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mMsgRefreshLayout.setRefreshHeader( new WaterDropHeader(this));
        mMsgRefreshLayout.setRefreshFooter( new ClassicsFooter(this));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new MessageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Loads the first page as soon as the screen is built, without waiting for a pull gesture.
        refreshMessageRecord(false);
    }

    /**
     *  根据类型刷新记录列表
     */
    private void refreshMessageRecord(boolean increase) {
        // Without a network only a toast is shown and the list keeps its current items.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        // Refresh asks for page 0; load more rounds the item count up to whole pages of 10, e.g.
        // 25 items gives 2 plus 1 for the remainder, page 3, while 20 items gives page 2.
        int page = 0;
        if (increase) {
            page = mAdapter.getItemCount() / 10;
            if (mAdapter.getItemCount() % 10 > 0) {
                page += 1;
            }
        }
        // Captured as final for the callback: true means the list is replaced rather than appended
        // to.
        final boolean cleaData = !increase;
        // The page size passed here is 10, matching the divisor used in the page calculation
        // above.
        new MsgRecordTypeReq(RalfaelApplication.getRalfaelToken(),
                messageType,
                page,
                10,
                1 ).request(MessageActivity. this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jb) throws JSONException {
                super.handleJsonResult(jb);
                JSONObject content = jb.getJSONObject("content");
                int total = content.getInt("total");
                // A total of 0 shows the empty-state layout but leaves the adapter's existing
                // items untouched.
                if (total == 0){
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                    JSONArray jsonArray = content.getJSONArray("messages");
                    if(jsonArray.length() > 0) {
                        List<MessageRecord> pldLists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // createTime is read as epoch milliseconds.
                            Date createTime = new Date(jsonArray.getJSONObject(i).getLong("createTime"));
                            String content1 = jsonArray.getJSONObject(i).getString("content");
                            int type = jsonArray.getJSONObject(i).getInt("type");
                            pldLists.add(new MessageRecord(createTime, content1, type));
                        }
                        // Clearing waits until the new page has been parsed, so a refresh that
                        // returns no messages keeps the old list on screen.
                        if (cleaData) {
                            mAdapter.clearItems();
                        }
                        mAdapter.addItems(pldLists);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page with a nonzero total means paging has gone past the last
                        // record.
                        ToastUtil.show(MessageActivity.this, "没有更多消息啦");
                    }
                }
            }
        });
    }
}
