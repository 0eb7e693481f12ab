// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss); the served 2.x lacks
// this class. A failed object-store operation.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}
