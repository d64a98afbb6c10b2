package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One news category (a menu tab): its class id and name.
 */
public class MenuDetail {

    @Expose
    @SerializedName("classId")
    private String classId;

    @Expose
    @SerializedName("name")
    private String name;

    public String getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
