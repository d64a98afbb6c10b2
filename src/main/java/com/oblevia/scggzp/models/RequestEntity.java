/*
 * Carries an outgoing message as two loosely typed maps that Gson writes under the "header" and
 * "body" keys. This matches the header and body layout that ResponseEntity reads back.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Both maps start null. Gson omits null fields by default, so a part that is never set is left out
 * of the JSON.
 */
public class RequestEntity {
    @Expose
    @SerializedName("header")
    private Map<String, Object> paramsHeader;

    @Expose
    @SerializedName("body")
    private Map<String, Object> paramsBody;

    public Map<String, Object> getParamsHeader() {
        return paramsHeader;
    }

    public void setParamsHeader(Map<String, Object> paramsHeader) {
        this.paramsHeader = paramsHeader;
    }

    public Map<String, Object> getParamsBody() {
        return paramsBody;
    }

    public void setParamsBody(Map<String, Object> paramsBody) {
        this.paramsBody = paramsBody;
    }

}
