/*
 * Holds a job seeker's details as Gson reads them. PersonalInfoResponse.ResponseBody extends this
 * class, so these keys are shared with that reply. idCardAttachment, workExperienceName and
 * residenceCityName have getters only, while every other field can also be set from Java. Nothing
 * here checks or formats a value.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A job seeker's personal information, as part of the whole résumé (PersonalAllResponse).
 */
public class PersonalInfo {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The mobile number is kept as text, so leading zeros or a plus sign survive. Nothing here
     * checks its form.
     */
    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("photo")
    private String photo;

    @Expose
    @SerializedName("idCardAttachment")
    private String idCardAttachment;

    /**
     * education and educationName are separate keys: setting one leaves the other unchanged. A
     * change made in Java therefore has to update both to keep them in step.
     */
    @Expose
    @SerializedName("education")
    private String education;

    @Expose
    @SerializedName("educationName")
    private String educationName;

    /**
     * workExperience has a setter but workExperienceName has none, so Java code can change only
     * the first.
     */
    @Expose
    @SerializedName("workExperience")
    private String workExperience;

    @Expose
    @SerializedName("workExperienceName")
    private String workExperienceName;

    @Expose
    @SerializedName("residenceCityName")
    private String residenceCityName;

    @Expose
    @SerializedName("address")
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIdCardAttachment() {
        return idCardAttachment;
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

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getWorkExperienceName() {
        return workExperienceName;
    }

    public String getResidenceCityName() {
        return residenceCityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
