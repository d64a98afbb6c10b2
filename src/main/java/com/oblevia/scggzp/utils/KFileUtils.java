package com.oblevia.scggzp.utils;

import android.content.Context;
import android.util.AndroidException;

import com.oblevia.scggzp.MyApp;

import java.io.File;

/**
 * 描述: 文件工具
 */
public final class KFileUtils {

    private KFileUtils() {
    }

    /**
     * 在应用的外部缓存目录(没有外部存储时用内部缓存目录)下创建子目录
     *
     * @param dirName 子目录名
     * @return the directory, which exists on return
     * @throws AndroidException when it can't be made
     */
    public static File createCacheSDAndroidDirectory(String dirName) throws AndroidException {
        Context context = MyApp.getAppContext();
        File cacheRoot = context.getExternalCacheDir();
        if (cacheRoot == null) {
            cacheRoot = context.getCacheDir();
        }
        File dir = new File(cacheRoot, dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new AndroidException("无法创建缓存目录: " + dir.getAbsolutePath());
        }
        return dir;
    }
}
