/*
 * Holds one company's row in a job fair's company list as plain fields, read and written through
 * getters and setters with no checks of their own. Ints start at 0 and strings at null until set.
 */
package com.oblevia.scggzp.bean;

/**
 * One company taking part in a job fair, with how many positions and people it recruits.
 */
public class JobFairCompanyInfo {

    /**
     * Has a getter but no setter in this class, so a new object reads 0 here.
     */
    private int jobFairId;

    private int companyId;

    private String companyName;

    private String registeredCapital;

    private String contacts;

    private String contactNumber;

    /**
     * Like jobFairId, this has only a getter here and starts at 0 on a new object.
     */
    private int positionTotal;

    /**
     * setPeopleAmount stores any int as given, negative values included, with no range check.
     */
    private int peopleAmount;

    public int getJobFairId() {
        return jobFairId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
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

    public int getPositionTotal() {
        return positionTotal;
    }

    public int getPeopleAmount() {
        return peopleAmount;
    }

    public void setPeopleAmount(int peopleAmount) {
        this.peopleAmount = peopleAmount;
    }
}
