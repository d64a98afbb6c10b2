/*
 * Builds the request for the job-list endpoint and hands it off for sending. getJobList wraps its
 * arguments in an anonymous HttpDataHandler. That handler's getUrl gives the address, getParams
 * fills the JSON parameters, and handleResultDate turns the response text into a list of JobInfo.
 * OkHttpUtils then receives the handler together with the caller's callback. The client keeps no
 * state besides its lazily created shared instance.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.JobInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘相关接口client
 **/
public class JobAPIClient {
    /**
     * Shared instance, left null until the first get() call creates it.
     */
    private static JobAPIClient INSTANCE;

    private JobAPIClient() {
    }

    /**
     * Creates the instance on a call that finds the field null and returns the stored object on
     * later calls; the private constructor above keeps other code from making its own.
     */
    public static JobAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new JobAPIClient();
        }
        return INSTANCE;
    }


    /**
     * 获取招聘列表
     *
     * @param tag          请求标签
     * @param page         页码，pageSize必须大于0才生效
     * @param pageSize     每页数量，pageSize有效值大于0
     * @param companyId    企业id，大于0时才传
     * @param searchType   搜索类型，大于0时才传
     * @param isRecommend  是否推荐
     * @param positionType 职位类别
     * @param positionId   职位
     * @param salaryType   工资
     * @param education    学历
     * @param experience   工作年限
     * @param age          年龄
     * @param marriage     婚姻状况
     * @param city         城市
     * @param distance     距离
     * @param keywords     关键字
     * @param callback     回调接口
     */
    public void getJobList(Object tag, int page, int pageSize, long companyId, int searchType,
                           String isRecommend, String positionType, String positionId, String salaryType,
                           String education, String experience, String age, String marriage, String city,
                           String distance, String keywords,
                           Callback.NetCallback<List<JobInfo>> callback) {
        // The anonymous handler captures every argument, so getParams reads the values passed to
        // this call.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<JobInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/job/getJobList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                // Paging is all or nothing: with pageSize 0 and page 3, neither "page" nor "size"
                // is put, so a page number alone never reaches the request.
                if (pageSize > 0) {
                    params.put("page", page);
                    params.put("size", pageSize);
                }
                // A zero or negative companyId or searchType is left out of the parameters rather
                // than sent as 0.
                if (companyId > 0) {
                    params.put("companyId", companyId);
                }
                if (searchType > 0) {
                    params.put("searchType", searchType);
                }
                // These string filters are put unconditionally; org.json's put removes a key whose
                // value is null, so a null filter is simply absent from the JSON.
                params.put("isRecommend", isRecommend);
                params.put("positionType", positionType);
                params.put("positionId", positionId);
                params.put("salaryType", salaryType);
                params.put("education", education);
                params.put("experience", experience);
                params.put("age", age);
                params.put("marriage", marriage);
                params.put("city", city);
                params.put("distance", distance);
                params.put("keywords", keywords);
            }

            @Override
            public List<JobInfo> handleResultDate(String json) throws Exception {
                // The job list is read from the "data" key of the response text.
                return JsonUtils.getObjectList(JobInfo.class, "data", json);
            }
        };
        // The handler and the callback are passed together, so this callback is paired with this
        // request's parsed list.
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }
}
