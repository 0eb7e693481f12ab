/*
 * Downloads an APK named by the Apk_Download_Url extra into the public Downloads folder, shows
 * progress in notification 0 and in a broadcast, then opens the package installer. onStartCommand
 * checks network, storage and URL, then sets up updateFile, the builder and a cancel receiver, and
 * starts a worker thread running downloadFile. The worker reports back through updateHandler,
 * whose callback runs on the main thread and stops the service. Dismissing the notification clears
 * flag, so the worker stops writing and reports no success.
 */
package com.renvonex.ralfael.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.util.ImageUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    private static final int DOWNLOAD_SUCCEED = 0;
    private static final int DOWNLOAD_FAILED = 1;
    private NotificationManager notiMgr;
    private File updateFile;
    /**
     * Last whole percent reported, from 0 to 100; it rises by at most one per buffer read, so a
     * jump in real progress shows over several reads.
     */
    private int percentage = 0;
    /**
     * Only the cancel receiver clears it; the worker thread checks it both to stop writing and to
     * hold back the success message.
     */
    private boolean flag = true;
    private NotificationCompat.Builder builder;
    private Handler downloadHandler = null;
    private Handler updateHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Intent intent;
            switch (msg.what) {
                case DOWNLOAD_SUCCEED: {
                    showToast("下载已完成，请安装");
                    intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", updateFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(updateFile);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // 显示下载完成通知，点击安装
                    PendingIntent pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
                    builder.setContentText("下载已完成，点击安装");
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                    builder.setContentIntent(pendingIntent);
                    notiMgr.notify(0, builder.build());
                    notiMgr.cancel(0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
                case DOWNLOAD_FAILED: {
                    showToast("下载失败，请重试");
                    notiMgr.cancel(0);
                    break;
                }
            }
            // Every reported outcome ends the service; on cancel no message is sent, so the
            // receiver stops it instead.
            stopSelf();
            return false;
        }

    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gets the same treatment as a missing URL, unless the network or storage
        // check fails first.
        String downloadUrl = intent == null ? null : intent.getStringExtra("Apk_Download_Url");
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("无网络，请检查网络状态");
        } else if (!ImageUtil.isSDCardAvailable()) {
            showToast("SD卡不可用");
        } else if (downloadUrl == null || downloadUrl.isEmpty()) {
            showToast("下载地址出错");
        } else {
            // The name keeps its leading slash, e.g. a URL ending in /files/app.apk gives
            // "/app.apk", which File still places directly under Downloads.
            String appName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            updateFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName);
            IntentFilter filter=new IntentFilter("noti_delete");
            // Registered only on this branch, which is why onDestroy tolerates an unregister
            // failure.
            registerReceiver(receiver,filter);
            notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26; the builder below uses the same id, and older
                // versions ignore it.
                NotificationChannel channel = new NotificationChannel("升级通知", "升级通知", NotificationManager.IMPORTANCE_HIGH);
                notiMgr.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(this, "升级通知");
            // The delete intent fires when the user dismisses the notification and sends
            // noti_delete to the receiver registered above.
            builder.setContentTitle("正在下载更新").setContentText("已下载0%")
                    .setOnlyAlertOnce(true)
                    .setProgress(100, percentage, false)
                    .setSmallIcon(R.mipmap.icon_ralfael)
                    .setWhen(System.currentTimeMillis())
                    .setDeleteIntent(PendingIntent.getBroadcast(UpdateService.this,0,new Intent("noti_delete"),0));
            notiMgr.notify(0, builder.build());
            showToast("开始下载更新...");
            new Thread(new UpdateRunnable(downloadUrl)).start();
        }
        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }

    /**
     * Streams the response into updateFile in 4 KB chunks and returns the number of bytes written;
     * a non-200 response or an I/O error is thrown to UpdateRunnable, which turns it into
     * DOWNLOAD_FAILED.
     */
    private long downloadFile(String path) throws Exception {
        long totalTmpSize = 0;
        long totalSize;
        HttpURLConnection urlCon = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(path);
            urlCon = (HttpURLConnection) url.openConnection();
            urlCon.setConnectTimeout(10000);
            urlCon.setReadTimeout(20000);
            urlCon.setRequestMethod("GET");
            urlCon.setInstanceFollowRedirects(true);
            urlCon.addRequestProperty("Accept-Charset", "UTF-8");
            // Asking for an unencoded body keeps Content-Length equal to the bytes actually read,
            // which the percentage depends on.
            urlCon.setRequestProperty("Accept-Encoding", "identity");
            totalSize = urlCon.getContentLength();
            int responseCode = urlCon.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK)
                throw new Exception("not found");
            is = urlCon.getInputStream();
            fos = new FileOutputStream(updateFile, false);
            byte[] buf = new byte[4096];
            int ch;
            // After a cancel the loop still reads to the end but writes and counts nothing.
            while ((ch = is.read(buf)) > 0) {
                if (flag) {
                    fos.write(buf, 0, ch);
                    totalTmpSize += ch;
                    // Multiplying in long before dividing keeps precision, e.g. 30,000 of
                    // 2,000,000 bytes gives 3,000,000 / 2,000,000 = 1, so percentage moves from 0
                    // to 1.
                    int progress = (int) (totalTmpSize * 100 / totalSize);
                    if (progress - percentage >= 1) {
                        percentage++;
                        builder.setProgress(100, percentage, false);
                        builder.setContentText("已下载" + percentage + "%");
                        notiMgr.notify(0, builder.build());
                        // Each step is also broadcast as DownloadProgress so other components can
                        // follow the download.
                        sendBroadcast(new Intent("com.renvonex.action.DOWNLOAD_UPDATE_ACTION").putExtra("DownloadProgress", percentage));
                    }
                }
            }
        } finally {
            try {
                if (urlCon != null)
                    urlCon.disconnect();
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return totalTmpSize;
    }

    private class UpdateRunnable implements Runnable {
        private String apkUrl;

        public UpdateRunnable(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public void run() {
            try {
                long len = downloadFile(apkUrl);
                // Success needs at least one byte written and no cancel; a cancelled download that
                // ends without an exception sends no message.
                if (len > 0 && flag) {
                    updateHandler.sendEmptyMessage(DOWNLOAD_SUCCEED);
                }
            } catch (Exception e) {
                updateHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                e.printStackTrace();
            }
        }
    }

    private void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancelling hides the notification, stops the worker's writes through flag and stops
            // the service; the partly written file stays in Downloads.
            if(intent==null||context==null)return;
            notiMgr.cancel(0);
            flag=false;
            showToast("下载被取消");
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, which happens whenever onStartCommand failed a check.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
