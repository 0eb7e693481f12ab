/*
 * Requests only the runtime permissions not yet granted and reports a single outcome through a
 * callback. checkPermissions stores the callback in the shared instance and then either passes at
 * once or asks the system. The Activity must forward its onRequestPermissionsResult here. That
 * call consumes the stored callback once and then passes, shows a dialog that leads to the app
 * settings, or forbids. A second checkPermissions before the answer arrives replaces the first
 * callback.
 */
package com.renvonex.ralfael.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：只向系统申请还没有的权限，结果交给 Activity 的 onRequestPermissionsResult 转回这里。
 */
public class PermissionsUtils {

    /**
     * A result with any other request code is ignored, so the Activity can forward every result
     * without filtering.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;

    //被拒绝时是否弹窗引导去系统设置开启权限；为 false 时直接 forbitPermissons
    public static boolean showSystemSetting = true;

    /**
     * Callback for the pending request. checkPermissions sets it and a matching result clears it,
     * so a repeated delivery of the same result is dropped.
     */
    private IPermissionsResult mPermissionsResult;

    public static PermissionsUtils getInstance() {
        // This is created lazily and shared by every Activity, so the pending callback below is
        // shared too.
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void checkPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        // The callback is stored even when nothing is missing, and in that case it stays set after
        // passPermissons.
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // This is called synchronously, before checkPermissions returns.
            permissionsResult.passPermissons();
        } else {
            // Only the missing subset is requested, so grantResults later covers just those. For
            // example, asking for camera and audio while camera is already held sends only audio.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 全部授予才算通过；空结果（申请被打断）算拒绝
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        IPermissionsResult result = mPermissionsResult;
        // The callback is cleared before it is invoked, so a callback that starts a new check
        // keeps the listener it stores.
        mPermissionsResult = null;
        // An interrupted request delivers an empty array; granted then starts false and the loop
        // cannot raise it.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            result.passPermissons();
        } else if (showSystemSetting) {
            // The dialog cannot be cancelled. Its Cancel button calls forbitPermissons, while
            // Settings only opens the details page and never calls back, so that outcome is not
            // reported.
            showSystemPermissionsSettingDialog(context, result);
        } else {
            result.forbitPermissons();
        }
    }

    private void showSystemPermissionsSettingDialog(final Activity context, final IPermissionsResult result) {
        new AlertDialog.Builder(context)
                .setMessage("已禁用权限，请手动授予")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package:" URI with this app's package name opens the system details
                        // page for this app.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.forbitPermissons();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
