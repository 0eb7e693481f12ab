/*
 * Stores and reloads bitmaps as JPEG files in the app's external cache directory, and fetches
 * bitmaps over HTTP. Before touching the cache directory, saveBitmap and restoreBitmap both call
 * isSDCardAvailable. That check needs external storage to be mounted and more than 1,000,000 free
 * bytes, measured by getAvailableStorage on the shared root path. When the check fails, saving
 * does nothing and restoring returns null. Errors are printed rather than thrown.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    /**
     * Path of the external storage root, read once when the class loads; getAvailableStorage
     * measures free space on this volume.
     */
    public static String root = Environment.getExternalStorageDirectory().getPath();

    /**
     * sdcard可用容量
     *
     * @return
     */
    private static long getAvailableStorage() {
        StatFs statFs = new StatFs(root);
        // Casting to long before multiplying keeps the product from overflowing int: 4096-byte
        // blocks times 1,000,000 free blocks is about 4.1e9, which is past the int maximum.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
    }

    public static void saveBitmap(Context context, String name, Bitmap bitmap) {
        if (isSDCardAvailable()) {
            String cachePath = context.getExternalCacheDir().getPath();
            FileOutputStream fileOutputStream = null;
            try {
                File file = new File(cachePath, name);
                file.createNewFile();
                // Passing false opens the file for overwrite, so a second save under the same name
                // replaces the earlier image.
                fileOutputStream = new FileOutputStream(file, false);
                // Encodes as JPEG at quality 80, so any transparency in the source bitmap is not
                // kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 恢复bitmap
     *
     * @param context
     * @param name
     * @return
     */
    public static Bitmap restoreBitmap(Context context, String name) {
        if (isSDCardAvailable()) {
            String cachePath = context.getExternalCacheDir().getPath();
            File file = new File(cachePath, name);
            // A missing or zero-length file yields null without calling the decoder.
            if (!file.exists() || file.length() == 0)
                return null;
            else
                return BitmapFactory.decodeFile(file.getPath());
        } else
            return null;
    }


    /**
     * 判断sdcard是否可用
     * @return
     */
    public static boolean isSDCardAvailable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {            //sdcard是否挂载
            // Storage counts as available only when more than 1,000,000 bytes are free; with
            // 4096-byte blocks, 245 free blocks (1,003,520 bytes) pass and 244 blocks (999,424
            // bytes) fail.
            if (getAvailableStorage() > 1000000 ) {                                                 //sdcard可用容量
                return true;
            }
        }
        return false;
    }

    /**
     * 网络加载图片
     * @param url
     * @return
     */
    public static Bitmap decodeUriAsBitmapFromNet(String url){

        // A null or empty url returns null before any network work; any failure while connecting
        // or decoding is printed, and nbit stays null.
        if(url==null||url.isEmpty()){
            return null;
        }
        Bitmap nbit = null;
        try {
            URL pictureUrl = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) pictureUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            inputStream.mark(inputStream.available());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            nbit = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nbit;
    }
}
