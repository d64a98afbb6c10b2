/*
 * Holds one job row of a company at a job fair as plain fields with getters and setters and no
 * checks. Numbers start at 0 and strings at null.
 */
package com.oblevia.scggzp.bean;

/**
 * One job a company offers at a job fair. insurance 1 means with social insurance.
 */
public class JobFairCompanyJobInfo {

    private int jobId;

    private String position;

    private String educationName;

    private String salaryName;

    private int peopleAmount;

    /**
     * Only getInsurance reads it. With no setter here, a new object holds 0, which is not the
     * with-insurance value 1.
     */
    private int insurance;

    /**
     * Status code stored as given. Its values are not interpreted anywhere in this class.
     */
    private int status;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getSalaryName() {
        return salaryName;
    }

    public void setSalaryName(String salaryName) {
        this.salaryName = salaryName;
    }

    public int getPeopleAmount() {
        return peopleAmount;
    }

    public void setPeopleAmount(int peopleAmount) {
        this.peopleAmount = peopleAmount;
    }

    public int getInsurance() {
        return insurance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
