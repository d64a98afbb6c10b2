/*
 * Carries one job fair's details as plain String and int fields with getters and setters and no
 * checks. It implements Serializable, so any field added later must be Serializable too, or
 * serializing an instance fails. No serialVersionUID is declared, so the stream id is computed
 * from the class shape: adding or removing members makes copies serialized earlier unreadable.
 */
package com.oblevia.scggzp.bean;

import java.io.Serializable;

/**
 * One job fair. startTime and endTime are days ("yyyy-MM-dd"); serverTime is the server clock when
 * it was read and starts with its day.
 */
public class JobFairInfo implements Serializable {

    private int id;

    private String title;

    private String type;

    private String content;

    private String logo;

    private String address;

    /**
     * Kept as the text received. Because "yyyy-MM-dd" is fixed-width with the year first,
     * comparing two such days as strings orders them the same way as the days themselves.
     */
    private String startTime;

    private String endTime;

    /**
     * Its first ten characters are the day in the same form as startTime and endTime, so they can
     * be compared as strings. This class does no such comparison itself.
     */
    private String serverTime;

    /**
     * sponsor and organizer (below) have getters only here, so a new object reads null for both.
     */
    private String sponsor;

    private String organizer;

    private String contacts;

    private String contactNumber;

    private String email;

    /**
     * Number of booths. It has only a getter here and is 0 on a new object.
     */
    private int boothAmount;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getBoothAmount() {
        return boothAmount;
    }
}
