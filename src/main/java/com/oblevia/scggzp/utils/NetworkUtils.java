/*
 * Reports whether the active network is connected, using the application context.
 */
package com.oblevia.scggzp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblevia.scggzp.MyApp;

/**
 * 描述: 网络工具
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // This is null when there is no active network, and the method then returns false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
