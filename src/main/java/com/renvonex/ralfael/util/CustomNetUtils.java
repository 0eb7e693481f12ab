/*
 * Asks the server for the latest app version through AppVersionReq and compares its versionCode
 * with the installed code from APKUtils. One variant acts on the result itself: it opens
 * VersionActivity with the update log and download URL, or it shows a toast. The other variant
 * only reports the outcome to a CheckVersionCall. Both compare inside
 * HttpUtil.HttpCallBack.handleJsonResult, so they run only after the response's code field was
 * 200.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.content.Intent;

import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.VersionActivity;
import com.renvonex.ralfael.api.sys.AppVersionReq;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNetUtils {
    /**
     * Created lazily by getInstance on first use and then reused; the class holds no other state.
     */
    public static CustomNetUtils instance;

    private CustomNetUtils() {

    }

    public static CustomNetUtils getInstance() {
        if (instance == null) {
            instance = new CustomNetUtils();
        }
        return instance;
    }

    /**
     * 检测版本信息的方法
     */
    public void checkVersion(final Context c) {
        // A missing content object makes getJSONObject throw JSONException, which
        // HttpCallBack.onSusscess catches and passes to onError, so the user sees that error text
        // instead of either toast here.
        new AppVersionReq(RalfaelApplication.getRalfaelToken()).request(c, new HttpUtil.HttpCallBack(c) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                JSONObject result = json.getJSONObject("content");
                if (result.has("versionCode") && result != null) {
                    Integer serviceVersionCode = result.getInt("versionCode");
                    result.getString("versionName");
                    String serviceVersionLog = result.getString("updateLog");
                    String china_download_path = result.getString("url");
                    //获取当前客户端版本号码
                    Integer versionCode = APKUtils.getVersionCode(c);
                    // Only a strictly greater server code opens the update screen; an equal code
                    // counts as already current.
                    if (serviceVersionCode > versionCode) {
                        c.startActivity(new Intent(c, VersionActivity.class)
                                .putExtra("UpdateLog", serviceVersionLog)
                                .putExtra("Apk_Download_Url", china_download_path));
                    } else {
                        ToastUtil.show(c, "当前已是最新版本");
                    }
                } else {
                    ToastUtil.show(c, "版本获取失败");
                }
            }
        });
    }

    /**
     * 检测版本信息的方法
     */
    public void checkVersion(final Context c, final CheckVersionCall call) {
        new AppVersionReq(RalfaelApplication.getRalfaelToken()).request(c, new HttpUtil.HttpCallBack(c) {
            @Override
            public void handleJsonResult(JSONObject json) throws JSONException {
                JSONObject result = json.getJSONObject("content");
                if (result.has("versionCode") && result != null) {
                    Integer serviceVersionCode = result.getInt("versionCode");
                    //获取当前客户端版本号码
                    Integer versionCode = APKUtils.getVersionCode(c);
                    // The callback receives false when the server has a higher code and true when
                    // the installed code is equal or higher; a response without versionCode also
                    // yields false.
                    if (serviceVersionCode > versionCode) {
                        if (call != null) {
                            call.isNewVersion(false);
                        }
                    } else {
                        if (call != null) {
                            call.isNewVersion(true);
                        }
                    }
                } else {
                    if (call != null) {
                        call.isNewVersion(false);
                    }
                }
            }
        });
    }

    /**
     * 反馈是否最新版本的回调接口
     */
    public interface CheckVersionCall {
        /**
         * Called at most once per check, and not at all when the request fails before
         * handleJsonResult runs.
         */
        void isNewVersion(boolean isNewVersion);
    }
}
