/*
 * Maps a reply that carries a single resume under "body", with the header from ResponseEntity. The
 * nested ResponseBody repeats the keys and types of ResumeDetail but is a separate class. Turning
 * one into the other therefore means copying the values field by field. getResponseBody gives an
 * empty, unsaved body when the reply had none.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResumeDetailResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * In the fallback body, id and userId read 0 and every String reads null.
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
     * Changing a key or type here without making the same change in ResumeDetail makes the two
     * resume shapes parse differently.
     */
    public static class ResponseBody {
        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("userId")
        private int userId;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("selfReview")
        private String selfReview;

        @Expose
        @SerializedName("isDefault")
        private String isDefault;

        @Expose
        @SerializedName("openness")
        private String openness;

        /**
         * Read as a String here, unlike NewsDetailResponse, where "attachment" is a list of
         * CommonDetail.
         */
        @Expose
        @SerializedName("attachment")
        private String attachment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSelfReview() {
            return selfReview;
        }

        public void setSelfReview(String selfReview) {
            this.selfReview = selfReview;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getOpenness() {
            return openness;
        }

        public void setOpenness(String openness) {
            this.openness = openness;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }
    }
}
