/*
 * Maps a message summary reply into eight int counters, grouped as four pairs of an overall total
 * and a "new" count for resume views, job views, notices and chats. getResponseBody supplies an
 * empty body when none was parsed, so callers read every counter as 0 instead of meeting a null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MsgAmountResponse extends ResponseEntity {

    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * The fallback body is created per call and not kept, so setting counts on it has no lasting
     * effect; call setResponseBody to attach one.
     */
    public ResponseBody getResponseBody() {
        if (responseBody == null)
            return new ResponseBody();
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Every counter is a primitive int, so a key missing from the JSON leaves it at 0 rather than
     * null.
     */
    public static class ResponseBody {
        /**
         * lookResumeCompanyTotal : 2
         * newLookResumeCompanyTotal : 1
         * lookJobPersonalTotal : 3
         * newLookJobPersonalTotal : 0
         * noticeTotal : 0
         * newNoticeTotal : 0
         * chatUserTotal : 1
         * newChatTotal : 4
         */

        @Expose
        @SerializedName("lookResumeCompanyTotal")
        private int lookResumeCompanyTotal;

        /**
         * The new count is a separate JSON key, not derived from the total; nothing here checks it
         * against lookResumeCompanyTotal.
         */
        @Expose
        @SerializedName("newLookResumeCompanyTotal")
        private int newLookResumeCompanyTotal;

        @Expose
        @SerializedName("lookJobPersonalTotal")
        private int lookJobPersonalTotal;

        /**
         * As with the resume pair, the total and its new count are read independently and may
         * disagree.
         */
        @Expose
        @SerializedName("newLookJobPersonalTotal")
        private int newLookJobPersonalTotal;

        @Expose
        @SerializedName("noticeTotal")
        private int noticeTotal;

        /**
         * Notice pair, read from its own keys noticeTotal and newNoticeTotal; neither is computed
         * from the other.
         */
        @Expose
        @SerializedName("newNoticeTotal")
        private int newNoticeTotal;

        @Expose
        @SerializedName("chatUserTotal")
        private int chatUserTotal;

        /**
         * The chat pair breaks the naming pattern of the others, with keys chatUserTotal and
         * newChatTotal, so any key change here must match the server's names exactly.
         */
        @Expose
        @SerializedName("newChatTotal")
        private int newChatTotal;

        public int getLookResumeCompanyTotal() {
            return lookResumeCompanyTotal;
        }

        public void setLookResumeCompanyTotal(int lookResumeCompanyTotal) {
            this.lookResumeCompanyTotal = lookResumeCompanyTotal;
        }

        public int getNewLookResumeCompanyTotal() {
            return newLookResumeCompanyTotal;
        }

        public void setNewLookResumeCompanyTotal(int newLookResumeCompanyTotal) {
            this.newLookResumeCompanyTotal = newLookResumeCompanyTotal;
        }

        public int getLookJobPersonalTotal() {
            return lookJobPersonalTotal;
        }

        public void setLookJobPersonalTotal(int lookJobPersonalTotal) {
            this.lookJobPersonalTotal = lookJobPersonalTotal;
        }

        public int getNewLookJobPersonalTotal() {
            return newLookJobPersonalTotal;
        }

        public void setNewLookJobPersonalTotal(int newLookJobPersonalTotal) {
            this.newLookJobPersonalTotal = newLookJobPersonalTotal;
        }

        public int getNoticeTotal() {
            return noticeTotal;
        }

        public void setNoticeTotal(int noticeTotal) {
            this.noticeTotal = noticeTotal;
        }

        public int getNewNoticeTotal() {
            return newNoticeTotal;
        }

        public void setNewNoticeTotal(int newNoticeTotal) {
            this.newNoticeTotal = newNoticeTotal;
        }

        public int getChatUserTotal() {
            return chatUserTotal;
        }

        public void setChatUserTotal(int chatUserTotal) {
            this.chatUserTotal = chatUserTotal;
        }

        public int getNewChatTotal() {
            return newChatTotal;
        }

        public void setNewChatTotal(int newChatTotal) {
            this.newChatTotal = newChatTotal;
        }
    }


}
