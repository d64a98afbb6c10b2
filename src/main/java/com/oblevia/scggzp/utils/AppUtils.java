package com.oblevia.scggzp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblevia.scggzp.MyApp;

/**
 * 描述: 应用信息 (this app's own version, from the package manager)
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 获取应用版本名, "" when it can't be read
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取应用版本号, -1 when it can't be read
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = MyApp.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
