// Stand-in for XUpdate's DownloadEntity (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate.entity;

/** Where the apk comes from and goes to, and the MD5 it must have (when given). */
public class DownloadEntity {

    private String mDownloadUrl;
    private String mCacheDir;
    private long mSize;
    private String mMd5;
    /** The stand-in shows the download's progress in the update prompt itself, not in a notification. */
    private boolean mIsShowNotification;

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public DownloadEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public String getCacheDir() {
        return mCacheDir;
    }

    public DownloadEntity setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
        return this;
    }

    public DownloadEntity setSize(long size) {
        mSize = size;
        return this;
    }

    public String getMd5() {
        return mMd5;
    }

    public DownloadEntity setMd5(String md5) {
        mMd5 = md5;
        return this;
    }

    public DownloadEntity setShowNotification(boolean showNotification) {
        mIsShowNotification = showNotification;
        return this;
    }
}
