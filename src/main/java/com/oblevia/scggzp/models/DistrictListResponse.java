/*
 * Maps a reply whose "body" contains a "data" array into a list of DistrictDetail entries, with
 * the body never returned as null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DistrictListResponse extends ResponseEntity {

    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body yields a new, unsaved ResponseBody; its data list is null, so an empty region
     * list and an absent one both need handling.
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
        private ArrayList<DistrictDetail> data;

        public ArrayList<DistrictDetail> getData() {
            return data;
        }

        public void setData(ArrayList<DistrictDetail> data) {
            this.data = data;
        }
    }


}
