/*
 * Maps the reply that carries the signed-in user: ResponseEntity's fields plus a "body" object
 * that Gson reads into the nested ResponseBody. getResponseBody never returns null. When the body
 * is missing, setters called on the object it returns are lost, and each later call returns a
 * fresh object.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login, auto-login and user-type calls: the signed-in user.
 */
public class UserInfoResponse extends ResponseEntity {
    /**
     * Gson fills this from the "body" key. It stays null when the reply has no body or the body is
     * JSON null.
     */
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new unstored ResponseBody: numbers at 0, the rest null.
     */
    public ResponseBody getResponseBody() {
        // This null check lets callers chain calls such as getResponseBody().getToken() without
        // testing for null first.
        if (responseBody == null) {
            return new ResponseBody();
        }
        return responseBody;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * The class is static nested because Gson cannot create a non-static inner class without an
     * outer instance. Its int fields userId, userType, groupId and status read 0 when their keys
     * are absent.
     */
    public static class ResponseBody {
        @Expose
        @SerializedName("userId")
        private int userId;

        @Expose
        @SerializedName("userType")
        private int userType;

        @Expose
        @SerializedName("token")
        private String token;

        @Expose
        @SerializedName("mobile")
        private String mobile;

        @Expose
        @SerializedName("lastLoginTime")
        private String lastLoginTime;

        @Expose
        @SerializedName("userName")
        private String userName;

        @Expose
        @SerializedName("photo")
        private String photo;

        /**
         * The region comes at three levels, province, city and district, each as a code with its
         * display name.
         */
        @Expose
        @SerializedName("province")
        private String province;

        @Expose
        @SerializedName("provinceName")
        private String provinceName;

        @Expose
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("cityName")
        private String cityName;

        @Expose
        @SerializedName("district")
        private String district;

        @Expose
        @SerializedName("districtName")
        private String districtName;

        /**
         * groupId and status are ints, unlike the string codes above. Absent keys give 0, and a
         * non-numeric JSON value makes the Gson parse fail.
         */
        @Expose
        @SerializedName("groupId")
        private int groupId;

        @Expose
        @SerializedName("status")
        private int status;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserType() {
            return userType;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrictName() {
            return districtName;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
