package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the work-experience-entry call. Keep the keys in step with WorkDetail.
 */
public class WorkDetailResponse extends ResponseEntity {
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
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("company")
        private String company;

        @Expose
        @SerializedName("position")
        private String position;

        @Expose
        @SerializedName("positionType")
        private String positionType;

        @Expose
        @SerializedName("positionTypeName")
        private String positionTypeName;

        @Expose
        @SerializedName("startTime")
        private String startTime;

        @Expose
        @SerializedName("endTime")
        private String endTime;

        @Expose
        @SerializedName("leavingReason")
        private String leavingReason;

        @Expose
        @SerializedName("desc")
        private String desc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLeavingReason() {
            return leavingReason;
        }

        public void setLeavingReason(String leavingReason) {
            this.leavingReason = leavingReason;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
