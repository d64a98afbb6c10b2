/*
 * Maps a reply whose "body" holds a "data" array into a list of EducationDetail; the field sits
 * below its accessors, which has no effect on parsing.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EducationListResponse extends ResponseEntity {
    /**
     * Hands back a fresh empty ResponseBody when none was parsed, without storing it, so the list
     * from getData() can still be null.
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
        private ArrayList<EducationDetail> data;

        public ArrayList<EducationDetail> getData() {
            return data;
        }

        public void setData(ArrayList<EducationDetail> data) {
            this.data = data;
        }
    }


}
