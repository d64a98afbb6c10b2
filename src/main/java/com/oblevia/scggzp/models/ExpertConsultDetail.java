/*
 * Holds one consultation as Gson reads it: the ids of the user and the expert, the start, end and
 * scoring times as text, a score, and the names and photos of both sides. scoreTime has a getter
 * only; every other field can also be set from Java. Nothing here parses the times or checks the
 * score.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One consultation with an expert. An empty endTime means it is still open.
 */
public class ExpertConsultDetail {

    /**
     * The three ids are ints. A missing key gives 0, which looks the same as a 0 that was sent.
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
    @SerializedName("startTime")
    private String startTime;

    /**
     * A reply that lacks this key leaves it null rather than empty, so a test for emptiness alone
     * would not match that case.
     */
    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("scoreTime")
    private String scoreTime;

    /**
     * isScore is an int, not a boolean. Like score, it reads as 0 when its key is absent.
     */
    @Expose
    @SerializedName("isScore")
    private int isScore;

    /**
     * No range is checked; any int the reply holds is kept.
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

    public String getScoreTime() {
        return scoreTime;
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
