/*
 * Maps one advertisement entry through Gson: only indexImg, read from the JSON key of the same
 * name.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One advertisement: its image.
 */
public class AdDetail {

    @Expose
    @SerializedName("indexImg")
    private String indexImg;

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }
}
