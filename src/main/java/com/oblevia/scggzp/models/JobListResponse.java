/*
 * Maps a reply whose "body" holds a "data" array into a list of JobDetail; the body field follows
 * its accessors, which does not affect parsing.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JobListResponse extends ResponseEntity {

    /**
     * Returns a fresh empty ResponseBody when none was parsed, without storing it, so callers
     * still check getData() for null.
     */
    public ResponseBody getResponseBody() {
        if (responseBody == null)
            return new ResponseBody();
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    public static class ResponseBody {
        @Expose
        @SerializedName("data")
        private ArrayList<JobDetail> data;

        public ArrayList<JobDetail> getData() {
            return data;
        }

        public void setData(ArrayList<JobDetail> data) {
            this.data = data;
        }
    }


}
