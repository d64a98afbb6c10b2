package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the work-experience-entry call. Its body is a WorkDetail with the extra keys of this call.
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

    public static class ResponseBody extends WorkDetail {
        @Expose
        @SerializedName("positionType")
        private String positionType;

        @Expose
        @SerializedName("positionTypeName")
        private String positionTypeName;

        @Expose
        @SerializedName("leavingReason")
        private String leavingReason;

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

        public String getLeavingReason() {
            return leavingReason;
        }
    }
}
