/*
 * Maps a reply whose "body" holds a "data" array into a list of CommonDetail, the shared item type
 * also used for news attachments.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * Returns a throwaway empty ResponseBody when none was parsed, so the list from getData() may
     * still be null.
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
        private ArrayList<CommonDetail> data;

        public ArrayList<CommonDetail> getData() {
            return data;
        }

        public void setData(ArrayList<CommonDetail> data) {
            this.data = data;
        }
    }


}
