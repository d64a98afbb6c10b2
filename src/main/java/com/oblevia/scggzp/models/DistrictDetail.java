/*
 * Holds one region entry from a district list reply: its code, name, a child indicator and a flag,
 * each read from the JSON key named in its annotation.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistrictDetail {

    /**
     * moduleno : 00
     * name : 测试公式地
     * havechild : 0 0: 没有下级，1: 有下级
     * flag : true
     */

    @Expose
    @SerializedName("moduleno")
    private String moduleNo;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Kept as the raw int from the JSON, so it stays 0 when the key is missing, which reads as no
     * lower level.
     */
    @Expose
    @SerializedName("havechild")
    private int haveChild;

    @Expose
    @SerializedName("flag")
    private boolean flag;

    public String getModuleNo() {
        return moduleNo;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(int haveChild) {
        this.haveChild = haveChild;
    }

    /**
     * Named getFlag rather than isFlag; flag is false when the key is absent.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
