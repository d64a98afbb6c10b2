package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the expert-detail call. Keep the keys in step with ExpertDetail.
 */
public class ExpertDetailResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * A missing body gives a new unstored ResponseBody: numbers at 0, the rest null.
     */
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
        @SerializedName("expertId")
        private int expertId;

        @Expose
        @SerializedName("userId")
        private int userId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("photo")
        private String photo;

        @Expose
        @SerializedName("workUnit")
        private String workUnit;

        @Expose
        @SerializedName("category")
        private String category;

        @Expose
        @SerializedName("intro")
        private String intro;

        @Expose
        @SerializedName("province")
        private String province;

        @Expose
        @SerializedName("city")
        private String city;

        @Expose
        @SerializedName("district")
        private String district;

        @Expose
        @SerializedName("consultTimes")
        private int consultTimes;

        public int getExpertId() {
            return expertId;
        }

        public void setExpertId(int expertId) {
            this.expertId = expertId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getConsultTimes() {
            return consultTimes;
        }

        public void setConsultTimes(int consultTimes) {
            this.consultTimes = consultTimes;
        }
    }
}
