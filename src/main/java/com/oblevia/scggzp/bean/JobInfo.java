/*
 * Holds one published job as pairs of fields: a code such as education or salary and, beside it,
 * the text to show for it. Getters and setters read and write the fields directly, with no checks
 * or conversion. It is Serializable with no serialVersionUID, so changing its fields changes the
 * computed id and older serialized copies no longer read back. Each BenefitInfo in benefits must
 * be Serializable as well, or serializing a job with benefits throws.
 */
package com.oblevia.scggzp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One job an employer has published. Codes come with their display names (xxxName). benefits
 * is never null.
 */
public class JobInfo implements Serializable {

    /**
     * The job id is a long here, while the job-fair rows use int ids, so moving an id between them
     * needs a cast.
     */
    private long id;

    private String title;

    /**
     * Position code kept as a String. positionName holds the text shown for it.
     */
    private String positionId;

    private String positionName;

    /**
     * department, arriveTime, people, age and marriage, together with their name fields, have
     * getters but no setters here, so a new object reads null for each.
     */
    private String department;

    private String positionType;

    private String positionTypeName;

    private String experience;

    /**
     * experienceName is the only name of a settable code that has no setter. Setting experience
     * leaves it as it was.
     */
    private String experienceName;

    /**
     * Setting a code never changes its name field. A caller that changes education must also set
     * educationName, or the two disagree.
     */
    private String education;

    private String educationName;

    private String salary;

    private String salaryName;

    /**
     * salaryType qualifies salary. Each carries its own display-name field.
     */
    private String salaryType;

    private String salaryTypeName;

    /**
     * Closing time kept as received text. No format is checked here.
     */
    private String endTime;

    private String arriveTime;

    private String arriveTimeName;

    private String people;

    private String peopleName;

    private String age;

    private String ageName;

    private String marriage;

    private String company;

    private String city;

    private String cityName;

    private String address;

    /**
     * Coordinates are kept as text. A caller must parse them, for example with Double.parseDouble,
     * and handle null or non-numeric values.
     */
    private String latitude;

    private String longitude;

    private String desc;

    /**
     * Starts as an empty list, so a new job's getBenefits can be iterated without a null check.
     * setBenefits stores whatever it is given, null included.
     */
    private List<BenefitInfo> benefits = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getDepartment() {
        return department;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getPositionTypeName() {
        return positionTypeName;
    }

    public void setPositionTypeName(String positionTypeName) {
        this.positionTypeName = positionTypeName;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public void setSalaryName(String salaryName) {
        this.salaryName = salaryName;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public String getSalaryTypeName() {
        return salaryTypeName;
    }

    public void setSalaryTypeName(String salaryTypeName) {
        this.salaryTypeName = salaryTypeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getArriveTimeName() {
        return arriveTimeName;
    }

    public String getPeople() {
        return people;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getAge() {
        return age;
    }

    public String getAgeName() {
        return ageName;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the held list itself, so adding to or removing from it changes this job's benefits.
     */
    public List<BenefitInfo> getBenefits() {
        return benefits;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up in this
     * job.
     */
    public void setBenefits(List<BenefitInfo> benefits) {
        this.benefits = benefits;
    }
}
