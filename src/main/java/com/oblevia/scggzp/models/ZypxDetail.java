/*
 * Holds one vocational training course as Gson maps it from keys spelled like the fields.
 * ZypxDetailResponse.ResponseBody extends it with the course's content.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vocational training course (职业培训). classTotal and classTime are display text.
 */
public class ZypxDetail {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * indexImg is kept as the string received; nothing here loads or checks it.
     */
    @Expose
    @SerializedName("indexImg")
    private String indexImg;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("classTotal")
    private String classTotal;

    @Expose
    @SerializedName("classTime")
    private String classTime;

    @Expose
    @SerializedName("peopleAmout")
    private int peopleAmout;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassTotal() {
        return classTotal;
    }

    public String getClassTime() {
        return classTime;
    }

    public int getPeopleAmout() {
        return peopleAmout;
    }
}
