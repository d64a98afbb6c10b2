/*
 * Holds the update fields as Gson-mapped members, each under a JSON key spelled exactly like the
 * field, so the class can be read from a reply and written back out as JSON. The @Expose marks
 * take effect only when Gson is built with excludeFieldsWithoutExposeAnnotation, and every field
 * here carries one.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The update description handed to XUpdate as JSON (see AppVersionActivity and CustomUpdateParser).
 * updateStatus 2 means a forced update.
 */
public class AppVersionInfo {

    @Expose
    @SerializedName("hasUpdate")
    private boolean hasUpdate;

    @Expose
    @SerializedName("ignorable")
    private boolean ignorable;

    /**
     * An int state code rather than a flag, stored without a range check.
     */
    @Expose
    @SerializedName("updateStatus")
    private int updateStatus;

    /**
     * Numeric version. versionName is separate text, and nothing here keeps the two in step.
     */
    @Expose
    @SerializedName("versionCode")
    private int versionCode;

    @Expose
    @SerializedName("versionName")
    private String versionName;

    @Expose
    @SerializedName("modifyContent")
    private String modifyContent;

    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;

    /**
     * Checksum text for the package at downloadUrl.
     */
    @Expose
    @SerializedName("apkMd5")
    private String apkMd5;

    /**
     * A long, so sizes beyond Integer.MAX_VALUE still fit.
     */
    @Expose
    @SerializedName("apkSize")
    private long apkSize;

    /**
     * The boolean getters use get rather than is. Gson reads and writes the fields themselves, not
     * these methods, so the method names do not affect the JSON.
     */
    public boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public boolean getIgnorable() {
        return ignorable;
    }

    public void setIgnorable(boolean ignorable) {
        this.ignorable = ignorable;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getModifyContent() {
        return modifyContent;
    }

    public void setModifyContent(String modifyContent) {
        this.modifyContent = modifyContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }
}
