/*
 * Maps a reply whose "body" holds a "data" array into a list of ExpertConsultDetail, with the body
 * never returned as null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpertConsultListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * The fallback body is built on every call and discarded, so setData on it has no lasting
     * effect; use setResponseBody instead.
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
        private ArrayList<ExpertConsultDetail> data;

        public ArrayList<ExpertConsultDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ExpertConsultDetail> data) {
            this.data = data;
        }
    }

}
