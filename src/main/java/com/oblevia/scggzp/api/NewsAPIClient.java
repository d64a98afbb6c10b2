/*
 * Requests the news and notice list and single notice details. Each method builds an anonymous
 * HttpDataHandler that supplies a URL under ApiUrl.Host, fills the JSON parameters and parses the
 * response into SysNoticeInfo objects. OkHttpUtils then takes the handler along with the callback.
 * A lazily created shared instance is the only state.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.SysNoticeInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻公告信息接口client
 */
public class NewsAPIClient {
    /**
     * Shared instance, null until get() first runs.
     */
    private static NewsAPIClient INSTANCE;

    private NewsAPIClient() {
    }

    /**
     * Creates the client on a call that finds the field null and returns the stored one
     * afterwards.
     */
    public static NewsAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new NewsAPIClient();
        }
        return INSTANCE;
    }

    /**
     * 获取新闻公告列表
     *
     * @param tag       请求标签
     * @param page      页码
     * @param pageSize  每页数量
     * @param keywords  关键字
     * @param classId   分类id
     * @param callback  回调接口
     */
    public void getList(Object tag, int page, int pageSize, String keywords, String classId,
                        Callback.NetCallback<List<SysNoticeInfo>> callback) {
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<SysNoticeInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/news/getList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                // Paging values go in as given, with no check for zero; keywords and classId are
                // left out of the request when null, since org.json's put removes a key given a
                // null value.
                params.put("page", page);
                params.put("pageSize", pageSize);
                params.put("keywords", keywords);
                params.put("classId", classId);
            }

            @Override
            public List<SysNoticeInfo> handleResultDate(String json) throws Exception {
                // Reads the notice list from the "data" key of the response.
                return JsonUtils.getObjectList(SysNoticeInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }



    /**
     * 获取公告详情
     *
     * @param tag      请求标签
     * @param id       公告id
     * @param callback 回调接口
     */
    public void getDetail(Object tag, long id,
                          Callback.NetCallback<SysNoticeInfo> callback) {
        // id is a long here, so notice ids beyond the int range are sent as they are.
        HttpDataHandler httpDataHandler = new HttpDataHandler<SysNoticeInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/news/getDetail";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public SysNoticeInfo handleResultDate(String json) throws Exception {
                // With no key given, the notice is read from the whole response text.
                return JsonUtils.getObject(SysNoticeInfo.class, json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }
}
