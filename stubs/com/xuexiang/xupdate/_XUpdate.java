// Stand-in for XUpdate's internal _XUpdate (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/** State shared by an update in progress, and its error report. */
public class _XUpdate {

    private static final String TAG = "XUpdate";

    private static boolean sIsShowUpdatePrompter = false;

    /** Whether the new-version prompt is on screen. */
    public static boolean isShowUpdatePrompter() {
        return sIsShowUpdatePrompter;
    }

    static void setShowUpdatePrompter(boolean isShow) {
        sIsShowUpdatePrompter = isShow;
    }

    public static void onUpdateError(int errorCode) {
        onUpdateError(errorCode, null);
    }

    /** Logs the error with its detail and tells the user in a toast. */
    public static void onUpdateError(int errorCode, String message) {
        Log.e(TAG, "update error " + errorCode + (message == null ? "" : ": " + message));
        final Context context = XUpdate.get().getContext();
        if (context == null) {
            return;
        }
        final String text = errorText(errorCode);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String errorText(int errorCode) {
        switch (errorCode) {
            case 2000:
                return "查询更新失败";
            case 2003:
                return "正在更新中，请稍候";
            case 2004:
                return "已经是最新版本";
            case 2005:
                return "查询更新的结果为空";
            case 2006:
                return "解析更新信息失败";
            case 2007:
                return "已忽略此版本";
            case 2008:
                return "未设置安装包的下载目录";
            case 4000:
                return "安装包下载失败";
            case 5000:
                return "无法打开安装包";
            default:
                return "版本更新出错（" + errorCode + "）";
        }
    }
}
