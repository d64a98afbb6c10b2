/*
 * Holds one on-duty expert as Gson reads it. It carries most of ExpertDetail's profile keys but
 * not intro or consultId, and it does not extend that class. Its data list nests one DutyTime per
 * part of the day, each holding a label and a count, so a caller reads a day's bookings by walking
 * that list. Gson builds the ArrayList itself when the key is present.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One expert on duty on a day, with the bookings of each part of that day in data.
 */
public class ExpertDutyExpertDetail {

    @Expose
    @SerializedName("userId")
    private int userId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("workUnit")
    private String workUnit;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("province")
    private String province;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("district")
    private String district;

    @Expose
    @SerializedName("consultTimes")
    private int consultTimes;

    /**
     * Stays null when the reply lacks "data", and an empty JSON array gives an empty list. A
     * caller walking the list therefore has to handle both cases.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<DutyTime> data;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    /**
     * Returns the held list itself, not a copy, so adding to it or removing from it changes this
     * object.
     */
    public ArrayList<DutyTime> getData() {
        return data;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to it show through
     * getData.
     */
    public void setData(ArrayList<DutyTime> data) {
        this.data = data;
    }

    /**
     * The bookings of one part of the day: time is "上午", "下午" or "晚上", total the number booked.
     */
    public static class DutyTime {

        @Expose
        @SerializedName("time")
        private String time;

        /**
         * Has no setter, so Java code can read it but not change it. A missing key reads as 0.
         */
        @Expose
        @SerializedName("total")
        private int total;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getTotal() {
            return total;
        }
    }
}
