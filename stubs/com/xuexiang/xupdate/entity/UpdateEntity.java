// Stand-in for XUpdate's UpdateEntity (com.xuexiang.xupdate 1.0.x, not served by any registry): only the members this app calls.
package com.xuexiang.xupdate.entity;

/** A version found by the check: what the prompt shows and what the download needs. */
public class UpdateEntity {

    private boolean mHasUpdate;
    private boolean mIsForce;
    private boolean mIsIgnorable;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;
    private long mSize;
    private String mApkCacheDir;
    private DownloadEntity mDownloadEntity;

    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
        return this;
    }

    /** A forced update cannot be put off: the prompt has no 取消 and cannot be dismissed. */
    public boolean isForce() {
        return mIsForce;
    }

    public UpdateEntity setForce(boolean force) {
        mIsForce = force;
        return this;
    }

    /** An ignorable version offers 忽略此版本 in the prompt. */
    public boolean isIgnorable() {
        return mIsIgnorable;
    }

    public UpdateEntity setIsIgnorable(boolean isIgnorable) {
        mIsIgnorable = isIgnorable;
        return this;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public UpdateEntity setSize(long size) {
        mSize = size;
        return this;
    }

    public String getApkCacheDir() {
        return mApkCacheDir;
    }

    public UpdateEntity setApkCacheDir(String apkCacheDir) {
        mApkCacheDir = apkCacheDir;
        return this;
    }

    public DownloadEntity getDownLoadEntity() {
        return mDownloadEntity;
    }

    public UpdateEntity setDownLoadEntity(DownloadEntity downloadEntity) {
        mDownloadEntity = downloadEntity;
        return this;
    }
}
