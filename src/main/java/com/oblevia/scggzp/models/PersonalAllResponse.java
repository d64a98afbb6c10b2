/*
 * Maps one reply that bundles a person's full record under "body". It holds single objects for
 * "preferences", "resume" and "personal", plus arrays for "education", "work" and "trainings",
 * while the header comes from ResponseEntity. getResponseBody guards only the body level. Each
 * inner object or list stays null when its key is absent, so callers must check each one.
 */
package com.oblevia.scggzp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PersonalAllResponse extends ResponseEntity {
    @Expose
    @SerializedName("body")
    private ResponseBody responseBody;

    /**
     * Returns a fresh ResponseBody that is not stored when none was parsed, so all six of its
     * getters then return null.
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

    /**
     * The fields here are declared in a different order from the getters below; Gson matches them
     * by their SerializedName keys, so neither order affects parsing.
     */
    public static class ResponseBody {
        @Expose
        @SerializedName("preferences")
        private PreferencesDetail preferencesDetail;

        @Expose
        @SerializedName("resume")
        private ResumeDetail resumeDetail;

        @Expose
        @SerializedName("personal")
        private PersonalInfo personalInfo;

        /**
         * Gson fills these ArrayLists in the order the items appear in the JSON arrays.
         */
        @Expose
        @SerializedName("education")
        private ArrayList<EducationDetail> educationList;

        @Expose
        @SerializedName("work")
        private ArrayList<WorkDetail> workList;

        @Expose
        @SerializedName("trainings")
        private ArrayList<TrainingsDetail> trainingsList;

        public PersonalInfo getPersonalInfo() {
            return personalInfo;
        }

        public void setPersonalInfo(PersonalInfo personalInfo) {
            this.personalInfo = personalInfo;
        }

        public ResumeDetail getResumeDetail() {
            return resumeDetail;
        }

        public void setResumeDetail(ResumeDetail resumeDetail) {
            this.resumeDetail = resumeDetail;
        }

        public PreferencesDetail getPreferencesDetail() {
            return preferencesDetail;
        }

        public void setPreferencesDetail(PreferencesDetail preferencesDetail) {
            this.preferencesDetail = preferencesDetail;
        }

        public ArrayList<EducationDetail> getEducationList() {
            return educationList;
        }

        public void setEducationList(ArrayList<EducationDetail> educationList) {
            this.educationList = educationList;
        }

        public ArrayList<WorkDetail> getWorkList() {
            return workList;
        }

        public void setWorkList(ArrayList<WorkDetail> workList) {
            this.workList = workList;
        }

        public ArrayList<TrainingsDetail> getTrainingsList() {
            return trainingsList;
        }

        public void setTrainingsList(ArrayList<TrainingsDetail> trainingsList) {
            this.trainingsList = trainingsList;
        }
    }
}
