/*
 * Maps a reply whose "body" contains a "data" array into a list of MenuDetail, with a getter that
 * never returns a null body.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuListResponse extends ResponseEntity {

    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body produces a new ResponseBody on each call that is never saved, and its data
     * list is null.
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
        private ArrayList<MenuDetail> data;

        public ArrayList<MenuDetail> getData() {
            return data;
        }

        public void setData(ArrayList<MenuDetail> data) {
            this.data = data;
        }
    }


}
