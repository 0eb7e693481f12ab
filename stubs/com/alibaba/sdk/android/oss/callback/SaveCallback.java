// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss); the served 2.x lacks
// this class. The outcome of OSSData.uploadInBackground, reported on the upload's own thread.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {

    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
