/*
 * Maps a reply of the form "body" then "data" into a list of ChatContent, with a getter that
 * substitutes an empty body when none was parsed.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatContentListResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * The substitute body is created on each call and never kept; its data is null, so callers
     * still need a null check on getData().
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
        private ArrayList<ChatContent> data;

        public ArrayList<ChatContent> getData() {
            return data;
        }

        public void setData(ArrayList<ChatContent> data) {
            this.data = data;
        }
    }
}
