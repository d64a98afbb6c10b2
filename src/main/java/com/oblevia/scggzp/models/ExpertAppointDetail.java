/*
 * Holds one appointment as Gson reads it, joining the booking's ids and times with the names and
 * photos of both the expert and the user. appointTime, isBegin and isFinish have getters only, so
 * Java code can read them but not change them. The other fields also have setters. No value is
 * checked or derived here; each stays as the reply gave it.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One appointment with an expert. date is "yyyy-MM-dd", time the part of the day ("上午"/"下午"/"晚上"),
 * startTime and endTime "HH:mm", serverTime the server clock when the list was read.
 */
public class ExpertAppointDetail {

    /**
     * id, userId, expertId and consultId are plain ints. A key missing from the reply reads as 0,
     * which a caller cannot tell apart from a 0 that was actually sent.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("userId")
    private int userId;

    @Expose
    @SerializedName("expertId")
    private int expertId;

    @Expose
    @SerializedName("consultId")
    private int consultId;

    /**
     * The date, the part of the day and the clock times are separate strings. Nothing here parses
     * or joins them, so building one moment from date and startTime is left to the caller.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("appointTime")
    private String appointTime;

    /**
     * Kept as text with no parsing here. Comparing it with date or startTime needs the caller to
     * parse both sides.
     */
    @Expose
    @SerializedName("serverTime")
    private String serverTime;

    /**
     * isBegin, isFinish and isScore are ints rather than booleans, so tests on them compare
     * numbers. A missing key gives 0.
     */
    @Expose
    @SerializedName("isBegin")
    private int isBegin;

    @Expose
    @SerializedName("isFinish")
    private int isFinish;

    @Expose
    @SerializedName("isScore")
    private int isScore;

    /**
     * No range check is made on the score. A reply without the key leaves 0.
     */
    @Expose
    @SerializedName("score")
    private int score;

    @Expose
    @SerializedName("expertName")
    private String expertName;

    @Expose
    @SerializedName("expertPhoto")
    private String expertPhoto;

    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userPhoto")
    private String userPhoto;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getExpertId() {
        return expertId;
    }

    public void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    public int getConsultId() {
        return consultId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getAppointTime() {
        return appointTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getIsBegin() {
        return isBegin;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertPhoto() {
        return expertPhoto;
    }

    public void setExpertPhoto(String expertPhoto) {
        this.expertPhoto = expertPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
