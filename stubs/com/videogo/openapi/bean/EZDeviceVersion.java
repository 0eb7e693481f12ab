// Stand-in for the EZVIZ Open SDK (com.videogo), which no registry here serves: a device's
// firmware version. The app only declares a field of this type and reads nothing from it.
package com.videogo.openapi.bean;

/**
 * Empty, unlike the SDK's version record.
 */
public class EZDeviceVersion {
}
