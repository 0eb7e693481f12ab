/*
 * Checks NetworkUtil against Robolectric's shadow connectivity and Wi-Fi services. Each helper
 * rewrites what a system service reports for the application context, and the assertions then read
 * it back through NetworkUtil. The first test moves the active network through none, a Wi-Fi link
 * still connecting, a connected mobile link and a connected Wi-Fi link. The second keeps a
 * connected link while the reported Wi-Fi frequency moves from 5180 MHz, in the 5 GHz band, to
 * 2437 MHz, in the 2.4 GHz band.
 */
package com.renvonex.ralfael.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    /**
     * NetworkUtil receives this same context, so it asks for the same managers whose shadows the
     * helpers change.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void connect(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null info leaves no active network, which the first test uses as the no-connection
        // case.
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    private void setFrequency(int frequency) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The frequency is in MHz. The changed WifiInfo is stored back as the manager's connection
        // info, so the next getConnectionInfo reports the new value.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        shadowOf(wifiInfo).setFrequency(frequency);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
    }

    @Test
    public void stateFollowsTheActiveNetwork() {
        connect(null);
        assertFalse(NetworkUtil.isNetworkAvailable(context));
        assertFalse(NetworkUtil.isWifi(context));

        // A Wi-Fi link that is only connecting must count neither as available nor as Wi-Fi, so
        // both helpers have to look at the connection state and not only at the type.
        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(NetworkUtil.isNetworkAvailable(context));
        assertFalse(NetworkUtil.isWifi(context));

        // A connected mobile link is available but is not Wi-Fi.
        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isNetworkAvailable(context));
        assertFalse(NetworkUtil.isWifi(context));

        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isNetworkAvailable(context));
        assertTrue(NetworkUtil.isWifi(context));
    }

    @Test
    public void only5GHzWifiCountsAs5G() {
        // The 5 GHz frequency is set while the active link is mobile, so the false result shows
        // that a 5 GHz frequency alone is not enough.
        setFrequency(5180);
        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkUtil.isWifi5G(context));

        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isWifi5G(context));
        // Same connected Wi-Fi link, but on a 2.4 GHz frequency, so the answer turns false.
        setFrequency(2437);
        assertFalse(NetworkUtil.isWifi5G(context));
    }
}
