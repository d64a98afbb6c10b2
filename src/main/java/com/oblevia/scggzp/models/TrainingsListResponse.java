/*
 * Maps a reply whose "body" wraps a "data" array of TrainingsDetail items, the same element type
 * PersonalAllResponse reads under "trainings". getResponseBody returns an unstored empty body if
 * none arrived.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrainingsListResponse extends ResponseEntity {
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
        private ArrayList<TrainingsDetail> data;

        /**
         * Null when the reply had no "data" array.
         */
        public ArrayList<TrainingsDetail> getData() {
            return data;
        }

        public void setData(ArrayList<TrainingsDetail> data) {
            this.data = data;
        }
    }
}
