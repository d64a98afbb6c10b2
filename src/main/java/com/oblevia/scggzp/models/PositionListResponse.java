/*
 * Maps a reply whose "body" object holds a "data" array of PositionDetail items. Header access is
 * inherited from ResponseEntity, and getResponseBody falls back to a new, unsaved empty body.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PositionListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    public ResponseBody getResponseBody() {
        if (responseBody == null) {
            return new ResponseBody();
        }
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBody {
        @Expose
        @SerializedName("data")
        private ArrayList<PositionDetail> data;

        /**
         * Null when "data" was absent; an empty JSON array gives an empty list instead.
         */
        public ArrayList<PositionDetail> getData() {
            return data;
        }

        public void setData(ArrayList<PositionDetail> data) {
            this.data = data;
        }
    }
}
