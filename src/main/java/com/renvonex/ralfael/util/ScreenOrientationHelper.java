/*
 * Sets the Activity's requested orientation. The constructor wires the portrait-screen button to
 * go landscape and the landscape-screen button to go back to portrait. Sensor mode can be turned
 * on, and turning it off locks whatever orientation is current. postOnStop turns sensor mode off.
 */
package com.renvonex.ralfael.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.videogo.widget.CheckTextButton;

/**
 * 播放页横竖屏切换：竖屏的全屏按钮转横屏，横屏的按钮转回竖屏；开启重力感应时随手机旋转。
 */
public class ScreenOrientationHelper {

    private Activity mActivity;
    /**
     * Records only that enableSensorOrientation was called. portrait() and landscape() leave it
     * set, so a later disable still applies LOCKED.
     */
    private boolean mSensorEnabled;

    public ScreenOrientationHelper(Activity activity, CheckTextButton portraitButton, CheckTextButton landscapeButton) {
        mActivity = activity;
        portraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                landscape();
            }
        });
        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portrait();
            }
        });
    }

    public void portrait() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void landscape() {
        // SENSOR_LANDSCAPE lets the sensor pick either landscape side but never portrait.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * 随重力感应旋转
     */
    public void enableSensorOrientation() {
        mSensorEnabled = true;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * 停止随重力感应旋转，保持当前方向
     */
    public void disableSensorOrientation() {
        if (mSensorEnabled) {
            mSensorEnabled = false;
            // The flag guard means a disable without a prior enable leaves the current request
            // untouched. LOCKED keeps the orientation the screen has at that moment.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * 页面不可见时不再随重力感应旋转
     */
    public void postOnStop() {
        disableSensorOrientation();
    }
}
