/*
 * Maps a reply whose "body" holds a "data" array into a list of ExpertDutyExpertDetail, with a
 * null-guarded getter for the body.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpertDutyExpertListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * Without a parsed body this returns a new, unsaved ResponseBody whose data is null, so only
     * the body level is protected from null.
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
        @Expose
        @SerializedName("data")
        private ArrayList<ExpertDutyExpertDetail> data;

        public ArrayList<ExpertDutyExpertDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ExpertDutyExpertDetail> data) {
            this.data = data;
        }
    }

}
