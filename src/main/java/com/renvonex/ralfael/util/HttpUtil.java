/*
 * Wraps one shared OkHttpClient to send JSON POST, form POST and GET requests asynchronously and
 * route their outcomes to an HttpCallBack. Each request calls OnStart on the calling thread, and
 * OkHttp's enqueue then runs the call in the background. onSuccess or OnError post the body or
 * error text to the main thread through a Handler. HttpCallBack parses the body, forwards code 200
 * responses to handleJsonResult and turns everything else into onError, which shows a toast and
 * can trigger MainActivity's loginMiss.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvonex.ralfael.activity.MainActivity;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * volatile together with the double-checked lock in getHttpUtil, so one instance is built and
     * other threads see it fully constructed.
     */
    private volatile static HttpUtil httpUtil;
    public static String SUCCESS = "200";
    public static final int TIMEOUT = 60 * 1000;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType Form = MediaType.parse("application/x-www-form-urlencoded");
    private OkHttpClient client;
    /**
     * Bound to the main looper, so every onSusscess and onError call runs on the UI thread, where
     * toasts and activity starts are allowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private HttpUtil() {
        init();
    }

    private void init() {
        client = new OkHttpClient();
        client.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpUtil getHttpUtil() {
        if (httpUtil == null) {
            synchronized (HttpUtil.class) {
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    /**
     * post提交json数据
     */
    public void postJson(String url, JSONObject json, Map<String, Object> header, final HttpCallBack callBack) {
        // Header values pass through String.valueOf, so a null value is sent as the text null; a
        // null json throws before OnStart runs or anything is sent.
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                builder.addHeader(key, String.valueOf(header.get(key)));
            }
        }
        Request request = builder.post(body).build();
        // Runs synchronously before the request is queued, so onstart always precedes the result
        // callbacks.
        OnStart(callBack);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OnError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses send the raw body to OnError, where a JSON error body is
                // parsed by HttpCallBack.onError; the body is read only once, since an OkHttp body
                // can be consumed only once.
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    onSuccess(callBack, result);
                } else {
                    OnError(callBack, response.body().string());
                }
            }
        });

    }

    /**
     * post提交表单数据
     */
    public void postForm(String url, Map<String, Object> params, Map<String, Object> header, final HttpCallBack callBack) {
        FormBody.Builder form_builder = new FormBody.Builder();
        Request.Builder new_builder = new Request.Builder()
                .url(url);
        if (params != null) {
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                // Each value goes through String.valueOf, so numbers are sent in their toString
                // form and a null value as the text null.
                form_builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                new_builder.addHeader(key, String.valueOf(header.get(key)));
            }
        }
        Request request = new_builder.post(form_builder.build()).build();
        OnStart(callBack);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OnError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    onSuccess(callBack, result);
                } else {
                    OnError(callBack, response.body().string());
                }
            }
        });

    }

    /**
     * get请求数据
     */
    public void getJson(String url, Map<String, Object> header, final HttpCallBack callBack) {
        // Same flow as postJson but with no body, so any query parameters must already be part of
        // url.
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                builder.addHeader(key, String.valueOf(header.get(key)));
            }
        }
        Request request = builder.build();
        OnStart(callBack);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers failures before a response arrives; e.getMessage() may be null, which
                // onError turns into the generic connection-failure toast.
                OnError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    onSuccess(callBack, result);
                } else {
                    OnError(callBack, response.body().string());
                }
            }
        });
    }

    /**
     * Called on whichever thread started the request, unlike onSuccess and OnError, which post to
     * the main thread.
     */
    public void OnStart(HttpCallBack callBack) {
        if (callBack != null) {
            callBack.onstart();
        }

    }

    public void onSuccess(final HttpCallBack callBack, final String data) {
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSusscess(data);
                }
            });
        }

    }

    public void OnError(final HttpCallBack callBack, final String msg) {
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(msg);
                }
            });
        }

    }

    /**
     * Base callback whose onstart, handleErrorCode and handleJsonResult do nothing by default;
     * context is used only for toasts.
     */
    public static class HttpCallBack {
        private Context context;

        public HttpCallBack(Context context) {
            this.context = context;
        }

        public void onstart() {
        }

        public void onSusscess(String data) {
            try {
                JSONObject json = new JSONObject(data);
                // getInt throws JSONException when code is missing or not numeric, which the catch
                // below reports through onError. Any code other than 200 sends the whole body to
                // onError, where a body starting with { takes the JSON branch.
                int errcode = json.getInt("code");
                if (errcode == 200) {
                    handleJsonResult(json);
                } else {
                    onError(data);
                }
            } catch (JSONException e) {
                onError(e.getMessage());
            }
        }

        /**
         * Four branches: the exact text timeout reports code 20006 and a fixed toast, and text
         * starting with { is parsed as a JSON error. Other non-empty text is toasted as it is, and
         * null or empty text shows a generic connection-failure toast.
         */
        public void onError(String message) {
            //这里做统一的网络错误处理
            if("timeout".equals(message)){
                try {
                    handleErrorCode(20006);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.show(context, "服务器开小差了,请稍后重试");
            }else if(message!=null && !message.isEmpty() && message.startsWith("{")) {
                try {
                    JSONObject job = new JSONObject(message);

                    // optInt and optString yield 0 and an empty string for absent keys; the toast
                    // prefers message and falls back to msg.
                    int code = job.optInt( "code");
                    String msg = job.optString("message");
                    String msgO = job.optString("msg");


                    // Receives 0 when the error body has no numeric code, and runs before the
                    // toast.
                    handleErrorCode(code);
                    ToastUtil.show(context, StringUtils.isNotBlank(msg) ? msg : msgO);

                    // token失效状态码
                    if (code == 11002) {

                        // 退出登录
                        if (MainActivity.getInstance() != null) {
                            // Runs only for code 11002 and only when a MainActivity instance
                            // exists, after the toast has been shown.
                            MainActivity.getInstance().loginMiss();
                        }
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }else if(message!=null && !message.isEmpty() && !message.startsWith("{")){
                ToastUtil.show(context, message);
            }else{
                ToastUtil.show(context, "服务器连接失败,请稍后重试");
            }
        }

        /**
         * Hook called from onError with the server code, or 20006 for a timeout, before the toast
         * is shown.
         */
        public void handleErrorCode(int code ) throws JSONException {
        }

        /**
         * Receives the whole parsed response, not just its content object; a JSONException thrown
         * here is caught by onSusscess and reported through onError.
         */
        public void handleJsonResult(JSONObject json) throws JSONException {
        }
    }
}
