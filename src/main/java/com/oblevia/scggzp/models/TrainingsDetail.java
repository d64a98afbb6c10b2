/*
 * Holds one training entry of a résumé, mapped by Gson from keys spelled like its fields: an int
 * id plus course, institution, location, start time, end time and content as strings.
 * TrainingsDetailResponse.ResponseBody extends it without change as the body of a reply.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One training entry of a résumé.
 */
public class TrainingsDetail {

    /**
     * id is an int, so an entry whose JSON has no id reads as 0.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("course")
    private String course;

    @Expose
    @SerializedName("institution")
    private String institution;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * startTime and endTime stay as the text received or set; nothing here parses, checks or
     * orders them.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("content")
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourse() {
        return course;
    }

    public String getInstitution() {
        return institution;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
