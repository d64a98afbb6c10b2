/*
 * Maps a reply whose "body" contains a "data" array into a list of ExpertDutyDate entries,
 * substituting an empty body when none was parsed.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpertDutyDateListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * The empty substitute is not stored on this object, and its list is null, so callers still
     * check getData() before iterating.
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
        private ArrayList<ExpertDutyDate> data;

        public ArrayList<ExpertDutyDate> getData() {
            return data;
        }

        public void setData(ArrayList<ExpertDutyDate> data) {
            this.data = data;
        }
    }

}
