// Stand-in for the EZVIZ Open SDK's Wi-Fi configuration (com.ezviz.sdk.configwifi), which no
// registry here serves. No smart-config broadcast is sent here, so there is nothing to stop.
package com.ezviz.sdk.configwifi;

public class EZWiFiConfigManager {

    public static void stopSmartConfig() {
    }
}
