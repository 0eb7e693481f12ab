/*
 * Runs once per process before any screen starts. It hands the application context to OSSOperator,
 * reads the saved debug settings into APIConfig, and only then starts EZOpenSDK. This order puts
 * the debug server in place before any request is built. The login token is held only in memory
 * and stays null after each start until setRalfaelToken is called.
 */
package com.renvonex.ralfael;

import android.app.Application;
import android.content.Context;

import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.oss.OSSOperator;
import com.renvonex.ralfael.util.SPUtil;
import com.videogo.openapi.EZOpenSDK;

/**
 * 应用入口：保存全局的 Context 与登录 token，初始化萤石云 SDK 与 OSS，并恢复登录页保存的调试开关和调试服务器。
 */
public class RalfaelApplication extends Application {

    //萤石云开放平台应用 key
    public static String ezvizAppKey = "YOUR_EZVIZ_APP_KEY";
    //华为、小米推送的 token/regId，登录时作为 regid 上报
    public static String PUSH_TAG = "";

    private static Context context;
    private static String ralfaelToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context, not an activity, so holding it in a static field keeps no
        // screen alive.
        context = getApplicationContext();
        OSSOperator.context = context;
        restoreDebug();
        EZOpenSDK.initLib(this, ezvizAppKey);
    }

    /**
     * LoginActivity 把调试开关和调试服务器存在 "debug" 中，启动时读回 APIConfig
     */
    private void restoreDebug() {
        SPUtil debug = new SPUtil(this, "debug");
        Object debugMode = debug.getInfo("debug_mode");
        // A stored value of any other type leaves APIConfig.DEBUG_MODE at its default.
        if (debugMode instanceof Boolean) {
            APIConfig.DEBUG_MODE = (Boolean) debugMode;
        }
        Object debugServer = debug.getInfo("debug_server");
        // Any non-null stored value, whatever its type, is turned into text with String.valueOf.
        if (debugServer != null) {
            APIConfig.DEBUG_SERVER = String.valueOf(debugServer);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static EZOpenSDK getOpenSDK() {
        // Returns the SDK singleton, which is usable only after initLib has run in onCreate.
        return EZOpenSDK.getInstance();
    }

    public static String getRalfaelToken() {
        // Null until a login sets it, and lost when the process ends.
        return ralfaelToken;
    }

    public static void setRalfaelToken(String token) {
        ralfaelToken = token;
    }

    /**
     * 是否连调试服务器，即 APIConfig.DEBUG_MODE
     */
    public static boolean isDebug() {
        return APIConfig.DEBUG_MODE;
    }
}
