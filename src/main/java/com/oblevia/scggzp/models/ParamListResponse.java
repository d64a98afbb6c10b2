/*
 * Maps a reply whose "body" object carries a "data" array of ParamDetail entries. ResponseEntity
 * supplies the header, and getResponseBody returns an empty body, not stored in the field, if the
 * key was missing.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParamListResponse extends ResponseEntity {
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
        private ArrayList<ParamDetail> data;

        /**
         * Null when the body lacked a "data" array, including when it is the empty fallback body.
         */
        public ArrayList<ParamDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ParamDetail> data) {
            this.data = data;
        }
    }
}
