/*
 * Maps a reply whose "body" object carries a "data" array into a list of ChatUserDetail, guarding
 * only the body level against null.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatUserListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new ResponseBody per call, not saved on this object; the list inside
     * it is null, not empty.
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
        private ArrayList<ChatUserDetail> data;

        public ArrayList<ChatUserDetail> getData() {
            return data;
        }

        public void setData(ArrayList<ChatUserDetail> data) {
            this.data = data;
        }
    }

}
