/*
 * Reads the OS release and device model from Build. It also checks whether a permission appears in
 * this app's declared permission list.
 */
package com.web.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class PermissionChecker2 {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean hasPermission(String permissionName, Context context) {
        try {
            // The flag requests the requestedPermissions array. A match means the manifest
            // declares the permission, not that it is granted, and lookup failures return false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (permission.equals(permissionName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
