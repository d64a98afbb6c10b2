package com.oblevia.scggzp.utils;

import android.os.SystemClock;

/**
 * 描述: 其他工具
 */
public final class OtherUtils {

    /**
     * 两次点击的最小间隔(毫秒)
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long FAST_CLICK_INTERVAL_3 = 1000;

    private static long sLastClickTime;
    private static long sLastClickTime3;

    private OtherUtils() {
    }

    /**
     * 是否快速重复点击: true when the last accepted click was less than 500 ms
     * ago; an ignored click doesn't restart the interval.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - sLastClickTime;
        if (sLastClickTime != 0 && passed >= 0 && passed < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * 同上, 间隔 1000 ms, 有自己的计时: for list rows that open a picker or another screen.
     */
    public static boolean isFastDoubleClick3() {
        long now = SystemClock.elapsedRealtime();
        long passed = now - sLastClickTime3;
        if (sLastClickTime3 != 0 && passed >= 0 && passed < FAST_CLICK_INTERVAL_3) {
            return true;
        }
        sLastClickTime3 = now;
        return false;
    }
}
