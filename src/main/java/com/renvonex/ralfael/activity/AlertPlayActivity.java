/*
 * Builds on the live-view screen. The parent's onCreate calls setContentView, which this class
 * redirects to its own layout and bindings. After that, this onCreate fills the alert labels from
 * the intent and asks the server for the alert's media, which appears in the web view once the
 * answer arrives. Rotation hides or shows the alert panel, and onDestroy releases the web view.
 */
package com.renvonex.ralfael.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.api.message.AlertMessageReq;
import com.renvonex.ralfael.enums.AlertType;
import com.renvonex.ralfael.model.RalfaelDevice;
import com.renvonex.ralfael.util.HttpUtil;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fall alert's replay screen, opened from HistoryActivity's alert dialog with "RalfaelDevice":
 * AdjustPlayActivity's live view of the robot, above the alert's picture, device name and time.
 * 46 of the fields its binding fills are AdjustPlayActivity's own; the other six are the alert
 * views below.
 */
public class AlertPlayActivity extends AdjustPlayActivity {
    /**
     * These are null until the parent's onCreate has run setContentView.
     */
    TextView mTitleTv;
    WebView mGifShowWebView;
    TextView mDeviceNameTv;
    TextView mAlerTimeTv;
    ImageView mGifCoverIv;
    LinearLayout mGifLayout;

    /**
     * AdjustPlayActivity.onCreate lays out its screen here and then binds by this class, with
     * AlertPlayActivity_ViewBinding. This screen's layout adds the alert views to AdjustPlay's,
     * and AdjustPlay's own binding (its other views and clicks) is applied first.
     */
    @Override
    public void setContentView(int layoutResID) {
        // layoutResID is ignored: whatever the parent asks for, this screen's layout is used.
        super.setContentView(R.layout.activity_alert_play);
        new AdjustPlayActivity_ViewBinding(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RalfaelDevice ralfaelDevice = getIntent().getParcelableExtra("RalfaelDevice");
        // Without the device extra, the live view stays up with empty alert labels and no request
        // is sent.
        if (ralfaelDevice == null) {
            return;
        }
        mTitleTv.setText("摔倒告警");
        mDeviceNameTv.setText(ralfaelDevice.getDeviceName());
        // Date reads getAlertTime as milliseconds since the epoch, and the pattern shows it in the
        // device's time zone.
        mAlerTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE)
                .format(new Date(ralfaelDevice.getAlertTime())));
        // The type is sent as the enum's ordinal, so reordering AlertType changes the number the
        // server receives.
        new AlertMessageReq(RalfaelApplication.getRalfaelToken(), ralfaelDevice.getDeviceSerial(), AlertType.FALL_DETECT.ordinal())
                .request(this, new HttpUtil.HttpCallBack(this) {
                    @Override
                    public void handleJsonResult(JSONObject json) throws JSONException {
                        JSONObject content = json.optJSONObject("content");
                        // The answer can arrive after onDestroy has nulled the web view, in which
                        // case it is dropped.
                        if (content == null || mGifShowWebView == null) {
                            return;
                        }
                        // The gif is shown first, else the still picture; without either the cover stays.
                        String url = content.isNull("gif") ? null : content.getString("gif");
                        // isNull covers both a missing key and a JSON null. An empty gif falls
                        // through to image just as a missing one does: "" for gif with a picture
                        // present loads the picture.
                        if (url == null || url.isEmpty()) {
                            url = content.isNull("image") ? null : content.getString("image");
                        }
                        if (url != null && !url.isEmpty()) {
                            mGifShowWebView.loadUrl(url);
                            // The cover is removed only once a URL has actually been loaded.
                            mGifCoverIv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen shows the video alone.
        mGifLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (mGifShowWebView != null) {
            // Destroyed before super and then nulled, so a late server answer sees that the view
            // is gone.
            mGifShowWebView.destroy();
            mGifShowWebView = null;
        }
        super.onDestroy();
    }
}
