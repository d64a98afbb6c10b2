/*
 * Reads the personal-information reply with Gson: the "body" key becomes a ResponseBody holding
 * every PersonalInfo key plus the user id, gender, ID number, residence codes and names, and map
 * position. Gson reads the inherited fields too. A field added here must therefore not reuse a key
 * of PersonalInfo, or Gson rejects the class for a duplicate JSON name.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the personal-information call: a PersonalInfo with the extra keys of this call.
 */
public class PersonalInfoResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new unstored ResponseBody: numbers at 0, the rest null.
     */
    public ResponseBody getResponseBody() {
        // Null when the reply lacks "body". The new object handed back in that case is not kept,
        // so setters called on it have no lasting effect.
        if (responseBody == null) {
            return new ResponseBody();
        }
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBody extends PersonalInfo {
        @Expose
        @SerializedName("userId")
        private int userId;

        @Expose
        @SerializedName("gender")
        private String gender;

        @Expose
        @SerializedName("idCard")
        private String idCard;

        @Expose
        @SerializedName("residenceProvince")
        private String residenceProvince;

        @Expose
        @SerializedName("residenceProvinceName")
        private String residenceProvinceName;

        /**
         * residenceCity is declared here, while residenceCityName is inherited from PersonalInfo.
         * The city pair thus spans two classes, unlike the province and district pairs, which are
         * both kept here.
         */
        @Expose
        @SerializedName("residenceCity")
        private String residenceCity;

        @Expose
        @SerializedName("residenceDistrict")
        private String residenceDistrict;

        @Expose
        @SerializedName("residenceDistrictName")
        private String residenceDistrictName;

        /**
         * Latitude and longitude are text, as in JobDetailResponse.ResponseBody, so any distance
         * sum needs them parsed first.
         */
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

        /**
         * gender, idCard and the residence fields have getters only, so Java code can read them
         * but not change them.
         */
        public String getGender() {
            return gender;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getResidenceProvince() {
            return residenceProvince;
        }

        public String getResidenceProvinceName() {
            return residenceProvinceName;
        }

        public String getResidenceCity() {
            return residenceCity;
        }

        public String getResidenceDistrict() {
            return residenceDistrict;
        }

        public String getResidenceDistrictName() {
            return residenceDistrictName;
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
