/*
 * Holds one job row as Gson reads it: two id fields, a company group number, and display text for
 * the post, pay, company and place. Every field has a getter and a setter, and nothing is derived.
 * JobDetailResponse.ResponseBody extends this class, so these keys also apply to the job-detail
 * reply.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One job of a job list. The lists of applied and favourite jobs name the job by jobId, the others
 * by id. groupId 2 marks a gold-member company.
 */
public class JobDetail {

    /**
     * Whichever of id and jobId a reply does not send stays 0, so reading the wrong one for a list
     * gives 0 rather than an error.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("jobId")
    private int jobId;

    /**
     * Compared as an int. A missing key gives 0, which is not the gold-member value 2.
     */
    @Expose
    @SerializedName("groupId")
    private int groupId;

    @Expose
    @SerializedName("positionName")
    private String positionName;

    /**
     * Kept as text rather than a number, so sorting by pay would need a parse first.
     */
    @Expose
    @SerializedName("salary")
    private String salary;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("experience")
    private String experience;

    @Expose
    @SerializedName("education")
    private String education;

    @Expose
    @SerializedName("address")
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
