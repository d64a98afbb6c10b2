/*
 * Holds one reply to a topic as plain fields with getters and setters and no checks. Unlike
 * TopicInfo, it does not implement Serializable.
 */
package com.oblevia.scggzp.bean;

/**
 * One reply to a topic.
 */
public class TopicReplyInfo {

    private long id;

    private String photo;

    private String name;

    private String unit;

    private String content;

    /**
     * setPraise stores any int without a bound, so a caller lowering the count must keep it from
     * going below 0 itself.
     */
    private int praise;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }
}
