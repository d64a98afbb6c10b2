/*
 * Static helpers that check Android runtime permissions and turn them into readable names; the
 * private constructor prevents instances. hasPermissions asks ContextCompat about each permission
 * and stops at the first one not granted. transformText maps each permission to a group name
 * through getPermissionName and drops repeated names.
 */
package com.oblevia.scggzp.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 运行时权限工具
 */
public final class PermissionsUtils {

    private PermissionsUtils() {
    }

    /**
     * 是否已获得全部权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop does not run and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限转为可读的名称, one per permission group in the order given (the location pair gives
     * one "位置信息"); a permission without a name here is listed as it is.
     */
    public static List<String> transformText(Context context, String... permissions) {
        List<String> textList = new ArrayList<>();
        for (String permission : permissions) {
            String text = getPermissionName(permission);
            // The contains check keeps only the first occurrence of each name, so
            // READ_EXTERNAL_STORAGE together with WRITE_EXTERNAL_STORAGE gives a single "存储空间",
            // and READ_PHONE_STATE with CALL_PHONE a single "电话".
            if (!textList.contains(text)) {
                textList.add(text);
            }
        }
        return textList;
    }

    private static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "位置信息";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储空间";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            default:
                return permission;
        }
    }
}
