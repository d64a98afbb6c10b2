package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message. contentType 1 is text and 2 audio (with its length, time, and its path);
 * createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class ChatContent {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("fromUserId")
    private int fromUserId;

    @Expose
    @SerializedName("toUserId")
    private int toUserId;

    @Expose
    @SerializedName("contentType")
    private int contentType;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("fromUserPhoto")
    private String fromUserPhoto;

    @Expose
    @SerializedName("createTime")
    private String createTime;

    @Expose
    @SerializedName("time")
    private int time;

    @Expose
    @SerializedName("path")
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserPhoto() {
        return fromUserPhoto;
    }

    public void setFromUserPhoto(String fromUserPhoto) {
        this.fromUserPhoto = fromUserPhoto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
