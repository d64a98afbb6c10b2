/*
 * Holds one education entry as Gson reads it. school, major, degreeName and remark have getters
 * only, so Java code can read them but not change them. id and the two dates can also be set.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One education entry of a résumé.
 */
public class EducationDetail {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("school")
    private String school;

    @Expose
    @SerializedName("major")
    private String major;

    @Expose
    @SerializedName("degreeName")
    private String degreeName;

    /**
     * Both dates stay as text, just as the reply sent them. Ordering or reformatting them needs a
     * parse by the caller, and a missing key gives null.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("remark")
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchool() {
        return school;
    }

    public String getMajor() {
        return major;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }
}
