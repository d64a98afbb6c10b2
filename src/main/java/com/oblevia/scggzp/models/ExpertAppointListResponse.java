/*
 * Maps a reply whose "body" carries a "data" array into a list of ExpertAppointDetail, guarding
 * the body level against null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpertAppointListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * When no body was parsed, a new empty ResponseBody is returned per call and not kept, so
     * getData() on it returns null.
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
        private ArrayList<ExpertAppointDetail> data;

        public ArrayList<ExpertAppointDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ExpertAppointDetail> data) {
            this.data = data;
        }
    }

}
