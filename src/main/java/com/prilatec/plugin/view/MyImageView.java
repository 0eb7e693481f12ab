/*
 * An ImageView that fetches a bitmap over its own static OkHttpClient and decodes it off the main
 * thread. It then posts the result to the main thread, where a Loaded action either shows the
 * bitmap here or passes it to ChangeBackUtil. URLs go through HttpClient.resolveUrl, so the server
 * address set there also applies to images. Failures are only logged, and the view keeps whatever
 * it showed before.
 */
package com.prilatec.plugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.prilatec.plugin.a.HttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An ImageView that loads its image from a URL.
 */
public class MyImageView extends ImageView {
    /**
     * Static, so all instances share one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public MyImageView(Context context) {
        super(context);
    }

    public void setImageURL(String url) {
        // Angle 0 leaves the image unrotated.
        setImageURL(url, 0);
    }

    /**
     * Shows the image at url turned by angle degrees clockwise.
     */
    public void setImageURL(String url, final float angle) {
        load(url, new Loaded() {
            @Override
            public void on(Bitmap bitmap) {
                setImageBitmap(bitmap);
                // The rotation is applied together with the new bitmap, so the old image keeps its
                // old angle until the load succeeds. When several loads overlap, whichever answer
                // arrives last is shown.
                setRotation(angle);
            }
        });
    }

    /**
     * Loads the image at url as the widgets' background and hands it to ChangeBackUtil.
     */
    public void getBitmap(String url) {
        // The bitmap goes to ChangeBackUtil, not into this view.
        load(url, new Loaded() {
            @Override
            public void on(Bitmap bitmap) {
                ChangeBackUtil.changeBack(bitmap);
            }
        });
    }

    private interface Loaded {
        void on(Bitmap bitmap);
    }

    private void load(String url, final Loaded loaded) {
        client.newCall(new Request.Builder().url(HttpClient.resolveUrl(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, so no action runs and the view stays as it
                // was.
                Log.i("MyImageView", "no image from " + call.request().url() + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx answer is never decoded. decodeStream returns null for bytes that are
                // not an image, and both cases end up in the null branch below.
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // Closed before the null test so that both paths release the connection; code()
                // can still be read afterwards.
                response.close();
                if (bitmap == null) {
                    Log.i("MyImageView", "no image from " + call.request().url() + ": HTTP " + response.code());
                    return;
                }
                // Views may only be touched on the main thread, so the action is posted there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loaded.on(bitmap);
                    }
                });
            }
        });
    }
}
