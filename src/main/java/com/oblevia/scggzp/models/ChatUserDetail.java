/*
 * Maps one chat-list entry through Gson, each field under a JSON key of its own name, with getters
 * and setters and no logic. Which of photo and logo is filled depends on the party, and nothing
 * here chooses between them.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One party of the chat list: a company (logo, groupId 2 for a gold member) or a person.
 */
public class ChatUserDetail {

    /**
     * An int, like ChatContent's fromUserId and toUserId, so ids from the two classes compare
     * directly.
     */
    @Expose
    @SerializedName("userId")
    private int userId;

    @Expose
    @SerializedName("groupId")
    private int groupId;

    /**
     * Kept as an int as received. It stays 0 when the JSON lacks the key, since Gson then leaves
     * the field at its default.
     */
    @Expose
    @SerializedName("isRecommend")
    private int isRecommend;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("logo")
    private String logo;

    /**
     * The place is split into three text parts. A caller joining them for display must skip any
     * that are null.
     */
    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("district")
    private String district;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
