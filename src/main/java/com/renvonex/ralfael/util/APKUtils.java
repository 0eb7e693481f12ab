/*
 * Reads the installed app's versionCode from PackageManager and returns it boxed as an Integer.
 */
package com.renvonex.ralfael.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 安装包信息
 */
public class APKUtils {

    /**
     * 当前版本号，取不到时为 0
     */
    public static Integer getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details, since versionCode is always filled in.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
