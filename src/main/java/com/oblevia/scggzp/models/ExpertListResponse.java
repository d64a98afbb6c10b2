/*
 * Maps a reply whose "body" carries a "data" array into a list of ExpertDetail, returning an empty
 * body rather than null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpertListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * The fallback ResponseBody is created per call and not kept; its getData() returns null, not
     * an empty list.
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
        private ArrayList<ExpertDetail> data;

        public ArrayList<ExpertDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ExpertDetail> data) {
            this.data = data;
        }
    }

}
