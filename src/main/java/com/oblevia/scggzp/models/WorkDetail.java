/*
 * Holds one work-experience entry of a résumé, mapped by Gson with keys equal to the field names.
 * WorkDetailResponse.ResponseBody extends it with position type and leaving reason for a reply
 * about a single entry.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One work-experience entry of a résumé. Times are "yyyy-MM-dd" or "yyyy/MM/dd".
 */
public class WorkDetail {

    /**
     * id is an int, so it reads 0 when the JSON has no id.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("company")
    private String company;

    @Expose
    @SerializedName("position")
    private String position;

    /**
     * startTime and endTime are stored exactly as set or received; no accessor parses them or
     * checks their format.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("desc")
    private String desc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
