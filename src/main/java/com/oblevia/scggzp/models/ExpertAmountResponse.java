/*
 * Maps the "body" object of an expert statistics reply into four int counters, with
 * getResponseBody always handing back a body so callers can read counts without a null check.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpertAmountResponse extends ResponseEntity {

    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body yields a new ResponseBody whose counters are all 0, so an absent body reads
     * the same as zero counts; the fallback is not stored.
     */
    public ResponseBody getResponseBody() {
        if (responseBody == null)
            return new ResponseBody();
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBody {
        /**
         * appointTotal : 3
         * notEndTotal : 3
         * endTotal : 3
         * scoreTotal : 3
         */
        @Expose
        @SerializedName("appointTotal")
        private int appointTotal;

        /**
         * The Java name differs from the JSON key: renaming the field is harmless, but changing
         * the SerializedName value stops "notEndTotal" from being read.
         */
        @Expose
        @SerializedName("notEndTotal")
        private int unfinishedConsultTotal;

        /**
         * Read from "endTotal"; like every counter here, stays 0 when the key is absent.
         */
        @Expose
        @SerializedName("endTotal")
        private int finishedConsultTotal;

        @Expose
        @SerializedName("scoreTotal")
        private int scoreTotal;

        public int getAppointTotal() {
            return appointTotal;
        }

        public void setAppointTotal(int appointTotal) {
            this.appointTotal = appointTotal;
        }

        public int getUnfinishedConsultTotal() {
            return unfinishedConsultTotal;
        }

        public void setUnfinishedConsultTotal(int unfinishedConsultTotal) {
            this.unfinishedConsultTotal = unfinishedConsultTotal;
        }

        public int getFinishedConsultTotal() {
            return finishedConsultTotal;
        }

        public void setFinishedConsultTotal(int finishedConsultTotal) {
            this.finishedConsultTotal = finishedConsultTotal;
        }

        public int getScoreTotal() {
            return scoreTotal;
        }

        public void setScoreTotal(int scoreTotal) {
            this.scoreTotal = scoreTotal;
        }
    }

}
