/*
 * Holds one entry read from the JSON keys "moduleno", "name" and "havechild", each kept as a
 * String exactly as Gson reads it.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization; all three fields are
 * Strings, which are serializable too.
 */
public class ParamDetail implements Serializable {
    @Expose
    @SerializedName("moduleno")
    private String moduleno;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The JSON key is "havechild" while the field name is camel-cased, so SerializedName is what
     * binds the two.
     */
    @Expose
    @SerializedName("havechild")
    private String haveChild;

    public String getModuleNo() {
        return moduleno;
    }

    public void setModuleNo(String moduleno) {
        this.moduleno = moduleno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(String haveChild) {
        this.haveChild = haveChild;
    }
}
