package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the expert-detail call. Its body is an ExpertDetail with the extra keys of this call.
 */
public class ExpertDetailResponse extends ResponseEntity {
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

    public static class ResponseBody extends ExpertDetail {
        @Expose
        @SerializedName("expertId")
        private int expertId;

        public int getExpertId() {
            return expertId;
        }

        public void setExpertId(int expertId) {
            this.expertId = expertId;
        }
    }
}
