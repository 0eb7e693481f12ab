/*
 * Runs the personal settings screen. On create it fetches the push switch and reminder mode from
 * the server and shows them on a toggle button and a text label. Taps go through onViewClicked,
 * which opens the profile screen, flips the push switch on the server, opens the reminder-mode
 * screen for a result, or confirms and performs logout. The force field is shared state: it is set
 * from the server reply, sent to MessageHintActivity as an extra, and replaced from that screen's
 * result in onActivityResult. Logout clears both tokens in memory and in the "token" preferences,
 * logs out the current user, then goes to the home screen.
 */
package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.ChangeTotalSwitchReq;
import com.renvonex.ralfael.api.function.MessageSwitchAndHintTypeReq;
import com.renvonex.ralfael.api.user.LogoutReq;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;
import com.renvonex.ralfael.widget.WaitDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置activity
 */

public class PersonalSettingActivity extends SlidingActivity {
    /**
     * Built on the first logout tap and reused afterwards, so its layout and listeners are set up
     * only once.
     */
    private Dialog dialog;
    @BindView(R.id.messageToggleBtn)
    Button messageToggleBtn;
    @BindView(R.id.message_hint_tv)
    TextView messageHintTv;
    private WaitDialog mWaitDialog;
    /**
     * Reminder mode: 1 means strong reminder and any other value means slight hint. It stays 0
     * until the server reply or a result from MessageHintActivity replaces it.
     */
    private int force = 0;
    /**
     * Request code that ties startActivityForResult in onViewClicked to the check in
     * onActivityResult.
     */
    private int CHANGE_MESAAGE_HINT_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        // Binding must run before initData, because the request callback writes to
        // messageToggleBtn and messageHintTv.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Asynchronous request carrying the application token. The toggle's selected state becomes
        // the screen's record of the push switch, and changeTotalSwitch later reads it back.
        new MessageSwitchAndHintTypeReq(RalfaelApplication.getRalfaelToken()).request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                super.handleJsonResult(jsonObject);
                JSONObject content = jsonObject.getJSONObject("content");
                int pushSwitch = content.optInt("pushSwitch");
                // optInt yields 0 when the key is absent, so a reply without "force" shows the
                // slight-hint label.
                force = content.optInt("force");
                //0：关闭   1：开启
                if (pushSwitch == 1) {
                    messageToggleBtn.setSelected(true);
                } else {
                    messageToggleBtn.setSelected(false);;
                }
                setMessageHint(force);
            }
        });
    }
    /**
     * Maps the mode to its label. For example, force 1 gives the strong-reminder text, while 0 or
     * 2 give the slight-hint text.
     */
    private void setMessageHint(int force){
        if (force == 1) {
            //消息推送方式 1：强烈提醒 其他：轻微提示
            messageHintTv.setText("强烈提醒");
        } else {
            messageHintTv.setText("轻微提示");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves force untouched. On RESULT_OK a missing "force" extra falls
        // back to 0, which shows the slight hint.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHANGE_MESAAGE_HINT_CODE) {
                force = data.getIntExtra("force", 0);
                setMessageHint(force);
            }
        }
    }

    @OnClick({R.id.back_layout, R.id.messageToggleBtn, R.id.single_info_layout, R.id.logout_layout, R.id.message_hint_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.single_info_layout:
                startActivity(new Intent(this, MySettingActivity.class));
                break;
            case R.id.messageToggleBtn:
                //接口改变消息推送状态
                changeTotalSwitch();
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.logout_layout:
                popLogoutDialog();
                break;
            case R.id.message_hint_layout:
                Intent intent = new Intent(this, MessageHintActivity.class);
                intent.putExtra("force", force);
                // MessageHintActivity receives the current mode and must return RESULT_OK with a
                // "force" extra for the label to change.
                startActivityForResult(intent, CHANGE_MESAAGE_HINT_CODE);
                break;
        }
    }

    //退出登录Dialog
    private void popLogoutDialog() {
        if (dialog == null) {
            dialog = new Dialog(PersonalSettingActivity.this, R.style.Dialog);
            View view = LayoutInflater.from(PersonalSettingActivity.this).inflate(R.layout.dialog_loginout, null);
            TextView message = (TextView) view.findViewById(R.id.dialog_content_top_tv);
            TextView message2 = (TextView) view.findViewById(R.id.dialog_content_bottom_tv);
            Button cancelBtn = (Button) view.findViewById(R.id.left_btn);
            Button logoutBtn = (Button) view.findViewById(R.id.right_btn);
            message.setVisibility(View.GONE);
            message2.setGravity(Gravity.CENTER);
            message2.setText("确认退出登录吗？");
            cancelBtn.setText("取消");
            logoutBtn.setText("确认");
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog is dismissed before logout so that the non-cancelable
                    // wait dialog takes its place.
                    dialog.dismiss();
                    logout();
                }
            });
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.dialog_content);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Stretches the dialog window to the full screen width.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialog.show();
        } else {
            dialog.show();
        }
    }


    private void logout() {
        // When offline, nothing is sent and no local state is cleared; only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.show(this, getResources().getString(R.string.local_network_exception));
            return;
        }
        // The wait dialog cannot be cancelled by the user; both the success and the error callback
        // dismiss it.
        mWaitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);
        mWaitDialog.show();
        PushManager.getInstance().getClientid(mActivity);
        new LogoutReq(RalfaelApplication.getRalfaelToken()).request(this, new HttpUtil.HttpCallBack(mActivity) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                // The SDK logout runs on its own thread, and the token clearing below does not
                // wait for it to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RalfaelApplication.getOpenSDK().logout();
                    }
                }).start();
                //2.清除ezviz,ra的token
                RalfaelApplication.getOpenSDK().setAccessToken(null);
                RalfaelApplication.setRalfaelToken(null);
                //3.清除本地用户信息
                CurrentUser.logOut();
                // Empty strings overwrite both stored tokens in the "token" preferences, so the
                // next start does not see the old session.
                Map<String, Object> map = new HashMap<>();
                map.put("ralfael_access_token", "");
                map.put("ezviz_access_token", "");
                new SPUtil(mActivity, "token").save(map);

                mWaitDialog.dismiss();
                ActivityHistory.removeOther(mActivity);
                MainActivity.goActivityToHome(mActivity);
                finish();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // On failure only the wait dialog closes; tokens and user data stay as they were,
                // so the user remains logged in.
                mWaitDialog.dismiss();
            }
        });
    }

    //切换总开关
    private void changeTotalSwitch() {
        // Sends the opposite of the current state and flips the button only after the server
        // succeeds, so a failed request leaves it unchanged. Example: selected true sends false,
        // and on success the button becomes unselected.
        final boolean isSelect = messageToggleBtn.isSelected();
        new ChangeTotalSwitchReq(RalfaelApplication.getRalfaelToken(), !isSelect).request(new HttpUtil.HttpCallBack(mActivity) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                super.handleJsonResult(jsonObject);
                messageToggleBtn.setSelected(!isSelect);
            }
        });
    }
}
