/*
 * Shows short toasts, either with the caller's Context or, where none is at hand, with the Context
 * from RalfaelApplication.getContext.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.widget.Toast;

import com.renvonex.ralfael.RalfaelApplication;

/**
 * Toast 帮助类
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 没有 Context 的地方（请求回调、服务）用应用的 Context
     */
    public static void showShortToast(String msg) {
        show(RalfaelApplication.getContext(), msg);
    }
}
