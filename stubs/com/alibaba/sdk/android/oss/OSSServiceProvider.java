// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss); the served 2.x lacks
// it. There is no OSS cloud here: the service keeps its objects in a folder on this machine.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {

    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
