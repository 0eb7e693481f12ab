// Stand-in for the EZVIZ Open SDK (com.videogo), which no registry here serves: the callbacks of
// EZOpenSDK's asynchronous calls.
package com.videogo.openapi;

public interface EZOpenSDKListener {

    interface EZStartConfigWifiCallback {
        void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}
