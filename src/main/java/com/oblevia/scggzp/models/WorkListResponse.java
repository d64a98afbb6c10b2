/*
 * Maps a reply whose "body" holds a "data" array of WorkDetail items, the same element type
 * PersonalAllResponse uses under "work"; the header comes from ResponseEntity.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WorkListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * Falls back to a new ResponseBody, not kept in the field, when no body was parsed.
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
        private ArrayList<WorkDetail> data;

        /**
         * Null if "data" is missing.
         */
        public ArrayList<WorkDetail> getData() {
            return data;
        }

        public void setData(ArrayList<WorkDetail> data) {
            this.data = data;
        }
    }
}
