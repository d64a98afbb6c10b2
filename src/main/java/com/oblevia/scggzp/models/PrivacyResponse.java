/*
 * Maps a reply whose "body" holds four integer settings named "openness", "resumeNameShow",
 * "mobileShow" and "emailShow"; ResponseEntity provides the header.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacyResponse extends ResponseEntity {

    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body yields a new, unstored ResponseBody whose four ints all read 0. Callers
     * cannot tell this apart from a body that actually sent zeros.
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

    /**
     * All fields are primitive ints, so absent keys leave 0 rather than null, and these getters
     * cannot return null.
     */
    public static class ResponseBody {
        @Expose
        @SerializedName("openness")
        private  int openness;

        @Expose
        @SerializedName("resumeNameShow")
        private  int resumeNameShow;

        @Expose
        @SerializedName("mobileShow")
        private  int mobileShow;

        @Expose
        @SerializedName("emailShow")
        private  int emailShow;

        public int getOpenness() {
            return openness;
        }

        public void setOpenness(int openness) {
            this.openness = openness;
        }

        public int getResumeNameShow() {
            return resumeNameShow;
        }

        public void setResumeNameShow(int resumeNameShow) {
            this.resumeNameShow = resumeNameShow;
        }

        public int getMobileShow() {
            return mobileShow;
        }

        public void setMobileShow(int mobileShow) {
            this.mobileShow = mobileShow;
        }

        public int getEmailShow() {
            return emailShow;
        }

        public void setEmailShow(int emailShow) {
            this.emailShow = emailShow;
        }
    }
}
