// Stand-in for XUpdate's UpdateUtils (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate.utils;

import android.content.Context;

/** Remembers the version the user chose to ignore in the update prompt. */
public class UpdateUtils {

    private static final String PREFS = "xupdate_prefs";
    private static final String KEY_IGNORE_VERSION = "ignore_version";

    public static boolean isIgnoreVersion(Context context, String versionName) {
        return versionName != null && versionName.equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_IGNORE_VERSION, null));
    }

    public static void saveIgnoreVersion(Context context, String versionName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_IGNORE_VERSION, versionName).apply();
    }
}
