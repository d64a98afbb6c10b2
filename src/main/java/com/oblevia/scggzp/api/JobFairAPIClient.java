/*
 * Wraps the job-fair endpoints: today's fair, the paged fair list, one fair's detail, a fair's
 * companies and their jobs, and the writing calls that add or delete a fair job or apply for
 * booths. Each method builds an anonymous HttpDataHandler and passes it with the callback to
 * OkHttpUtils. The handler's getUrl appends a fixed path to ApiUrl.Host, and getParams copies the
 * method's arguments into a JSONObject. handleResultDate turns the response text into the declared
 * result type. The client keeps no state beyond the lazily created singleton and imposes no call
 * order itself; ids such as jobFairId and jobId must come from the caller.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.JobFairCompanyInfo;
import com.oblevia.scggzp.bean.JobFairCompanyJobInfo;
import com.oblevia.scggzp.bean.JobFairInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘会接口client
 **/
public class JobFairAPIClient {
    /**
     * Shared instance, null until get() first runs.
     */
    private static JobFairAPIClient INSTANCE;

    private JobFairAPIClient() {
    }

    /**
     * Creates the instance when the field is null; because the constructor is private, get() is
     * the way to obtain one.
     */
    public static JobFairAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new JobFairAPIClient();
        }
        return INSTANCE;
    }

    /**
     * 获取今日招聘会
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void getTodayOne(Object tag,
                            Callback.NetCallback<JobFairInfo> callback) {
        // Today's fair needs no input, so getParams below stays empty and the request carries no
        // parameters of its own.
        HttpDataHandler httpDataHandler = new HttpDataHandler<JobFairInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/getTodayOne";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
            }

            @Override
            public JobFairInfo handleResultDate(String json) throws Exception {
                // No key is passed here, unlike the list methods, so the JobFairInfo is read from
                // the response text as a whole.
                return JsonUtils.getObject(JobFairInfo.class, json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 获取招聘会列表
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void getJobFairList(Object tag,
                               int page, int pageSize,
                            Callback.NetCallback<List<JobFairInfo>> callback) {
        // Both page and pageSize are sent as given, with no check for zero or negative values,
        // unlike the job list, which drops paging when its size is not positive.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<JobFairInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/getList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("page", page);
                // The page-size key here is "pageSize", not the "size" used by the job and topic
                // list requests.
                params.put("pageSize", pageSize);
            }

            @Override
            public List<JobFairInfo> handleResultDate(String json) throws Exception {
                return JsonUtils.getObjectList(JobFairInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 获取招聘会详情
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void getJobFairDetail(Object tag,
                                 int id,
                               Callback.NetCallback<JobFairInfo> callback) {
        // Fetches one fair by its id; the single JobFairInfo is parsed the same way as in
        // getTodayOne.
        HttpDataHandler httpDataHandler = new HttpDataHandler<JobFairInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/getDetail";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public JobFairInfo handleResultDate(String json) throws Exception {
                return JsonUtils.getObject(JobFairInfo.class, json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 用于获取企业招聘岗位列表
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void getCompanyJobList(Object tag,
                                  int jobFairId, int companyId,
                               Callback.NetCallback<List<JobFairCompanyJobInfo>> callback) {
        // jobFairId is sent every time, but companyId only when above 0, so passing 0 sends the
        // fair id alone.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<JobFairCompanyJobInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/getCompanyJobList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("jobFairId", jobFairId);
                if (companyId > 0) {
                    params.put("companyId", companyId);
                }
            }

            @Override
            public List<JobFairCompanyJobInfo> handleResultDate(String json) throws Exception {
                // Job entries are read from the "data" key, as in the other list calls of this
                // client.
                return JsonUtils.getObjectList(JobFairCompanyJobInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 获取招聘会企业列表
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void getJobFairCompanyList(Object tag,
                                      int jobFairId,
                               Callback.NetCallback<List<JobFairCompanyInfo>> callback) {
        // Lists the companies of one fair; the fair id is put every time, even when it is 0.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<JobFairCompanyInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/getCompanyList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("jobFairId", jobFairId);
            }

            @Override
            public List<JobFairCompanyInfo> handleResultDate(String json) throws Exception {
                return JsonUtils.getObjectList(JobFairCompanyInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 招聘会添加岗位
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void addJobFairJob(Object tag,
                              int jobFairId, String position, int peopleAmount, String education, String salary, int insurance,
                              Callback.NetCallback<Void> callback) {
        // Writing calls use Void as their result type, and their handleResultDate ignores the
        // response text and returns null.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/addJobFairJob";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                // All six fields are put unconditionally; null strings such as position or salary
                // are dropped by org.json's put instead of being sent, while int fields like
                // peopleAmount and insurance are always present, even when 0.
                params.put("jobFairId", jobFairId);
                params.put("position", position);
                params.put("peopleAmount", peopleAmount);
                params.put("education", education);
                params.put("salary", salary);
                params.put("insurance", insurance);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                // The response text is not parsed; null is the result handed on.
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 招聘会删除岗位
     *
     * @param tag      请求标签
     * @param callback 回调接口
     */
    public void deleteJobFairJob(Object tag,
                              int jobId,
                              Callback.NetCallback<Void> callback) {
        // Deletes by jobId alone; no fair id goes with it.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/deleteJob";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("jobId", jobId);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * Applies for booths at a fair, sending the fair id, count, position, contact and phone; like
     * the other writing calls it produces no parsed result.
     */
    public void applyBooth(Object tag,
                           int jobFairId,
                           int count,
                           String position,
                           String contact,
                           String phone,
                           Callback.NetCallback<Void> callback) {
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/jobFair/applyBooth";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                // jobFairId and count are ints and always present, while a null position, contact
                // or phone leaves its key out of the JSON.
                params.put("jobFairId", jobFairId);
                params.put("count", count);
                params.put("position", position);
                params.put("contact", contact);
                params.put("phone", phone);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                // Nothing is read from the response; the result is null.
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

}
