/*
 * Resolves server and web-page hosts at call time: each getter asks RalfaelApplication.isDebug()
 * and returns either a fixed debug host or a release host. The main and WX release hosts start as
 * the ServerConfig values and can be replaced through the setters. Callers that join a host into a
 * string once keep that host, and only later getter calls see a debug toggle or a setter change.
 */
package com.renvonex.ralfael.config;

import com.renvonex.ralfael.RalfaelApplication;

public class APIConfig {
    /**
     * The getters below choose hosts from RalfaelApplication.isDebug(), which answers from this
     * field. LoginActivity saves it as "debug_mode" and RalfaelApplication restores it at start.
     */
    public static boolean DEBUG_MODE = false;

    public static String DEBUG_H5_SERVER = "https://test.example";
    public static String DEBUG_SERVER = "http://203.0.113.10:8088";
    public static String DEBUG_STORE_SERVER = "http://203.0.113.20:8030";
    private static String DEBUG_WX_SERVER = "http://203.0.113.20:8087/";

    /**
     * Changeable release hosts; the two setters overwrite them, but while debug is on the getters
     * still return the debug hosts.
     */
    private static String server_address = ServerConfig.SERVER_ADDRESS;
    private static String server_wx_address = ServerConfig.SERVER_WX_ADDRESS;

    public static String getH5Address() {
        return RalfaelApplication.isDebug() ? DEBUG_H5_SERVER : ServerConfig.OSS_ADDRESS + "/dist";
    }

    public static String getStoreServerAddress() {
        return RalfaelApplication.isDebug() ? DEBUG_STORE_SERVER : ServerConfig.SERVER_STORE_ADDRESS;
    }

    public static String getServerAddress() {
        return RalfaelApplication.isDebug() ? DEBUG_SERVER : server_address;
    }

    public static String getServerWxAddress() {
        return RalfaelApplication.isDebug() ? DEBUG_WX_SERVER : server_wx_address;
    }

    public static void setServerAddress(String server_address) {
        APIConfig.server_address = server_address;
    }

    public static void setServerWxAddress(String server_wx_address) {
        APIConfig.server_wx_address = server_wx_address;
    }

    // getServerAddress() already includes the scheme
    public static String RALFAEL_DELETE_DEVICE_URL = getServerAddress() + "/device/delete";
}
