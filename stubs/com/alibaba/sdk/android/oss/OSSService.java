// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss); the served 2.x lacks
// it. There is no OSS cloud here: each bucket is a folder under the application's files folder
// (files/oss/<bucket>), and each object a file in it named by its key.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

import java.io.File;

public class OSSService {

    private File root;

    OSSService() {
    }

    public synchronized void setApplicationContext(Context context) {
        root = new File(context.getFilesDir(), "oss");
    }

    public synchronized OSSBucket getOssBucket(String bucketName) {
        if (root == null) throw new IllegalStateException("setApplicationContext first");
        return new OSSBucket(new File(root, bucketName));
    }

    public OSSData getOssData(OSSBucket bucket, String objectKey) {
        return new OSSData(bucket, objectKey);
    }
}
