// Stand-in for the EZVIZ Open SDK's LogUtil (com.videogo.util), which no registry here serves:
// hands the log lines on to android.util.Log.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugLog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void infoLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
