/*
 * Sends GET requests and delivers their answers on the main thread. resolveUrl first rewrites the
 * address onto the configured server. getString then adds the query parameters and enqueues the
 * call on one shared OkHttpClient. It posts either the body or the error through a main-looper
 * Handler. getList is built on top of getString: it parses that body with Gson and reports every
 * failure, whether network, HTTP status or JSON, through the same onError path.
 */
package com.prilatec.plugin.a;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP client of the widgets: GET requests on OkHttp, answered on the main thread.
 */
public class HttpClient {
    /**
     * Created lazily by the synchronized getInstance, so every caller shares one OkHttpClient and
     * one Handler.
     */
    private static HttpClient instance;
    /** Base URL that takes the place of the scheme and host of every URL asked for; null keeps them. */
    private static String serverAddress;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every StringCallback and ListCallback method runs on the UI
     * thread, never on OkHttp's worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    /**
     * url, on the server address when one is set.
     */
    public static HttpUrl resolveUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, whether or not a server
        // address is set.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (serverAddress != null) {
            HttpUrl server = HttpUrl.get(serverAddress);
            // The path and query of url are kept; only scheme, host and port are taken from the
            // server. A server address without a port gets its scheme's default port (80 or 443).
            builder.scheme(server.scheme()).host(server.host()).port(server.port());
        }
        return builder.build();
    }

    /**
     * GETs url with params and parses the body into beans of cls: a JSON array, or the first
     * array inside a JSON object.
     */
    public <T> void getList(String url, Map<String, String> params, final Class<T> cls, final ListCallback<T> callback) {
        getString(url, params, new StringCallback() {
            @Override
            public void onSuccess(String data) {
                List<T> list = new ArrayList<>();
                try {
                    JsonElement json = new JsonParser().parse(data);
                    // When the body is an object, its first array-valued entry, in Gson's key
                    // order, stands in for the whole body.
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                            if (entry.getValue().isJsonArray()) {
                                json = entry.getValue();
                                break;
                            }
                        }
                    }
                    Gson gson = new Gson();
                    // A body with no array throws IllegalStateException here, as does a bare JSON
                    // value; the catch below turns that into onError.
                    for (JsonElement item : json.getAsJsonArray()) {
                        list.add(gson.fromJson(item, cls));
                    }
                } catch (RuntimeException e) {
                    callback.onError(e);
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's onSuccess is not
                // reported back as a parse error through onError.
                callback.onSuccess(list);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * GETs url with params and hands back the body as it came.
     */
    public void getString(String url, Map<String, String> params, final StringCallback callback) {
        HttpUrl.Builder builder = resolveUrl(url).newBuilder();
        // params must not be null. Each entry is appended and encoded on top of any query url
        // already has, so an existing key is repeated, not replaced.
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is raised as an IOException so that it takes the same
                    // onFailure path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    // The body is read here, on OkHttp's thread, before the response is closed.
                    // Only the finished string is posted to the main thread.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    // Reuses onFailure so read errors and bad statuses are posted to the main
                    // thread like network failures.
                    onFailure(call, e);
                } finally {
                    // Closed on every path, including after a failure, so the connection is
                    // released.
                    response.close();
                }
            }
        });
    }
}
