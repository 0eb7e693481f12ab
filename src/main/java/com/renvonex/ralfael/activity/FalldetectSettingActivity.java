/*
 * Lets the user turn fall detection on or off for a device, set its sensitivity with a seek bar,
 * and see whether notification permission is granted. For a real device, onCreate loads the
 * current state from the server through GetFallToRemindReq. Each toggle click or seek-bar change
 * sends both values back through ChangeFallToRemindReq. For a virtual device, the state comes from
 * Intent extras and stays local. The fields fallDetect and sensitivity hold the last values the
 * server reported or accepted, while the widgets hold what the user sees. finish always returns
 * the toggle's state and the seek-bar value to the caller.
 */
package com.renvonex.ralfael.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.api.function.ChangeFallToRemindReq;
import com.renvonex.ralfael.api.function.GetFallToRemindReq;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.NotificationUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONObject;

public class FalldetectSettingActivity extends SlidingActivity {
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.llSetting)
    LinearLayout llSetting;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.falldetect_toggle_btn)
    Button falldetectToggleBtn;
    @BindView(R.id.tvPermission)
    TextView tvPermission;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.rlHint)
    RelativeLayout rlHint;
    /**
     * Last switch state the server reported or accepted: 0 is off, any other value is on. It is
     * used to restore the toggle after a failed update and to decide when to redraw the panel.
     */
    private int fallDetect = 0;
    private int sensitivity = 5;
    /**
     * Set before the user is sent to the system notification settings, so the next onResume checks
     * the permission again, once.
     */
    private boolean isRefresh = false;
    /**
     * The clickable, coloured part of this text is the range from length-7 up to length-3.
     * Changing the wording moves that range.
     */
    private final String textValue = "使用摔倒报警功能时，需要开启推送通知权限，否则摔倒时无法及时收到报警消息。点击这里开启。";
    private boolean isVirtual = false;
    private String deviceUid;

    /**
     * Passes only the device id. Sensitivity therefore defaults to 5, isVirtual is false, and the
     * real state is fetched from the server.
     */
    public static void goActivity(Context context, String deviceUid) {
        Intent intent = new Intent(context, FalldetectSettingActivity.class);
        intent.putExtra("deviceUid", deviceUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_falldetect_setting);
        ButterKnife.bind(this);
        isRefresh = false;
        // At this point the toggle is not yet selected, so this hides the settings panel until a
        // state is known.
        isShowSetting();
        // The listener is attached before any progress is set. Progress set later by this screen's
        // own code therefore also reaches onProgressChanged.
        initEvent();
        initView();
        // The permission banner is checked once here, and afterwards only in onResume when
        // isRefresh is set.
        isShowPermission();
        if (getIntent() != null) {
            sensitivity = getIntent().getIntExtra("fallSensitivity", 5);
            deviceUid = getIntent().getStringExtra("deviceUid");
            isVirtual = getIntent().getBooleanExtra("isVirtual", false);
        }
        if (isVirtual) {
            // For a virtual device the on/off state comes from the "isOpen" extra, default false,
            // and no request is made.
            boolean open = getIntent().getBooleanExtra("isOpen", false);
            seekBar.setProgress(sensitivity);
            tvValue.setText(sensitivity + "");
            falldetectToggleBtn.setSelected(open);
            isShowSetting();
        } else {
            httpGetState();
        }
    }

    private void initView() {
        int length = textValue.length();
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(textValue);
        style.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {// 重写点击事件
                        isRefresh = true;
                        NotificationUtil.gotoSet(FalldetectSettingActivity.this);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                },
                length - 7,
                length - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(
                new ForegroundColorSpan(Color.parseColor("#3E97FD")),
                length - 7,
                length - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPermission.setMovementMethod(LinkMovementMethod.getInstance());
        tvPermission.setText(style);
    }

    private void initEvent() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Runs on every progress change, including each step of a drag and programmatic
                // setProgress calls. For a real device, each change sends the current toggle and
                // progress to the server.
                tvValue.setText(i + "");
                if (!isVirtual) {
                    httpChangeState();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
            }
        });

    }

    @OnClick({R.id.falldetect_toggle_btn, R.id.back_iv, R.id.tvToOpen, R.id.ivIknow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.falldetect_toggle_btn:
                if (!NetworkUtil.isNetworkAvailable(FalldetectSettingActivity.this)) {
                    ToastUtil.show(FalldetectSettingActivity.this, getResources().getString(R.string.local_network_exception));
                    return;
                }
                changeState();
                break;
            case R.id.tvToOpen:
                isRefresh = true;
                NotificationUtil.gotoSet(FalldetectSettingActivity.this);
                break;
            case R.id.ivIknow:
                rlHint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Flips the toggle at once. For a real device, the panel is redrawn only after the server
     * accepts the change. For a virtual device it is redrawn immediately.
     */
    private void changeState() {
        falldetectToggleBtn.setSelected(!falldetectToggleBtn.isSelected());
        if (!isVirtual) {
            httpChangeState();
        } else {
            isShowSetting();
        }
    }

    /**
     * All five views follow the toggle's selected state, and rlHint is hidden again whenever
     * detection is off.
     */
    public void isShowSetting() {
        if (falldetectToggleBtn.isSelected()) {
            llSetting.setVisibility(View.VISIBLE);
            tvValue.setVisibility(View.VISIBLE);
            tvHint.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            rlHint.setVisibility(View.VISIBLE);
        } else {
            llSetting.setVisibility(View.GONE);
            tvValue.setVisibility(View.GONE);
            tvHint.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            rlHint.setVisibility(View.GONE);
        }
    }

    private void isShowPermission() {
        // The banner with the permission link is visible only while notifications are disabled for
        // this app.
        if (NotificationUtil.isNotificationEnabled(this)) {
            rlParent.setVisibility(View.GONE);
        } else {
            rlParent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking only after a trip to the settings screen avoids repeating the permission check
        // on every resume.
        if (isRefresh) {
            isShowPermission();
            isRefresh = false;
        }
    }

    private ProgressDialog loadDialog;

    private void httpGetState() {
        // A new dialog is made for each fetch; onstart shows it and both result paths dismiss it.
        loadDialog = new ProgressDialog(this);
        GetFallToRemindReq req = new GetFallToRemindReq(RalfaelApplication.getRalfaelToken(), deviceUid);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void onstart() {
                loadDialog.setMessage("正在获取数据...");
                loadDialog.show();
            }

            @Override
            public void handleJsonResult(JSONObject result) {
                try {
                    loadDialog.dismiss();
                    // Without a "content" object nothing changes, and the screen keeps its current
                    // state, even though the dialog is closed.
                    JSONObject jo = result.optJSONObject("content");
                    if (jo != null) {
                        fallDetect = jo.optInt("fallDetect");
                        sensitivity = jo.optInt("sensitivity");
                        // Any nonzero value counts as on. For example, fallDetect 2 selects the
                        // toggle and also shows the hint.
                        if (fallDetect == 0) {
                            falldetectToggleBtn.setSelected(false);
                        } else {
                            falldetectToggleBtn.setSelected(true);
                            rlHint.setVisibility(View.VISIBLE);
                        }
                        // If 7 arrives while the bar shows 5, the change fires onProgressChanged,
                        // which for a real device sends the loaded values back to the server.
                        seekBar.setProgress(sensitivity);
                        tvValue.setText(sensitivity + "");
                        isShowSetting();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                loadDialog.dismiss();
            }
        });
    }

    private void httpChangeState() {
        // Values are captured at send time, so the callbacks compare and store what was actually
        // sent, even if the widgets change again before the reply.
        final int falldetect_toggle_btn = (falldetectToggleBtn.isSelected()) ? 1 : 0;
        final int setSensitivity = seekBar.getProgress();
        ChangeFallToRemindReq req = new ChangeFallToRemindReq(RalfaelApplication.getRalfaelToken(), deviceUid, falldetect_toggle_btn, setSensitivity);
        req.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject result) {
                // The panel is redrawn only when the switch state changed. For example, with
                // fallDetect 0 and 1 sent, the panel appears and fallDetect becomes 1. A
                // sensitivity-only change leaves visibility alone.
                if (fallDetect != falldetect_toggle_btn) {
                    isShowSetting();
                }
                fallDetect = falldetect_toggle_btn;
                sensitivity = setSensitivity;
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                // Only the toggle is restored to the last accepted state. The seek bar keeps the
                // value the user chose.
                falldetectToggleBtn.setSelected(fallDetect != 0);
            }
        });
    }

    @Override
    public void finish() {
        // The result is set on every exit, including the back button, so the caller always gets
        // the displayed values.
        setResultData();
        super.finish();
    }

    public void setResultData() {
        int falldetect_toggle_btn = (falldetectToggleBtn.isSelected()) ? 1 : 0;
        int setSensitivity = seekBar.getProgress();
        Intent intent = new Intent();
        // The toggle is encoded as 1 for selected and 0 otherwise, the same encoding sent to the
        // server.
        intent.putExtra("fallDetect", falldetect_toggle_btn);
        intent.putExtra("fallSensitivity", setSensitivity);
        setResult(RESULT_OK, intent);
    }


    public void clickHint(View view) {

    }
}
