/*
 * Checks and requests the three runtime permissions in APP_PERMISSIONS, and tells whether the
 * current process is the app's main one. A lazily built shared instance is reached through
 * getPermissionsUtils. requestPermissions asks for only the first denied permission and remembers
 * it in reqPermission, which isGranted then checks, so isGranted depends on an earlier
 * requestPermissions call. Every permission query goes through checkSelfPermission, which picks a
 * checker by platform level and target SDK.
 */
package com.telnovel.sk.hostsdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import java.util.List;

public class PermissionsUtils {
    public final String[] APP_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
    public static final int DEF_PERMISSION_REQUEST_CODE = 90;
    private static PermissionsUtils permissionsUtils = null;
    private static byte[] permissionLock = new byte[0];
    private String reqPermission;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both passed the outer test from each creating one.
     */
    public static PermissionsUtils getPermissionsUtils() {
        if (permissionsUtils == null) {
            synchronized (permissionLock) {
                if (permissionsUtils == null) {
                    permissionsUtils = new PermissionsUtils();
                }
            }
        }
        return permissionsUtils;
    }

    /**
     *
     * @param context
     * @return true:need request, false: not need.
     */
    public final boolean isNeedRequestPermissions(Context context) {
        // False on any platform below M; at M and above, true as soon as any listed permission is
        // denied.
        return isNeedDynamicReq() && !isAllGranted(context);
    }

    /**
     * On M and above, an app targeting M or later is checked with ContextCompat and an app with an
     * older target with PermissionChecker. Below M, or if reading the package info throws,
     * ContextCompat is used after the exception is logged.
     */
    int checkSelfPermission(Context context, String permission){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = info.applicationInfo.targetSdkVersion;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return targetSdkVersion >= Build.VERSION_CODES.M?
                        ContextCompat.checkSelfPermission(context, permission) :
                        PermissionChecker.checkSelfPermission(context, permission);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public boolean requestPermissions(Activity activity, int requestCode) {
        // Cleared first, so a call that finds nothing denied leaves no earlier permission behind
        // for isGranted. Only one permission is requested per call, so granting all three takes
        // repeated calls.
        reqPermission = null;
        for(String permission: APP_PERMISSIONS) {
            if (checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                reqPermission = permission;
                break;
            }
        }
        if(reqPermission != null) {
            String[] p_array = new String[] {reqPermission};
            ActivityCompat.requestPermissions(activity, p_array, requestCode);
        }
        return (reqPermission != null);
    }

    public boolean isGranted(Context context) {
        // Checks only the permission chosen by the most recent requestPermissions call.
        return checkSelfPermission(context, reqPermission) != PackageManager.PERMISSION_DENIED;
    }

    public boolean isNeedDynamicReq() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isAllGranted(Context context) {
        for (String permission : APP_PERMISSIONS) {
            if (checkSelfPermission(context, permission)  == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public boolean checkPhoneStatePermission(Context context) {
        int ret = checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE);
        return ret == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Finds this process by matching its pid among the running processes; any exception is
     * swallowed and yields null.
     */
    private String getCurProcessName(Context context) {
        String curProcessName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager != null ? activityManager.getRunningAppProcesses() : null;

            if (appProcessList != null && appProcessList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    if (appProcess.pid == pid) {
                        curProcessName = appProcess.processName;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return curProcessName;
    }

    /**
     * True only when the current process name equals the package name. A null context, or a lookup
     * that returns null, gives false.
     */
    public final boolean isNeedInitSDK(Context context) {
        boolean ret = false;
        if (context != null) {
            String curProcessName = getCurProcessName(context.getApplicationContext());
            if (curProcessName != null && curProcessName.equals(context.getPackageName())) {
                ret = true;
            }
        }
        return ret;
    }
}
