/*
 * Holds one news item as parsed by Gson, with its text fields, view count, an int isLook value and
 * a list of CommonDetail attachments; each getter returns the stored field as is.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsDetail {

    /**
     * id : 1
     * title : 10月10日沧州市民政局到沧州市老年医院义诊
     * content : 10月10日沧州市民政局到沧州市老年医院义诊
     * summary : 10月10日沧州市民政局到沧州市老年医院义诊
     * createTime : 2019-10-11 12:19:33
     * clickTimes : 5
     */

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("summary")
    private String summary;

    /**
     * When a reply omits a key, indexImg and attachment stay null and the int fields stay 0, so
     * code reading them must allow for that.
     */
    @Expose
    @SerializedName("indexImg")
    private String indexImg;

    /**
     * Kept as the raw string in the sample's year-month-day hour:minute:second form; no parsing
     * happens here, so any ordering or formatting by date is done by the caller.
     */
    @Expose
    @SerializedName("createTime")
    private String createTime;

    @Expose
    @SerializedName("clickTimes")
    private int clickTimes;

    /**
     * isLook is an int, not a boolean, so Gson expects a JSON number here; a JSON true or false
     * would fail to parse.
     */
    @Expose
    @SerializedName("isLook")
    private int isLook;

    @Expose
    @SerializedName("attachment")
    private ArrayList<CommonDetail> attachment;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(String indexImg) {
        this.indexImg = indexImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller alter this item's
     * attachments.
     */
    public ArrayList<CommonDetail> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<CommonDetail> attachment) {
        this.attachment = attachment;
    }
}
