// Stand-in for the EZVIZ Open SDK (com.videogo), which no registry here serves. It fronts a camera
// cloud and camera devices, and no camera exists here: calls are accepted as by a camera that is
// online and answers, and results go back through the listener or handler the caller gives. As
// with the cloud, calls made without an access token fail with the expired-token code 400902.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EZOpenSDK {

    static final int ERROR_TOKEN_EXPIRED = 400902;
    /** How long a device takes to join the Wi-Fi it is given. */
    private static final long WIFI_JOIN_MILLIS = 2000;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    /** What the camera was told that shows nowhere here (PTZ moves, who speaks), for a run to read. */
    public static final List<String> ASKED = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<String, Integer> PROBE_ERRORS = new ConcurrentHashMap<>();

    private static final Set<String> NEVER_JOINS = Collections.synchronizedSet(new HashSet<String>());

    private String accessToken;

    private EZOpenSDK() {
    }

    /** Takes the app's key; there is no cloud to check it with, so any non-empty key is accepted. */
    public static boolean initLib(Application application, String appKey) {
        return appKey != null && !appKey.isEmpty();
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized void logout() {
        accessToken = null;
    }

    synchronized boolean hasAccessToken() {
        return accessToken != null && !accessToken.isEmpty();
    }

    private void checkAccessToken() throws BaseException {
        if (!hasAccessToken()) throw new BaseException("access token expired", ERROR_TOKEN_EXPIRED);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        // The serial and camera number are dropped, so every player is alike, while the SDK's
        // player plays the camera they name.
        return new EZPlayer(this);
    }

    /**
     * Test hook: what the cloud answers a probe for the serial with, as its error code (120020
     * added to this account, 120022 to another, ...); null: it can be added.
     */
    public static void setProbeError(String deviceSerial, Integer errorCode) {
        if (errorCode == null) {
            PROBE_ERRORS.remove(deviceSerial);
        } else {
            PROBE_ERRORS.put(deviceSerial, errorCode);
        }
    }

    /** Test hook: whether the device with this serial never joins the Wi-Fi it is given (set-up times out). */
    public static void setNeverJoins(String deviceSerial, boolean neverJoins) {
        if (neverJoins) {
            NEVER_JOINS.add(deviceSerial);
        } else {
            NEVER_JOINS.remove(deviceSerial);
        }
    }

    /** Probes the device with this serial: with a token, it can be added now unless a run set an error. */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        try {
            checkAccessToken();
            Integer error = PROBE_ERRORS.get(deviceSerial);
            if (error != null) throw new BaseException("probe refused", error);
            return new EZProbeDeviceInfoResult(null);
        } catch (BaseException e) {
            return new EZProbeDeviceInfoResult(e);
        }
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        // Only the token is checked and the level goes nowhere, while the SDK sets it on the
        // camera.
        checkAccessToken();
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        checkAccessToken();
        // The speed is neither recorded nor used, while the SDK hands it on to the camera.
        ASKED.add(command + " " + action);
        return true;
    }

    /**
     * The device joins the network after a while and reports it on the main thread: connected,
     * or time-out when a run made it never join (setNeverJoins).
     */
    public void startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
                                final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        // The ssid and password go nowhere, while the SDK sends them to the device.
        final EZConstants.EZWifiConfigStatus status = NEVER_JOINS.contains(deviceSerial)
                ? EZConstants.EZWifiConfigStatus.TIME_OUT : EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onStartConfigWifiCallback(deviceSerial, status);
            }
        }, WIFI_JOIN_MILLIS);
    }
}
