/*
 * Holds one expert as Gson reads it, from identity and photo through categories and place to a
 * count of consultations. intro has a getter only; every other field can also be set from Java.
 * Province, city and district are kept as three separate strings, and nothing here joins or checks
 * them.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One career expert of a list. consultId is the open consultation with the user, if any.
 * category is a comma separated list.
 */
public class ExpertDetail {

    @Expose
    @SerializedName("userId")
    private int userId;

    /**
     * A reply without this key leaves 0, which reads the same as a 0 that was sent, so this field
     * alone cannot tell the two cases apart.
     */
    @Expose
    @SerializedName("consultId")
    private int consultId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("workUnit")
    private String workUnit;

    /**
     * Kept as one string, just as sent; splitting on commas is left to the caller. For example,
     * "A,B" gives two parts. A missing key gives null, which a caller has to check before
     * splitting.
     */
    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("intro")
    private String intro;

    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("district")
    private String district;

    /**
     * A plain int count with no range check. An absent key gives 0.
     */
    @Expose
    @SerializedName("consultTimes")
    private int consultTimes;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getConsultId() {
        return consultId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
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

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIntro() {
        return intro;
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

    public int getConsultTimes() {
        return consultTimes;
    }

    public void setConsultTimes(int consultTimes) {
        this.consultTimes = consultTimes;
    }
}
