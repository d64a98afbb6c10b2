/*
 * Holds one row of an employer's résumé list as plain fields with getters and setters and no
 * checks. It is Serializable, and all its fields are String, long or int, so the whole row
 * serializes.
 */
package com.oblevia.scggzp.bean;

import java.io.Serializable;

/**
 * One résumé of a list, as an employer sees it. userId is the job seeker's id.
 */
public class ResumeListInfo implements Serializable {

    /**
     * A long, while ChatUserDetail and ChatContent keep user ids as int, so passing this id there
     * needs a cast.
     */
    private long userId;

    private String name;

    private String photo;

    /**
     * position and jobName are separate fields. jobName has no setter here and reads null on a new
     * object.
     */
    private String position;

    private String jobName;

    private String workExperience;

    private String education;

    private String salary;

    private String selfReview;

    /**
     * Recommendation flag as an int. It is 0 on a new object, and any value passed to the setter
     * is stored as given.
     */
    private int isRecommend;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getJobName() {
        return jobName;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSelfReview() {
        return selfReview;
    }

    public void setSelfReview(String selfReview) {
        this.selfReview = selfReview;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }
}
