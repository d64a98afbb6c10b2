/*
 * Client for the company-side endpoints: reading and saving the company profile, and recording
 * resume favourites and views. It also pages resume lists by search, by job, by viewers and by
 * favourites, and adds, updates, reads, lists and deletes job postings. Each method wraps its
 * arguments in an anonymous HttpDataHandler. getUrl names the endpoint, getParams copies the
 * arguments into the JSON body, and a result hook turns the reply into the callback's type. The
 * handler is then submitted with the callback through OkHttpUtils. Write calls yield a null Void,
 * so their callbacks receive no data. Arguments passed as null are dropped from the body, because
 * org.json's put removes the key for a null value.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.BenefitInfo;
import com.oblevia.scggzp.bean.CompanyInfo;
import com.oblevia.scggzp.bean.JobInfo;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAPIClient {
    private static CompanyAPIClient INSTANCE;

    private CompanyAPIClient() {
    }

    /**
     * The instance is created lazily on the first call and then shared by every caller.
     */
    public static CompanyAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new CompanyAPIClient();
        }
        return INSTANCE;
    }

    //更新公司信息(companyId>0时才传companyId)
    public void updateCompanyInfo(Object tag, CompanyInfo companyInfo, final Callback.NetCallback<Void> callback) {
        // Posts the whole profile held in companyInfo; the same call serves a profile without an
        // id, because companyId is sent only when it is positive.
        HttpDataHandler<Void> handler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/updateCompanyInfo";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // e.g. companyId 0 sends no "companyId" key at all, while 42 sends "companyId":
                // 42.
                if (companyInfo.getCompanyId() > 0) {
                    paramJson.put("companyId", companyInfo.getCompanyId());
                }
                // Each profile field is copied as its getter returns it; a null value removes that
                // key instead of sending JSON null.
                paramJson.put("logo", companyInfo.getLogo());
                paramJson.put("name", companyInfo.getName());
                paramJson.put("creditCode", companyInfo.getCreditCode());
                paramJson.put("organizationCode", companyInfo.getOrganizationCode());
                paramJson.put("businessLicense", companyInfo.getBusinessLicense());
                paramJson.put("legalRepresentative", companyInfo.getLegalRepresentative());
                paramJson.put("contacts", companyInfo.getContacts());
                paramJson.put("contactsIDCard", companyInfo.getContactsIDCard());
                paramJson.put("contactsIDCardPhoto", companyInfo.getContactsIDCardPhoto());
                paramJson.put("contactsPosition", companyInfo.getContactsPosition());
                paramJson.put("contactNumber", companyInfo.getContactNumber());
                paramJson.put("email", companyInfo.getEmail());
                paramJson.put("nature", companyInfo.getNature());
                paramJson.put("industry", companyInfo.getIndustry());
                paramJson.put("companyType", companyInfo.getCompanyType());
                paramJson.put("companySize", companyInfo.getCompanySize());
                paramJson.put("registeredCapital", companyInfo.getRegisteredCapital());
                paramJson.put("location_Province", companyInfo.getLocation_Province());
                paramJson.put("location_City", companyInfo.getLocation_City());
                paramJson.put("location_District", companyInfo.getLocation_District());
                paramJson.put("address", companyInfo.getAddress());
                paramJson.put("latitude", companyInfo.getLatitude());
                paramJson.put("longitude", companyInfo.getLongitude());
                paramJson.put("website", companyInfo.getWebsite());
                paramJson.put("companyProfile", companyInfo.getCompanyProfile());
                paramJson.put("zipcode", companyInfo.getZipcode());
                paramJson.put("registeredTime", companyInfo.getRegisteredTime());

                // Benefit parameter ids are joined into one comma-separated string, e.g. ids 3, 7
                // and 12 become "3,7,12".
                StringBuilder parameterIds = new StringBuilder();
                // getBenefits() must not be null, since it is iterated directly; an empty list
                // leaves the builder empty, and "" is sent.
                for(BenefitInfo benefitInfo:companyInfo.getBenefits()){
                    // A comma goes in before every id except the first, so the joined text never
                    // starts or ends with a separator.
                    if(parameterIds.length() > 0){
                        parameterIds.append(",");
                    }
                    parameterIds.append(benefitInfo.getParameterId());
                }
                // The StringBuilder itself is stored; org.json writes values of types it does not
                // handle specially through toString(), so the body carries the joined text.
                paramJson.put("benefits", parameterIds);
            }

            @Override
            public Void handleResultDate(String data) throws Exception {
                // The reply content is not read; a null Void is the only result.
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取公司信息
    public void getCompanyInfo(Object tag, long companyId, final Callback.NetCallback<CompanyInfo> callback) {
        HttpDataHandler<CompanyInfo> handler = new HttpDataHandler<CompanyInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getCompanyInfo";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // companyId is sent unconditionally here, even when it is 0, unlike in
                // updateCompanyInfo.
                paramJson.put("companyId", companyId);
            }

            @Override
            public CompanyInfo handleResultDate(String data) throws Exception {
                // The whole reply string is mapped onto one CompanyInfo, not read from a "data"
                // key.
                return JsonUtils.getObject(CompanyInfo.class, data);
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //添加简历收藏
    public void addResumeFavorite(Object tag, long personalId, long resumeId, final Callback.NetCallback<Void> callback) {
        HttpDataHandler<Void> handler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/addResumeFavorite";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // The resume is identified by both its owner's personalId and its resumeId.
                paramJson.put("personalId", personalId);
                paramJson.put("resumeId", resumeId);
            }

            @Override
            public Void handleResultDate(String data) throws Exception {
                // The reply is discarded, and the callback gets a null Void.
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //添加简历查看
    public void addResumeLook(Object tag, long personalId, long resumeId, final Callback.NetCallback<Void> callback) {
        HttpDataHandler<Void> handler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/addResumeLook";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // Same body and reply handling as addResumeFavorite; only the endpoint differs.
                paramJson.put("personalId", personalId);
                paramJson.put("resumeId", resumeId);
            }

            @Override
            public Void handleResultDate(String data) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取简历列表
    public void getResumeList(Object tag, int page, int pageSize, int searchType, String keywords,
                              String industry, String gender, String education, String workExperience,
                              String positionType, String position,
                              String salary, String city, final Callback.NetCallback<List<ResumeListInfo>> callback) {
        HttpDataHandler<List<ResumeListInfo>> handler = new HttpDataHandler<List<ResumeListInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getResumeList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // page and pageSize are sent as "page" and "size", and searchType is always sent.
                paramJson.put("page", page);
                paramJson.put("size", pageSize);
                paramJson.put("searchType", searchType);
                // Each string filter left null is dropped from the body, so a caller skips a
                // filter by passing null; an empty string is still sent as "".
                paramJson.put("keywords", keywords);
                paramJson.put("industry", industry);
                paramJson.put("gender", gender);
                paramJson.put("education", education);
                paramJson.put("workExperience", workExperience);
                paramJson.put("positionType", positionType);
                paramJson.put("position", position);
                paramJson.put("salary", salary);
                paramJson.put("city", city);
            }

            @Override
            public List<ResumeListInfo> handleResultDate(String data) throws Exception {
                // The matches are read as a ResumeListInfo list from the "data" key of the reply.
                List<ResumeListInfo> resumeListInfoList = JsonUtils.getObjectList(ResumeListInfo.class, "data", data);
                return resumeListInfoList;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取企业职位收到的简历
    public void getResumeListByJobId(Object tag, int page, int pageSize, long jobId, final Callback.NetCallback<List<ResumeListInfo>> callback) {
        HttpDataHandler<List<ResumeListInfo>> handler = new HttpDataHandler<List<ResumeListInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getResumeListByJobId";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                paramJson.put("page", page);
                paramJson.put("size", pageSize);
                // jobId narrows the list to resumes received for that posting, next to the usual
                // page fields.
                paramJson.put("jobId", jobId);
            }

            @Override
            public List<ResumeListInfo> handleResultDate(String data) throws Exception {
                List<ResumeListInfo> resumeListInfoList = JsonUtils.getObjectList(ResumeListInfo.class, "data", data);
                return resumeListInfoList;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //查看求职者列表
    public void getJobLookPersonalList(Object tag, int page, int pageSize, final Callback.NetCallback<List<ResumeListInfo>> callback) {
        HttpDataHandler<List<ResumeListInfo>> handler = new HttpDataHandler<List<ResumeListInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getJobLookPersonalList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // Only paging is sent; the list is not filtered by any job or keyword.
                paramJson.put("page", page);
                paramJson.put("size", pageSize);
            }

            @Override
            public List<ResumeListInfo> handleResultDate(String data) throws Exception {
                List<ResumeListInfo> resumeListInfoList = JsonUtils.getObjectList(ResumeListInfo.class, "data", data);
                return resumeListInfoList;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //收藏简历列表
    public void getResumeFavoriteList(Object tag, int page, int pageSize, final Callback.NetCallback<List<ResumeListInfo>> callback) {
        HttpDataHandler<List<ResumeListInfo>> handler = new HttpDataHandler<List<ResumeListInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getResumeFavoriteList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // Paging only, the same body as getJobLookPersonalList, sent to the favourites
                // endpoint.
                paramJson.put("page", page);
                paramJson.put("size", pageSize);
            }

            @Override
            public List<ResumeListInfo> handleResultDate(String data) throws Exception {
                List<ResumeListInfo> resumeListInfoList = JsonUtils.getObjectList(ResumeListInfo.class, "data", data);
                return resumeListInfoList;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取职位列表
    public void getJobList(Object tag, final Callback.NetCallback<List<JobInfo>> callback) {
        HttpDataHandler<List<JobInfo>> handler = new HttpDataHandler<List<JobInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getJobList";
            }

            @Override
            public List<JobInfo> handleResultDate(String data) throws Exception {
                // The company's postings are read as a JobInfo list from the "data" key.
                List<JobInfo> jobInfoList = JsonUtils.getObjectList(JobInfo.class, "data", data);
                return jobInfoList;
            }

            // No parameters are added, so every call gets the full list with no paging.
            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //添加职位
    public void addJob(Object tag, String education,
                       String title, String benefits, String isNegotiable, String city,
                       String positionType, String salary, String endTime, String contactNumber, String department,
                       String email, String contactsPosition, String positionId, String marriage,
                       String salaryType, String arriveTime, String age, String experience,
                       String desc, String people, String address, String contacts,
                       String longitude, String latitude,
                       final Callback.NetCallback<Void> callback) {
        HttpDataHandler<Void> handler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/addJob";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // Every field is a String, including salary, age, people and the coordinates, so
                // each goes out as a JSON string exactly as supplied, and null arguments drop
                // their keys.
                paramJson.put("education", education);
                paramJson.put("title", title);
                // benefits is sent as the caller's string as-is; the comma joining seen in
                // updateCompanyInfo is not done here.
                paramJson.put("benefits", benefits);
                paramJson.put("isNegotiable", isNegotiable);
                paramJson.put("city", city);
                paramJson.put("positionType", positionType);
                paramJson.put("salary", salary);
                paramJson.put("endTime", endTime);
                paramJson.put("contactNumber", contactNumber);
                paramJson.put("department", department);
                paramJson.put("email", email);
                paramJson.put("contactsPosition", contactsPosition);
                paramJson.put("positionId", positionId);
                paramJson.put("marriage", marriage);
                paramJson.put("salaryType", salaryType);
                paramJson.put("arriveTime", arriveTime);
                paramJson.put("age", age);
                paramJson.put("experience", experience);
                paramJson.put("desc", desc);
                paramJson.put("people", people);
                paramJson.put("address", address);
                paramJson.put("contacts", contacts);
                paramJson.put("longitude", longitude);
                paramJson.put("latitude", latitude);
            }

            // This overrides handleResult instead of handleResultDate and returns null whatever
            // the reply holds.
            @Override
            public Void handleResult(String data) throws BaseException {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //更新职位
    public void updateJob(Object tag, long id, String education,
                          String title, String benefits, String isNegotiable, String city,
                          String positionType, String salary, String endTime, String contactNumber, String department,
                          String email, String contactsPosition, String positionId, String marriage,
                          String salaryType, String arriveTime, String age, String experience,
                          String desc, String people, String address, String contacts,
                          String longitude, String latitude,
                          final Callback.NetCallback<Void> callback) {
        HttpDataHandler<Void> handler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/updateJob";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // id picks the posting to change; the remaining keys match addJob's one for one,
                // so a field added to one method needs the same key in the other.
                paramJson.put("id", id);
                paramJson.put("education", education);
                paramJson.put("title", title);
                paramJson.put("benefits", benefits);
                paramJson.put("isNegotiable", isNegotiable);
                paramJson.put("city", city);
                paramJson.put("positionType", positionType);
                paramJson.put("salary", salary);
                paramJson.put("endTime", endTime);
                paramJson.put("contactNumber", contactNumber);
                paramJson.put("department", department);
                paramJson.put("email", email);
                paramJson.put("contactsPosition", contactsPosition);
                paramJson.put("positionId", positionId);
                paramJson.put("marriage", marriage);
                paramJson.put("salaryType", salaryType);
                paramJson.put("arriveTime", arriveTime);
                paramJson.put("age", age);
                paramJson.put("experience", experience);
                paramJson.put("desc", desc);
                paramJson.put("people", people);
                paramJson.put("address", address);
                paramJson.put("contacts", contacts);
                paramJson.put("longitude", longitude);
                paramJson.put("latitude", latitude);
            }

            // Like addJob, the result hook is handleResult, and it returns null.
            @Override
            public Void handleResult(String data) throws BaseException {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取职位详情
    public void getJobDetail(Object tag, long id, final Callback.NetCallback<JobInfo> callback) {
        HttpDataHandler<JobInfo> handler = new HttpDataHandler<JobInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/getJobDetail";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // id is sent under the key "id" for both reading and deleting a posting.
                paramJson.put("id", id);
            }

            @Override
            public JobInfo handleResultDate(String data) throws Exception {
                // The whole reply string is mapped onto one JobInfo.
                return JsonUtils.getObject(JobInfo.class, data);
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //删除职位
    public void deleteJob(Object tag, long id, final Callback.NetCallback<Void> callback) {
        HttpDataHandler<Void> handler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/company/deleteJob";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // Only the posting id is sent; no company id goes with it.
                paramJson.put("id", id);
            }

            @Override
            public Void handleResultDate(String data) throws Exception {
                // The reply is ignored, so the callback receives a null Void.
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }
}
