/*
 * Shows an update prompt, with the change log, download URL and version code read from intent
 * extras. Cancel stores the version code in the "version" preferences under ignore_version_code,
 * unless it is the -1 default. Either update button starts UpdateService with the URL and closes
 * the screen, and the close button just closes it. finish is overridden so the screen always
 * closes without a transition animation.
 */
package com.renvonex.ralfael.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.service.UpdateService;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class VersionActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.btnUpdate)
    TextView btnUpdate;
    @BindView(R.id.updatelog_tv)
    TextView mUpdateLogTv;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.update_btn)
    Button mUpdateBtn;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivClose)
    ImageButton ivClose;
    @BindView(R.id.parentView)
    LinearLayout parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this);
        initData();
        initView();
    }

    private String updateLog;
    private String apkUrl;
    /**
     * Stays -1 when the caller sent no "VersionCode" extra; onClick then saves no ignored version.
     */
    private Integer versionCode;

    private void initData() {
        updateLog = getIntent().getStringExtra("UpdateLog");
        apkUrl = getIntent().getStringExtra("Apk_Download_Url");
        versionCode = getIntent().getIntExtra("VersionCode", -1);

        // A missing URL makes the download impossible, so the screen closes. finish only schedules
        // the close, so onCreate still goes on into initView.
        if (apkUrl == null) {
            ToastUtil.show(this, "获取版本信息异常");
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish, with 0 for both animations, so there is no exit
        // transition.
        overridePendingTransition(0, 0);
    }

    private void initView() {
        parentView.setAlpha(0.5f);
        // A touch outside the window does not close it; only the buttons do.
        this.setFinishOnTouchOutside(false);
        mUpdateLogTv.setText(updateLog);
        mCancelBtn.setOnClickListener(this);
        mUpdateBtn.setOnClickListener(this);
        // Both views show the same update log.
        tvContent.setText(updateLog);
        ivClose.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // versionCode is unboxed for the comparison; -1 means no version was passed, so
                // nothing is written.
                if (versionCode != -1) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("ignore_version_code", versionCode);
                    SPUtil spUtil = new SPUtil(VersionActivity.this, "version");
                    spUtil.save(params);
                }
                finish();
                break;

            case R.id.update_btn:
            // Both update views do the same thing: start the download service with the stored URL
            // and close.
            case R.id.btnUpdate:
                Intent intent = new Intent(VersionActivity.this, UpdateService.class);
                intent.putExtra("Apk_Download_Url", apkUrl);
                startService(intent);
                finish();
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }
}
