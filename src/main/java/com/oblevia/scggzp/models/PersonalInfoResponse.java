package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the personal-information call: the record PersonalInfo is part of, with the same keys.
 */
public class PersonalInfoResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new unstored ResponseBody: numbers at 0, the rest null.
     */
    public ResponseBody getResponseBody() {
        if (responseBody == null) {
            return new ResponseBody();
        }
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBody {
        @Expose
        @SerializedName("userId")
        private int userId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("gender")
        private String gender;

        @Expose
        @SerializedName("photo")
        private String photo;

        @Expose
        @SerializedName("idCard")
        private String idCard;

        @Expose
        @SerializedName("idCardAttachment")
        private String idCardAttachment;

        @Expose
        @SerializedName("education")
        private String education;

        @Expose
        @SerializedName("educationName")
        private String educationName;

        @Expose
        @SerializedName("workExperience")
        private String workExperience;

        @Expose
        @SerializedName("workExperienceName")
        private String workExperienceName;

        @Expose
        @SerializedName("residenceProvince")
        private String residenceProvince;

        @Expose
        @SerializedName("residenceProvinceName")
        private String residenceProvinceName;

        @Expose
        @SerializedName("residenceCity")
        private String residenceCity;

        @Expose
        @SerializedName("residenceCityName")
        private String residenceCityName;

        @Expose
        @SerializedName("residenceDistrict")
        private String residenceDistrict;

        @Expose
        @SerializedName("residenceDistrictName")
        private String residenceDistrictName;

        @Expose
        @SerializedName("address")
        private String address;

        @Expose
        @SerializedName("latitude")
        private String latitude;

        @Expose
        @SerializedName("longitude")
        private String longitude;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCardAttachment() {
            return idCardAttachment;
        }

        public void setIdCardAttachment(String idCardAttachment) {
            this.idCardAttachment = idCardAttachment;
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

        public void setWorkExperienceName(String workExperienceName) {
            this.workExperienceName = workExperienceName;
        }

        public String getResidenceProvince() {
            return residenceProvince;
        }

        public void setResidenceProvince(String residenceProvince) {
            this.residenceProvince = residenceProvince;
        }

        public String getResidenceProvinceName() {
            return residenceProvinceName;
        }

        public void setResidenceProvinceName(String residenceProvinceName) {
            this.residenceProvinceName = residenceProvinceName;
        }

        public String getResidenceCity() {
            return residenceCity;
        }

        public void setResidenceCity(String residenceCity) {
            this.residenceCity = residenceCity;
        }

        public String getResidenceCityName() {
            return residenceCityName;
        }

        public void setResidenceCityName(String residenceCityName) {
            this.residenceCityName = residenceCityName;
        }

        public String getResidenceDistrict() {
            return residenceDistrict;
        }

        public void setResidenceDistrict(String residenceDistrict) {
            this.residenceDistrict = residenceDistrict;
        }

        public String getResidenceDistrictName() {
            return residenceDistrictName;
        }

        public void setResidenceDistrictName(String residenceDistrictName) {
            this.residenceDistrictName = residenceDistrictName;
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
    }
}
