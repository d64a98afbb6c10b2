/*
 * Holds one employers' forum topic as plain fields with getters and setters. It is Serializable
 * with no serialVersionUID, so its serialized form depends on the exact set of fields.
 */
package com.oblevia.scggzp.bean;

import java.io.Serializable;

/**
 * One topic of the employers' forum. It is open from startTime to the end of endTime, both
 * "yyyy-MM-dd".
 */
public class TopicInfo implements Serializable {

    private long id;

    private String photo;

    private String name;

    private String unit;

    private String title;

    private String content;

    /**
     * Both startTime and endTime are fixed-width, year-first text, so comparing them as strings
     * orders them the same way as the days.
     */
    private String startTime;

    private String endTime;

    /**
     * Praise count, settable here. favorite and replyTotal below have only getters and start at 0.
     */
    private int praise;

    private int favorite;

    private int replyTotal;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getReplyTotal() {
        return replyTotal;
    }
}
