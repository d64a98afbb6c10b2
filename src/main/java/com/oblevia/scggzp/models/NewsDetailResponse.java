/*
 * Maps a JSON reply whose "body" object holds one news record, with its header handled by
 * ResponseEntity. Gson fills the fields from the named JSON keys. When the reply had no body,
 * getResponseBody substitutes an empty one, so callers can read fields without a null check on the
 * body itself. The body's getters return the stored values as they are, so its Strings and its
 * attachment list stay null when their keys are absent.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsDetailResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * When no body was parsed, this returns a new ResponseBody that is not kept in the field. Each
     * such call therefore gives a separate object, and values set on it are lost; attach a body
     * with setResponseBody instead.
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
     * Holds the fields of the "body" object; the ints default to 0 and the references to null when
     * Gson finds no matching key.
     */
    public static class ResponseBody {
        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("content")
        private String content;

        @Expose
        @SerializedName("summary")
        private String summary;

        @Expose
        @SerializedName("indexImg")
        private String indexImg;

        @Expose
        @SerializedName("createTime")
        private String createTime;

        @Expose
        @SerializedName("clickTimes")
        private int clickTimes;

        @Expose
        @SerializedName("isLook")
        private int isLook;

        /**
         * Left null, not empty, when the reply has no "attachment" array, so callers that iterate
         * it need their own null check.
         */
        @Expose
        @SerializedName("attachment")
        private ArrayList<CommonDetail> attachment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getIndexImg() {
            return indexImg;
        }

        public void setIndexImg(String indexImg) {
            this.indexImg = indexImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getClickTimes() {
            return clickTimes;
        }

        public void setClickTimes(int clickTimes) {
            this.clickTimes = clickTimes;
        }

        public int getIsLook() {
            return isLook;
        }

        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }

        public ArrayList<CommonDetail> getAttachment() {
            return attachment;
        }

        public void setAttachment(ArrayList<CommonDetail> attachment) {
            this.attachment = attachment;
        }
    }
}
