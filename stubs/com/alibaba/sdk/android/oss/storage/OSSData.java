// Stand-in for the Aliyun OSS Android SDK 1.x (com.alibaba.sdk.android.oss); the served 2.x lacks
// it. One object of a bucket, stored as the file named by its key in the bucket's folder: an
// upload then a get gives back the same bytes.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class OSSData {

    private final File file;
    private final String objectKey;
    private byte[] data;

    public OSSData(OSSBucket bucket, String objectKey) {
        this.file = new File(bucket.folder, objectKey);
        this.objectKey = objectKey;
    }

    /** The bytes the next upload stores; the content type is not kept. */
    public void setData(byte[] data, String contentType) {
        this.data = data;
    }

    /** Stores the data on a new thread, which also receives the callbacks. */
    public void uploadInBackground(final SaveCallback callback) {
        final byte[] bytes = data;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bytes == null) throw new IOException("no data set");
                    callback.onProgress(objectKey, 0, bytes.length);
                    File parent = file.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    callback.onProgress(objectKey, bytes.length, bytes.length);
                } catch (IOException e) {
                    callback.onFailure(objectKey, new OSSException("upload failed: " + objectKey, e));
                    return;
                }
                callback.onSuccess(objectKey);
            }
        }).start();
    }

    /** Reads the stored object; fails when there is none under this key. */
    public byte[] get() throws OSSException {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new OSSException("no such object: " + objectKey, e);
        }
    }

    public void delete() throws OSSException {
        if (file.exists() && !file.delete()) {
            throw new OSSException("delete failed: " + objectKey, null);
        }
    }
}
