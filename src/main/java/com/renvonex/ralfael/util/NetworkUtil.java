/*
 * Reads connection state through the application context's system services. One private helper
 * fetches the active network, and each public check builds on it. The 5G check first requires
 * isWifi and then reads the connected WiFi frequency.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态
 */
public class NetworkUtil {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both give null, which the callers treat
        // as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的是否为 WIFI
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前连接的 WIFI 是否为 5G 频段（4900~5900MHz），设备只能连 2.4G
     */
    public static boolean isWifi5G(Context context) {
        if (!isWifi(context)) {
            return false;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The WiFi service can be absent, so a null manager is folded into the same false result
        // as missing connection info.
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        int frequency = wifiInfo.getFrequency();
        // The frequency is in MHz and both bounds are exclusive: 2412 gives false, 5180 gives
        // true, and exactly 4900 or 5900 gives false.
        return frequency > 4900 && frequency < 5900;
    }
}
