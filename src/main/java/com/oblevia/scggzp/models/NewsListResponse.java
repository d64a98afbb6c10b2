/*
 * Maps a reply whose "body" object wraps a "data" array of NewsDetail items, with the header read
 * through ResponseEntity. When no body was parsed, getResponseBody yields an empty body that is
 * not saved in the field.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsListResponse extends ResponseEntity {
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
        private ArrayList<NewsDetail> data;

        /**
         * Returns null, not an empty list, when the body had no "data" key or is the empty
         * fallback body.
         */
        public ArrayList<NewsDetail> getData() {
            return data;
        }

        public void setData(ArrayList<NewsDetail> data) {
            this.data = data;
        }
    }
}
