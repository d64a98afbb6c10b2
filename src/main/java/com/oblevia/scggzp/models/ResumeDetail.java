/*
 * Holds one resume record read from JSON: int ids, a title, a self review, and "isDefault",
 * "openness" and "attachment" kept as Strings. Its keys match those of
 * ResumeDetailResponse.ResponseBody. It is the type that PersonalAllResponse uses under "resume".
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResumeDetail {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("userId")
    private int userId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("selfReview")
    private String selfReview;

    /**
     * Kept as a String, so callers compare text values rather than a boolean; a missing key leaves
     * it null.
     */
    @Expose
    @SerializedName("isDefault")
    private String isDefault;

    /**
     * A String here, whereas PrivacyResponse reads a key of the same name as an int, so moving a
     * value between the two needs explicit parsing.
     */
    @Expose
    @SerializedName("openness")
    private String openness;

    @Expose
    @SerializedName("attachment")
    private String attachment;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelfReview() {
        return selfReview;
    }

    public void setSelfReview(String selfReview) {
        this.selfReview = selfReview;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getOpenness() {
        return openness;
    }

    public void setOpenness(String openness) {
        this.openness = openness;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
