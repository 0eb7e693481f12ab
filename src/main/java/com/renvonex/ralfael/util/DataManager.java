/*
 * A lazily created singleton with no state of its own. Each call opens the preferences file
 * through the application context, keyed by device serial.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.constant.Constant;

/**
 * 设备视频加密验证码，按序列号存在 "verfycode" 中
 */
public class DataManager {

    private static DataManager dataManager;

    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    private SharedPreferences getPreferences() {
        return RalfaelApplication.getContext()
                .getSharedPreferences(Constant.DEV_VERFYCODE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getDeviceSerialVerifyCode(String deviceSerial) {
        // Returns null for a serial that was never stored or has since been cleared.
        return getPreferences().getString(deviceSerial, null);
    }

    /**
     * @param verifyCode 为 null 时清除
     */
    public void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        if (verifyCode == null) {
            // apply updates the in-memory copy at once and writes to disk later, so an immediate
            // get already sees the change.
            getPreferences().edit().remove(deviceSerial).apply();
        } else {
            getPreferences().edit().putString(deviceSerial, verifyCode).apply();
        }
    }
}
