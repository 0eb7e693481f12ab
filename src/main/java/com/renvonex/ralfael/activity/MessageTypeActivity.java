/*
 * Entry screen for messages that shows the newest notice in each of three categories (user,
 * device, dynamic) and opens a list for the row tapped. onCreate binds the views and calls
 * initView. initView first starts the latest-message request, then registers the activity itself
 * as click handler for the three rows and the back button. The response fills the matching time
 * and text views, and onClick maps each row to a MessageActivity MessageType of 1, 2 or 3.
 */
package com.renvonex.ralfael.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.message.MsgLatestTypeReq;
import com.renvonex.ralfael.util.FormatUtil;
import com.renvonex.ralfael.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTypeActivity extends SlidingActivity implements View.OnClickListener {

    @BindView(R.id.account_layout)
    RelativeLayout mAccountLayout;
    @BindView(R.id.device_layout)
    RelativeLayout mDeviceLayout;
    @BindView(R.id.dynamic_layout)
    RelativeLayout mDynamicLayout;
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;

    @BindView(R.id.dynamic_time)
    TextView dynamicTime;
    @BindView(R.id.dynamic_news)
    TextView dynamicNews;
    @BindView(R.id.device_time)
    TextView deviceTime;
    @BindView(R.id.device_news)
    TextView deviceNews;
    @BindView(R.id.account_time)
    TextView userTime;
    @BindView(R.id.account_news)
    TextView userNews;

    /**
     * These copies of the shown values are written only by the response callback.
     */
    String userLatestNews;    //用户通知的最新消息内容
    String userLatestNewsTime;
    String dynaLatestNews;    //动态通知的最新消息内容
    String dynaLatestNewsTime;
    String deviceLatestNews;  //设备通知的最新消息内容
    String deviceLatestNewsTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 获取最新消息
     */
    public void getLatestMessage() {
        // Each category is optional in the response and skipped when absent; a present category
        // missing "content" or "createTime" makes getString throw JSONException, and the
        // categories after it are not processed.
        new MsgLatestTypeReq(RalfaelApplication.getRalfaelToken()).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject resultJson) throws JSONException {
                JSONObject object = resultJson.getJSONObject("content");
                if (object.has("user")) {  //用户通知
                    userLatestNews = object.getJSONObject("user").getString("content");
                    String time = object.getJSONObject("user").getString("createTime");
                    // createTime is parsed as a long and shown as month-day; a non-numeric value
                    // throws NumberFormatException.
                    userLatestNewsTime = FormatUtil.dateToString(Long.parseLong(time), "MM-dd");
                    userNews.setText(userLatestNews);
                    userTime.setText(userLatestNewsTime);
                }
                if (object.has("device")) {  //设备通知
                    deviceLatestNews = object.getJSONObject("device").getString("content");
                    String time = object.getJSONObject("device").getString("createTime");
                    deviceLatestNewsTime = FormatUtil.dateToString(Long.parseLong(time), "MM-dd");
                    deviceNews.setText(deviceLatestNews);
                    deviceTime.setText(deviceLatestNewsTime);
                }
                if (object.has("dynamic")) { //动态通知
                    dynaLatestNews = object.getJSONObject("dynamic").getString("content");
                    String time = object.getJSONObject("dynamic").getString("createTime");
                    dynaLatestNewsTime = FormatUtil.dateToString(Long.parseLong(time), "MM-dd");
                    dynamicNews.setText(dynaLatestNews);
                    dynamicTime.setText(dynaLatestNewsTime);
                }
            }
        });
    }

    private void initView() {
        // The response callback touches only text views, not the listeners set below.
        getLatestMessage();
        mAccountLayout.setOnClickListener(this);
        mDeviceLayout.setOnClickListener(this);
        mDynamicLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows map to MessageType 1, 2 and 3 for user, device and dynamic notices; these go to
        // MessageActivity, not to MessageListActivity.
        switch (v.getId()) {
            case R.id.account_layout:
                startActivity(new Intent(this, MessageActivity.class).putExtra("MessageType", 1));
                break;
            case R.id.device_layout:
                startActivity(new Intent(this, MessageActivity.class).putExtra("MessageType", 2));
                break;
            case R.id.dynamic_layout:
                startActivity(new Intent(this, MessageActivity.class).putExtra("MessageType", 3));
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
