/*
 * Guides the user through powering on or resetting a camera before Wi-Fi setup. The screen has two
 * modes, which restartDevice sets by rewriting the title, text, GIF and button label.
 * onViewClicked reads the current title and button label back to decide what a click means. In
 * reset mode, btnNext and Back return to start-up mode. Otherwise btnNext opens NewGetWifiActivity
 * with the serial, verify code and device type from the intent, but only on Wi-Fi.
 */
package com.renvonex.ralfael.activity.device.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;
import com.renvonex.ralfael.util.NetworkUtil;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifImageView;

public class NewRestartDeviceActivity extends SlidingActivity{
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivGif)
    GifImageView ivGif;
    @BindView(R.id.btnNext)
    RelativeLayout btnNext;
    @BindView(R.id.btnNet)
    Button btnNet;
    @BindView(R.id.tvBtnText)
    TextView tvBtnText;

    private String serialNo;
    private String serialVeryCode;
    private String deviceType;

    //设备序列号、验证码、设备编码
    public static void goActivity(Context context,String deviceNo,String deviceCode,String deviceType) {
        Intent intent = new Intent(context, NewRestartDeviceActivity.class);
        intent.putExtra("serialNo",deviceNo);
        intent.putExtra("serialVeryCode",deviceCode);
        intent.putExtra("deviceType",deviceType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart_device);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            serialNo = getIntent().getStringExtra("serialNo");
            serialVeryCode = getIntent().getStringExtra("serialVeryCode");
            deviceType = getIntent().getStringExtra("deviceType");
        }
        initData();
    }

    private void initData() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_layout, R.id.btnNext, R.id.btnNet})
    public void onViewClicked(View view) {
        // The title is read before the switch: restartDevice(false) clears it, so a blank title
        // means start-up mode and Back finishes. Any other title makes Back switch to start-up
        // mode instead of leaving.
        String topName = tvTopName.getText().toString();
        switch (view.getId()) {
            case R.id.back_layout:
                if(StringUtils.isBlank(topName)){
                    finish();
                }else{
                    restartDevice(false);
                }
                break;
            case R.id.btnNext:
                // The label is compared with the text that restartDevice(true) sets, so the label
                // works as the mode flag; changing either string alone breaks this check.
                if(StringUtils.equals(tvBtnText.getText().toString(),"我已重启好")){
                    restartDevice(false);
                }else{
                    // Without Wi-Fi the user only gets a toast and stays on this screen.
                    if(NetworkUtil.isWifi(this)){
                        NewGetWifiActivity.goActivity(mActivity,serialNo,serialVeryCode,deviceType);
                    }else{
                        showToast("请连接WIFI后再试!");
                    }
                }
                break;
            case R.id.btnNet:
                restartDevice(true);
                break;
        }
    }

    /**
     * true selects reset mode: it sets a non-blank title and hides btnNet. false selects start-up
     * mode: it clears the title so Back will finish, and shows btnNet again.
     */
    private void restartDevice(boolean isNewRestart){
        if(isNewRestart){
            tvTopName.setText("重启设备中");
            tvTitle.setText("设备重启中");
            tvContent.setText("长按设备上的reset键10秒后松开，并等待大约30秒直到设备启动完成");
            ivGif.setImageResource(R.drawable.restart_device_ing);
            tvBtnText.setText("我已重启好");
            btnNet.setVisibility(View.GONE);
        }else{
            tvTopName.setText("");
            tvTitle.setText("设备启动中");
            tvContent.setText("请将设备插上电后等待大约30秒，\n直到设备启动完成");
            ivGif.setImageResource(R.drawable.start_device_ing);
            tvBtnText.setText("设备已启动，且是第一次配网");
            btnNet.setVisibility(View.VISIBLE);
        }
    }
}
