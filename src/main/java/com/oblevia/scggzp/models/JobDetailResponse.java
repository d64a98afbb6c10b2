/*
 * Reads the job-detail reply with Gson: the "body" key becomes a ResponseBody that adds the
 * company id, position fields, description, map position and benefits to every key of JobDetail.
 * Gson also reads inherited fields, so one object carries both sets. A new field here must not
 * reuse a key already in JobDetail, or Gson rejects the class for declaring a JSON name twice.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the job-detail call.
 */
public class JobDetailResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new unstored ResponseBody: numbers at 0, the rest null.
     */
    public ResponseBody getResponseBody() {
        // While the field is null, each call builds a fresh object, so a value set on the result
        // is gone by the next call.
        if (responseBody == null) {
            return new ResponseBody();
        }
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBody extends JobDetail {
        @Expose
        @SerializedName("companyId")
        private int companyId;

        @Expose
        @SerializedName("position")
        private String position;

        /**
         * positionId is text, unlike the int ids inherited from JobDetail, so comparing it with
         * them needs a conversion.
         */
        @Expose
        @SerializedName("positionId")
        private String positionId;

        @Expose
        @SerializedName("positionType")
        private String positionType;

        @Expose
        @SerializedName("salaryType")
        private String salaryType;

        @Expose
        @SerializedName("desc")
        private String desc;

        /**
         * Latitude and longitude are strings, so a map needs them parsed into numbers. A missing
         * key gives null, and Double.parseDouble throws on null.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;

        @Expose
        @SerializedName("longitude")
        private String longitude;

        /**
         * Stays null when the key is absent. getBenefits returns this list itself, not a copy.
         */
        @Expose
        @SerializedName("benefits")
        private ArrayList<CommonDetail> benefits;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getPositionType() {
            return positionType;
        }

        public void setPositionType(String positionType) {
            this.positionType = positionType;
        }

        public String getSalaryType() {
            return salaryType;
        }

        public void setSalaryType(String salaryType) {
            this.salaryType = salaryType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public ArrayList<CommonDetail> getBenefits() {
            return benefits;
        }

        public void setBenefits(ArrayList<CommonDetail> benefits) {
            this.benefits = benefits;
        }
    }
}
