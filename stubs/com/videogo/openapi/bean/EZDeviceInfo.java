// Stand-in for the EZVIZ Open SDK (com.videogo), which no registry here serves: a device's cloud
// record. The app only declares a map of them and reads nothing from one.
package com.videogo.openapi.bean;

/**
 * Empty, unlike the SDK's full device record.
 */
public class EZDeviceInfo {
}
