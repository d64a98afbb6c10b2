package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day the experts are on duty: "yyyy-MM-dd" and the day of the week.
 */
public class ExpertDutyDate {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("week")
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }
}
