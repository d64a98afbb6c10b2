/*
 * Maps a JSON reply whose "body" object holds a "data" array into a list of AdDetail, wrapping the
 * body so getResponseBody never returns null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * With no parsed body, returns a fresh empty ResponseBody that is not stored, so its getData()
     * is null and anything set on it is lost.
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
        private ArrayList<AdDetail> data;

        public ArrayList<AdDetail> getData() {
            return data;
        }

        public void setData(ArrayList<AdDetail> data) {
            this.data = data;
        }
    }
}
