/*
 * Holds a résumé's job preferences as Gson-mapped string fields, each JSON key spelled like its
 * field. There are eight preferences, each stored as a code and a name: industry, position, salary
 * type, salary, location, position type, current status and duty time.
 * PreferencesDetailResponse.ResponseBody extends the class with id, userId and resumeId, so the
 * same getters also read a server reply.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A résumé's job preferences: each code with its display name.
 */
public class PreferencesDetail {

    @Expose
    @SerializedName("industry")
    private String industry;

    @Expose
    @SerializedName("industryName")
    private String industryName;

    @Expose
    @SerializedName("position")
    private String position;

    @Expose
    @SerializedName("positionName")
    private String positionName;

    @Expose
    @SerializedName("salaryType")
    private String salaryType;

    @Expose
    @SerializedName("salaryTypeName")
    private String salaryTypeName;

    @Expose
    @SerializedName("salary")
    private String salary;

    @Expose
    @SerializedName("salaryName")
    private String salaryName;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("locationName")
    private String locationName;

    @Expose
    @SerializedName("positionType")
    private String positionType;

    @Expose
    @SerializedName("positionTypeName")
    private String positionTypeName;

    @Expose
    @SerializedName("currentStatus")
    private String currentStatus;

    @Expose
    @SerializedName("currentStatusName")
    private String currentStatusName;

    @Expose
    @SerializedName("dutyTime")
    private String dutyTime;

    @Expose
    @SerializedName("dutyTimeName")
    private String dutyTimeName;

    /**
     * Each accessor only reads or writes its own field. None converts a code to its name or back,
     * so setting one half of a pair leaves the other half as it was.
     */
    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * locationName, currentStatus, currentStatusName, dutyTime and dutyTimeName have getters but
     * no setters in this class, so outside deserialization they keep whatever the JSON gave them.
     */
    public String getLocationName() {
        return locationName;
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

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentStatusName() {
        return currentStatusName;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getDutyTimeName() {
        return dutyTimeName;
    }
}
