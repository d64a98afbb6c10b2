/*
 * Carries the company reply for Gson: the JSON key "body" is read into the nested ResponseBody,
 * which holds the company's ids, name, logo and address. Gson fills the private fields by
 * reflection, so the setters do not run while parsing. The @Expose marks matter only when the Gson
 * instance is built to skip unmarked fields.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the company-information call as the job seeker sees it.
 */
public class CompanyInfoResponse extends ResponseEntity {
    /**
     * Stays null when the reply has no "body" key or sends it as JSON null. Callers reach it
     * through getResponseBody, which never returns null.
     */
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new unstored ResponseBody: numbers at 0, the rest null.
     */
    public ResponseBody getResponseBody() {
        // While the field is null, each call builds a fresh object, so two calls give two
        // different objects and a value set on one is gone by the next call.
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
        @SerializedName("companyId")
        private int companyId;

        @Expose
        @SerializedName("groupId")
        private int groupId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("logo")
        private String logo;

        @Expose
        @SerializedName("address")
        private String address;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
