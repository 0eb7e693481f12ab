/*
 * Fixed release hosts: APIConfig seeds its changeable main and WX addresses from SERVER_ADDRESS
 * and SERVER_WX_ADDRESS, and reads the store and static hosts directly.
 */
package com.renvonex.ralfael.config;

public class ServerConfig {
    public static final String SERVER_ADDRESS = "https://app.example";
    public static final String SERVER_ADDRESS_PREPARED = "https://app.staging.example";
    public static final String SERVER_WX_ADDRESS = "http://wx.example";
    public static final String SERVER_WX_ADDRESS_PREPARED = "http://wx.staging.example";
    public static final String SERVER_STORE_ADDRESS = "https://mall.example";
    public static final String OSS_ADDRESS = "https://static.example";
}
