/*
 * Plain holder for one chat message: the ids of sender and receiver, the text and createTime, with
 * getters and setters and no logic; nothing here parses createTime.
 */
package com.oblevia.scggzp.bean;

/**
 * One chat message of the employer's chat. createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class ChatMsgInfo {

    /**
     * Numeric ids are 0 until set.
     */
    private long id;

    private long fromUserId;

    private long toUserId;

    private String content;

    /**
     * Kept as text; in the fixed-width, year-first format, string order equals time order.
     */
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
