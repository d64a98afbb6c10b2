/*
 * Maps a reply whose "body" holds a "data" array of ZypxDetail items, following the same header
 * and body layout as the other list replies.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZypxListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * Without a parsed body, this returns a fresh empty ResponseBody on each call, so getData() on
     * it is null.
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

    public static class ResponseBody {
        @Expose
        @SerializedName("data")
        private ArrayList<ZypxDetail> data;

        public ArrayList<ZypxDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ZypxDetail> data) {
            this.data = data;
        }
    }
}
