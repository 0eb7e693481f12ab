/*
 * Shows the newest alarm message for six categories, each row with a one-line preview, a time and
 * an unread badge, and opens the full list for a row when it is tapped. onCreateView finds the
 * views, sets the click listeners and registers a receiver on the host activity for the
 * "PUSH_ALARM" action. onResume fetches the summary when logged in and otherwise resets every row
 * to its empty state, and each broadcast fetches it again. The fetch callback fills each row from
 * its own object under "content" and switches the red point on the host MainActivity from
 * "totalNotRead". onDestroy unregisters the receiver from the same activity.
 */
package com.renvonex.ralfael.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.activity.MessageListActivity;
import com.renvonex.ralfael.api.message.MsgLatestReq;
import com.renvonex.ralfael.util.DateHelper;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.StatusBarUtils;
import com.renvonex.ralfael.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every category has three text views: the item view holds the preview, the time view the
     * message time, and the number view the unread badge.
     */
    private TextView tvTitle;
    private TextView fall_alarm_item_tv;
    private TextView emotion_alarm_item_tv;
    private TextView human_alarm_item_tv;
    private TextView rest_alarm_item_tv;
    private TextView oos_alarm_item_tv;
    private TextView lying_alarm_item_tv;
    private TextView fall_alarm_time_tv;
    private TextView fall_alarm_number_tv;
    private TextView emotion_alarm_time_tv;
    private TextView emotion_alarm_number_tv;
    private TextView human_alarm_time_tv;
    private TextView human_alarm_number_tv;
    private TextView rest_alarm_time_tv;
    private TextView rest_alarm_number_tv;
    private TextView oos_alarm_time_tv;
    private TextView oos_alarm_number_tv;
    private TextView lying_alarm_time_tv;
    private TextView lying_alarm_number_tv;
    /**
     * Row click targets; onClick tells them apart by reference.
     */
    private RelativeLayout fall_alarm_layout;
    private RelativeLayout emotion_alarm_layout;
    private RelativeLayout human_alarm_layout;
    private RelativeLayout rest_alarm_layout;
    private RelativeLayout oos_alarm_layout;
    private RelativeLayout lying_alarm_layout;
    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click through,
     * since the current time is far past 3000.
     */
    private long currentTime = 0;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fetches on each broadcast without checking login, unlike onResume.
            if (StringUtils.equals("PUSH_ALARM", intent.getAction())) {
                httpGetLastMessage();
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        LinearLayout parentView = view.findViewById(R.id.parentView);
        // Pushes the content below the status bar by setting its top margin to the bar's height;
        // the cast needs parentView to sit inside a LinearLayout.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
        linearParams.topMargin = statusBarHeight;
        parentView.setLayoutParams(linearParams);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("消息");

        // The same pattern of one row layout plus item, time and number views repeats for all six
        // categories.
        fall_alarm_layout = view.findViewById(R.id.fall_alarm_layout);
        fall_alarm_item_tv = view.findViewById(R.id.fall_alarm_item_tv);
        fall_alarm_time_tv = view.findViewById(R.id.fall_alarm_time_tv);
        fall_alarm_number_tv = view.findViewById(R.id.fall_alarm_number_tv);

        emotion_alarm_layout = view.findViewById(R.id.emotion_alarm_layout);
        emotion_alarm_item_tv = view.findViewById(R.id.emotion_alarm_item_tv);
        emotion_alarm_time_tv = view.findViewById(R.id.emotion_alarm_time_tv);
        emotion_alarm_number_tv = view.findViewById(R.id.emotion_alarm_number_tv);

        human_alarm_layout = view.findViewById(R.id.human_alarm_layout);
        human_alarm_item_tv = view.findViewById(R.id.human_alarm_item_tv);
        human_alarm_time_tv = view.findViewById(R.id.human_alarm_time_tv);
        human_alarm_number_tv = view.findViewById(R.id.human_alarm_number_tv);

        rest_alarm_layout = view.findViewById(R.id.rest_alarm_layout);
        rest_alarm_item_tv = view.findViewById(R.id.rest_alarm_item_tv);
        rest_alarm_time_tv = view.findViewById(R.id.rest_alarm_time_tv);
        rest_alarm_number_tv = view.findViewById(R.id.rest_alarm_number_tv);

        oos_alarm_layout = view.findViewById(R.id.oos_alarm_layout);
        oos_alarm_item_tv = view.findViewById(R.id.oos_alarm_item_tv);
        oos_alarm_time_tv = view.findViewById(R.id.oos_alarm_time_tv);
        oos_alarm_number_tv = view.findViewById(R.id.oos_alarm_number_tv);

        lying_alarm_layout = view.findViewById(R.id.lying_alarm_layout);
        lying_alarm_item_tv = view.findViewById(R.id.lying_alarm_item_tv);
        lying_alarm_time_tv = view.findViewById(R.id.lying_alarm_time_tv);
        lying_alarm_number_tv = view.findViewById(R.id.lying_alarm_number_tv);
    }

    private void initData() {
        fall_alarm_layout.setOnClickListener(this);
        emotion_alarm_layout.setOnClickListener(this);
        human_alarm_layout.setOnClickListener(this);
        rest_alarm_layout.setOnClickListener(this);
        oos_alarm_layout.setOnClickListener(this);
        lying_alarm_layout.setOnClickListener(this);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PUSH_ALARM");
        // Registered on the activity rather than the fragment, so it stays active until onDestroy
        // removes it from that same activity.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the toast appears only if the fragment is currently visible, but the
        // rows are reset either way.
        if (LoginUtil.isLogin()) {
            httpGetLastMessage();
        } else {
            if (isVisible()) {
                ToastUtil.showShortToast("您还未登录");
            }
            noFallMsg();
            noEmotionMsg();
            noHumanMsg();
            noRestMsg();
            noOosMsg();
            noLyingMsg();
        }
    }

    private void noFallMsg() {
        // The empty-state resets leave the row's enabled state as it was, so a row enabled by an
        // earlier fetch stays clickable.
        fall_alarm_item_tv.setText("无消息");
        fall_alarm_number_tv.setVisibility(View.GONE);
        fall_alarm_time_tv.setVisibility(View.GONE);
    }

    private void noEmotionMsg() {
        emotion_alarm_item_tv.setText("无消息");
        emotion_alarm_number_tv.setVisibility(View.GONE);
        emotion_alarm_time_tv.setVisibility(View.GONE);
    }

    private void noHumanMsg() {
        human_alarm_item_tv.setText("无消息");
        human_alarm_number_tv.setVisibility(View.GONE);
        human_alarm_time_tv.setVisibility(View.GONE);
    }

    private void noRestMsg() {
        rest_alarm_item_tv.setText("无消息");
        rest_alarm_number_tv.setVisibility(View.GONE);
        rest_alarm_time_tv.setVisibility(View.GONE);
    }

    private void noOosMsg() {
        oos_alarm_item_tv.setText("无消息");
        oos_alarm_number_tv.setVisibility(View.GONE);
        oos_alarm_time_tv.setVisibility(View.GONE);
    }

    private void noLyingMsg() {
        lying_alarm_item_tv.setText("无消息");
        lying_alarm_number_tv.setVisibility(View.GONE);
        lying_alarm_time_tv.setVisibility(View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again it only warns when logged out; the data refresh comes from onResume
        // and broadcasts, not from here.
        if (!hidden) {
            if (!LoginUtil.isLogin()) {
                ToastUtil.showShortToast("您还未登录");
            }
        }
    }

    private void httpGetLastMessage() {
        // Sends the app token with the request; handleJsonResult receives the parsed response.
        new MsgLatestReq(RalfaelApplication.getRalfaelToken()).request(getActivity(), new HttpUtil.HttpCallBack(getActivity()) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {

                JSONObject data = json.optJSONObject("content");
                // If "content" is missing or not an object, nothing changes, including the red
                // point.
                if (data != null) {

                    // 跌倒
                    JSONObject fallMsgObj = data.optJSONObject("fallMsg");
                    // A row is filled only when its object exists and "total" is nonzero; optInt
                    // gives 0 for a missing or non-numeric total, so that case shows the empty
                    // state.
                    if (fallMsgObj != null && fallMsgObj.optInt("total") != 0) {
                        fall_alarm_layout.setEnabled(true);

                        String fallString = fallMsgObj.optString("content");
                        // Newlines become spaces so the preview stays on one line, e.g. "a\nb"
                        // shows as "a b".
                        fall_alarm_item_tv.setText(fallString != null ? fallString.replace("\n", " ") : fallString);
                        showNumber(fall_alarm_number_tv, fall_alarm_time_tv, fallMsgObj);
                    } else {
                        noFallMsg();
                    }

                    // 哭闹
                    JSONObject emotionMsgObj = data.optJSONObject("emotionMsg");
                    // Same rule as the fall row, keyed by "emotionMsg".
                    if (emotionMsgObj != null && emotionMsgObj.optInt("total") != 0) {
                        emotion_alarm_layout.setEnabled(true);

                        String emotionString = emotionMsgObj.optString("content");
                        emotion_alarm_item_tv.setText(emotionString != null ? emotionString.replace("\n", " ") : emotionString);
                        showNumber(emotion_alarm_number_tv, emotion_alarm_time_tv, emotionMsgObj);
                    } else {
                        noEmotionMsg();
                    }

                    // 陌生人
                    JSONObject humanMsgObj = data.optJSONObject("humanMsg");
                    // Same rule, keyed by "humanMsg".
                    if (humanMsgObj != null && humanMsgObj.optInt("total") != 0) {
                        human_alarm_layout.setEnabled(true);

                        String humanString = humanMsgObj.optString("content");
                        human_alarm_item_tv.setText(humanString != null ? humanString.replace("\n", " ") : humanString);
                        showNumber(human_alarm_number_tv, human_alarm_time_tv, humanMsgObj);
                    } else {
                        noHumanMsg();
                    }

                    // 睡眠问题
                    JSONObject restMsgObj = data.optJSONObject("restMsg");
                    // Same rule, keyed by "restMsg".
                    if (restMsgObj != null && restMsgObj.optInt("total") != 0) {
                        rest_alarm_layout.setEnabled(true);

                        String restString = restMsgObj.optString("content");
                        rest_alarm_item_tv.setText(restString != null ? restString.replace("\n", " ") : restString);
                        showNumber(rest_alarm_number_tv, rest_alarm_time_tv, restMsgObj);
                    } else {
                        noRestMsg();
                    }

                    // 越界
                    JSONObject oosMsgObj = data.optJSONObject("oosMsg");
                    // Same rule, keyed by "oosMsg".
                    if (oosMsgObj != null && oosMsgObj.optInt("total") != 0) {
                        oos_alarm_layout.setEnabled(true);

                        String oosString = oosMsgObj.optString("content");
                        oos_alarm_item_tv.setText(oosString != null ? oosString.replace("\n", " ") : oosString);
                        showNumber(oos_alarm_number_tv, oos_alarm_time_tv, oosMsgObj);
                    } else {
                        noOosMsg();
                    }

                    // 久卧
                    JSONObject lyingMsgObj = data.optJSONObject("lyingMsg");
                    // Same rule, keyed by "lyingMsg".
                    if (lyingMsgObj != null && lyingMsgObj.optInt("total") != 0) {
                        lying_alarm_layout.setEnabled(true);

                        String lyingString = lyingMsgObj.optString("content");
                        lying_alarm_item_tv.setText(lyingString != null ? lyingString.replace("\n", " ") : lyingString);
                        showNumber(lying_alarm_number_tv, lying_alarm_time_tv, lyingMsgObj);
                    } else {
                        noLyingMsg();
                    }

                    // The red point follows "totalNotRead" rather than the per-row counts, e.g. 0
                    // hides it even when rows have messages; the cast requires the host to be
                    // MainActivity.
                    if (data != null && data.optInt("totalNotRead") != 0) {
                        ((MainActivity) getActivity()).isShowRedPoint(true);
                    } else {
                        ((MainActivity) getActivity()).isShowRedPoint(false);
                    }
                }

            }
        });
    }

    /**
     * The time is always shown, taken from "createTime" and formatted by DateHelper.messageData.
     * The badge is hidden for a count of 0, and counts above 99 are capped, e.g. 7 shows "7" and
     * 150 shows "99+". An exception is printed and leaves whatever views were not yet updated as
     * they were.
     */
    private void showNumber(TextView numberTv, TextView timeTv, JSONObject messageObj) {
        try {
            int countInt = messageObj.optInt("count");
            String displayTime = DateHelper.messageData(messageObj.optString("createTime"));
            timeTv.setText(displayTime);
            timeTv.setVisibility(View.VISIBLE);
            if (countInt == 0) {
                numberTv.setVisibility(View.GONE);
            } else {
                numberTv.setVisibility(View.VISIBLE);
                if(countInt > 99 ) {
                    numberTv.setText("99+");
                } else {
                    numberTv.setText(countInt + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        long newTime = System.currentTimeMillis();
        // One cooldown is shared by all rows: after a click is accepted at 10000 ms, a click at
        // 12500 is dropped and one at 13000 is accepted.
        if (newTime - currentTime < 3000) {
            return;
        }
        // The time is recorded before the login check, so a click made while logged out also
        // starts the cooldown.
        currentTime = newTime;
        // Stays 0 only for a view other than the six rows; only the rows have this listener.
        int messageType = 0;
        if (v == fall_alarm_layout) {
            messageType = MessageListActivity.FALL_MESSAGE_TYPE;
        } else if (v == emotion_alarm_layout) {
            messageType = MessageListActivity.EMOTION_MESSAGE_TYPE;
        } else if (v == human_alarm_layout) {
            messageType = MessageListActivity.HUMAN_MESSAGE_TYPE;
        } else if (v == rest_alarm_layout) {
            messageType = MessageListActivity.REST_MESSAGE_TYPE;
        } else if (v == oos_alarm_layout) {
            messageType = MessageListActivity.OOS_MESSAGE_TYPE;
        } else if (v == lying_alarm_layout) {
            messageType = MessageListActivity.LYING_MESSAGE_TYPE;
        }

        if (LoginUtil.isLogin()) {
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            // MessageListActivity reads the category from the "MessageType" extra.
            intent.putExtra("MessageType", messageType);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast("您还未登录");
            // When logged out, the user is sent to the login screen instead of the list.
            LoginActivity.goActivity(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Must unregister from the same activity the receiver was registered on in initData, and
        // before super's teardown.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
