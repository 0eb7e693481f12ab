/*
 * Shows a QR code screen and lets the user save the bundled QR image to shared storage. A save
 * click makes Glide load the mipmap resource as a Bitmap, asynchronously. When it is ready,
 * saveImageToGallery writes it as a JPEG under the public Pictures directory. It then asks the
 * media scanner to index the file so that gallery apps can list it.
 */
package com.renvonex.ralfael.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.activity.base.SlidingActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GuildBindWechatActivity extends SlidingActivity {
    @BindView(R.id.back_layout)
    RelativeLayout mBackLayout;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.btnSave)
    RelativeLayout btnSave;
    /**
     * Starts this screen from the given context with no extras.
     */
    public static void goActivity(Context context){
        context.startActivity(new Intent(context, GuildBindWechatActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_bind_wechat);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        tvTopName.setText("微信互联");
    }

    @OnClick({R.id.back_layout, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.btnSave:
                saveBitmap();
                break;
        }
    }
    private void saveBitmap() {
        try {
            // The bitmap arrives later in onResourceReady. The surrounding try only covers
            // starting the load, not the callback.
            Glide.with(mActivity).load(R.mipmap.wetchat_pic_qr_code).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap!=null){
                                saveImageToGallery(mActivity,bitmap);
                            }else {
                                showToast("图片错误");
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The last file written, kept so that the scan broadcast can point at it.
     */
    private File currentFile;

    public void saveImageToGallery(Context context, Bitmap bmp) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        // On the first save, mkdirs creates the Ralfael folder and any missing parent folders.
        File appDir = new File(path, "Ralfael");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The file name is fixed, so each save overwrites the previous copy.
        currentFile = new File(appDir, "wechat_qr_code.jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // 100 is the top JPEG quality, and the resource image is re-encoded at that setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The success toast is reached only if opening and flushing the stream raised no
            // exception.
            showToast("下载成功,路径:" + currentFile.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan request is sent after the try block, so it goes out whether or not the write
        // succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
    }
}
