/*
 * Writes info-level log lines; String.valueOf turns null content into "null".
 */
package com.oblevia.scggzp.utils;

import android.util.Log;

/**
 * 描述: 日志工具
 */
public final class LogUtils {

    private LogUtils() {
    }

    /**
     * info 级日志, 带标签
     */
    public static void iTag(String tag, Object content) {
        Log.i(tag, String.valueOf(content));
    }
}
