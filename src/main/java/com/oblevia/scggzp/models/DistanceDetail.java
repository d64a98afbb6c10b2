/*
 * Holds one distance choice as Gson reads it. flag is a boolean whose getter is getFlag, not
 * isFlag, and a reply without "flag" leaves it false.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice of the distance filter: a radius in kilometres, its label, and whether it is selected.
 */
public class DistanceDetail {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Takes whole numbers only: a JSON fraction such as 2.5 makes Gson fail on this int, and a
     * missing key reads as 0.
     */
    @Expose
    @SerializedName("distance")
    private int distance;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("flag")
    private boolean flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
