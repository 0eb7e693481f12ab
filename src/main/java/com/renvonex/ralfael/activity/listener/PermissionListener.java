/*
 * Callback for the outcome of a permission request: granted, or a list of denied permissions.
 */
package com.renvonex.ralfael.activity.listener;

import java.util.List;

/**
 * 权限监听
 */
public interface PermissionListener {
    void granted();
    void denied(List<String> deniedPermissions);
}
