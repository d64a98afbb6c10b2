package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "header" of every reply. It carries the same keys as bean.BaseResponse: errCode (200 is
 * success, 300 an invalid token) and msg.
 */
public class ResponseHeaderEntity {

    @Expose
    @SerializedName("errCode")
    private int code;

    @Expose
    @SerializedName("msg")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseHeaderEntity{code=" + code + ", message='" + message + "'}";
    }
}
