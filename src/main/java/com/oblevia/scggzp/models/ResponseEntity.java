/*
 * Base for the reply models here: it maps the "header" object, and each subclass adds its own
 * "body".
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseEntity {
    @Expose
    @SerializedName("header")
    private ResponseHeaderEntity responseHeaderEntity;

    /**
     * Returns a new, unstored ResponseHeaderEntity when no header was parsed, which lets toString
     * below run without a null check.
     */
    public ResponseHeaderEntity getResponseHeaderEntity() {
        if (responseHeaderEntity == null) {
            return new ResponseHeaderEntity();
        }
        return responseHeaderEntity;
    }

    public void setResponseHeaderEntity(ResponseHeaderEntity responseHeaderEntity) {
        this.responseHeaderEntity = responseHeaderEntity;
    }

    @Override
    public String toString() {
        return getResponseHeaderEntity().toString();
    }
}
