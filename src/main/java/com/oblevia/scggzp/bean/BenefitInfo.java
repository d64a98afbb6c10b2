package com.oblevia.scggzp.bean;

import java.io.Serializable;

/**
 * One benefit of a company or a job: the code of the benefit parameter and its name.
 */
public class BenefitInfo implements Serializable {

    private String parameterId;

    private String name;

    public String getParameterId() {
        return parameterId;
    }

    public void setParameterId(String parameterId) {
        this.parameterId = parameterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
