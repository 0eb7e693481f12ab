/*
 * Static helpers around one OSS bucket of images, with a process-wide cache of soft references in
 * front of downloads. context must be set before any call, because every bucket lookup passes it
 * to the OSS service. download starts a new thread for each call and reports on the main thread,
 * while upload and delete start from the caller's thread.
 */
package com.renvonex.ralfael.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.renvonex.ralfael.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * 阿里云 OSS 上的图片（头像等）：按 key 下载、上传、删除。context 在应用启动时设置。
 */
public class OSSOperator {

    private static final String BUCKET_NAME = "ralfael";

    public static Context context;
    //已下载或上传的图片
    public static Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<>();

    public interface DownloadListener {
        /**
         * 在主线程回调，取不到时 bitmap 为 null
         */
        void onComplete(String key, Bitmap bitmap);
    }

    private static OSSBucket getBucket() {
        OSSService service = OSSServiceProvider.getService();
        service.setApplicationContext(context);
        return service.getOssBucket(BUCKET_NAME);
    }

    /**
     * 依次从内存、本地缓存（ImageUtil.saveBitmap 存的文件）、OSS 取图，取到后放进内存缓存
     */
    public static void download(final String key, final DownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // A guest has no head image key: nothing to look up, the listener gets null.
                SoftReference<Bitmap> reference = key == null ? null : imageCache.get(key);
                if (reference != null) {
                    bitmap = reference.get();
                }
                if (bitmap == null && key != null) {
                    bitmap = ImageUtil.restoreBitmap(context, key);
                }
                if (bitmap == null && key != null) {
                    try {
                        byte[] data = OSSServiceProvider.getService().getOssData(getBucket(), key).get();
                        // decodeByteArray returns null for data that is not an image, and the
                        // listener then receives null as a failure.
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } catch (OSSException e) {
                        e.printStackTrace();
                    }
                }
                // Whichever source succeeded refreshes the memory entry. A null key never reaches
                // put, because every lookup is skipped for it and bitmap stays null.
                if (bitmap != null) {
                    imageCache.put(key, new SoftReference<>(bitmap));
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(key, result);
                    }
                });
            }
        }).start();
    }

    /**
     * 以 JPEG 上传，结果在上传线程回调
     */
    public static void upload(String objectName, Bitmap bitmap, SaveCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 on the 0 to 100 scale, and the whole JPEG is held in memory before it is
        // sent. Nothing here adds the bitmap to imageCache.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        OSSData data = OSSServiceProvider.getService().getOssData(getBucket(), objectName);
        data.setData(out.toByteArray(), "image/jpeg");
        data.uploadInBackground(callback);
    }

    public static void delete(String key) {
        // The memory entry is dropped first, so it is gone even when the remote delete fails; a
        // null key throws here. Any local copy that ImageUtil holds is not touched.
        imageCache.remove(key);
        try {
            OSSServiceProvider.getService().getOssData(getBucket(), key).delete();
        } catch (OSSException e) {
            e.printStackTrace();
        }
    }
}
