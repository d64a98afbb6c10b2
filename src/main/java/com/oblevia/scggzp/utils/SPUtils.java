package com.oblevia.scggzp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblevia.scggzp.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: SharedPreferences 工具, one instance per file name.
 * <p>
 * Classes keep instances in static fields made while they load, so an instance holds only the
 * file name and opens the file from MyApp.getAppContext() on each call.
 */
public final class SPUtils {

    private static final Map<String, SPUtils> sInstances = new HashMap<>();

    private final String mName;

    private SPUtils(String name) {
        mName = name;
    }

    public static SPUtils getInstance(String name) {
        synchronized (sInstances) {
            SPUtils instance = sInstances.get(name);
            if (instance == null) {
                instance = new SPUtils(name);
                sInstances.put(name, instance);
            }
            return instance;
        }
    }

    private SharedPreferences getSp() {
        return MyApp.getAppContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    /**
     * @param isCommit true: 同步写入(commit); false: 异步写入(apply)
     */
    public void put(String key, String value, boolean isCommit) {
        save(getSp().edit().putString(key, value), isCommit);
    }

    public void put(String key, int value, boolean isCommit) {
        save(getSp().edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value, boolean isCommit) {
        save(getSp().edit().putLong(key, value), isCommit);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(getSp().edit().putBoolean(key, value), isCommit);
    }

    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
