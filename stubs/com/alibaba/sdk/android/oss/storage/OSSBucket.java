// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss); the served 2.x lacks
// it. A bucket: a folder on this machine.
package com.alibaba.sdk.android.oss.storage;

import java.io.File;

public class OSSBucket {

    final File folder;

    public OSSBucket(File folder) {
        this.folder = folder;
    }
}
