/*
 * Covers topic reading and interaction: newest topics, paged and searched topic lists, one topic's
 * detail, its reply list, adding and deleting replies, praising topics and replies, and raising
 * the click and forward counts. Every method follows one pattern: an anonymous HttpDataHandler
 * gives a path under ApiUrl.Host plus /api/theme and copies arguments into a JSONObject, then
 * OkHttpUtils receives it with the callback. Reading calls parse the response into TopicInfo or
 * TopicReplyInfo, while writing and counting calls ignore the response and return null. No state
 * is shared between calls besides the lazily created singleton.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.TopicInfo;
import com.oblevia.scggzp.bean.TopicReplyInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题相关接口client
 **/
public class TopicAPIClient {
    /**
     * Shared instance, null until get() first runs.
     */
    private static TopicAPIClient INSTANCE;

    private TopicAPIClient() {
    }

    /**
     * Creates the instance when the field is null; later calls get the stored one.
     */
    public static TopicAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new TopicAPIClient();
        }
        return INSTANCE;
    }

    /**
     * 获取最新话题列表
     *
     * @param tag      请求标签
     * @param rows     行数
     * @param callback 回调接口
     */
    public void getNewstTopicList(Object tag,
                                  int rows,
                                  Callback.NetCallback<List<TopicInfo>> callback) {
        // Asks for a number of newest topics sent as "rows"; no page number is sent.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<TopicInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/getNewList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("rows", rows);
            }

            @Override
            public List<TopicInfo> handleResultDate(String json) throws Exception {
                // Each topic list is read from the "data" key of the response.
                return JsonUtils.getObjectList(TopicInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 获取话题列表
     *
     * @param tag      请求标签
     * @param page     页码
     * @param size     每页数量
     * @param keywords 关键字
     * @param callback 回调接口
     */
    public void getTopicList(Object tag,
                             int page, int size, String keywords,
                             Callback.NetCallback<List<TopicInfo>> callback) {
        // Paging uses the keys "page" and "size", sent without checks; a null keywords value is
        // left out of the JSON by org.json's put.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<TopicInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/getList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("page", page);
                params.put("size", size);
                params.put("keywords", keywords);
            }

            @Override
            public List<TopicInfo> handleResultDate(String json) throws Exception {
                return JsonUtils.getObjectList(TopicInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 获取话题详情
     *
     * @param tag      请求标签
     * @param id       话题id
     * @param callback 回调接口
     */
    public void getTopicDetail(Object tag, long id,
                               Callback.NetCallback<TopicInfo> callback) {
        // Looks up one topic by its long id.
        HttpDataHandler httpDataHandler = new HttpDataHandler<TopicInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/getDetail";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public TopicInfo handleResultDate(String json) throws Exception {
                // The detail is parsed from the whole response text, with no key given.
                return JsonUtils.getObject(TopicInfo.class, json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 添加话题评论
     *
     * @param tag          请求标签
     * @param themeId      话题id
     * @param picture      图片
     * @param content      文字内容
     * @param quoteContent 引用内容
     * @param callback     回调接口
     */
    public void addReply(Object tag, long themeId, String picture,
                         String content, String quoteContent,
                         Callback.NetCallback<Void> callback) {
        // Reply fields are all put unconditionally; any of picture, content or quoteContent that
        // is null is simply missing from the JSON.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/addReply";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("themeId", themeId);
                params.put("picture", picture);
                params.put("content", content);
                params.put("quoteContent", quoteContent);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                // Nothing is parsed from the response to adding a reply; the result is null.
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 获取话题评论列表
     *
     * @param tag      请求标签
     * @param page     页码
     * @param size     每页数量
     * @param themeId  话题id
     * @param callback 回调接口
     */
    public void getTopicReplyList(Object tag,
                                  int page, int size, long themeId,
                                  Callback.NetCallback<List<TopicReplyInfo>> callback) {
        // themeId ties the reply page to one topic; page and size go in as given without checks.
        HttpDataHandler httpDataHandler = new HttpDataHandler<List<TopicReplyInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/getReplyList";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("page", page);
                params.put("size", size);
                params.put("themeId", themeId);
            }

            @Override
            public List<TopicReplyInfo> handleResultDate(String json) throws Exception {
                // Replies are TopicReplyInfo objects read from the "data" key.
                return JsonUtils.getObjectList(TopicReplyInfo.class, "data", json);
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 删除话题评论
     *
     * @param tag      请求标签
     * @param id       评论id
     * @param callback 回调接口
     */
    public void deleteReply(Object tag, long id,
                            Callback.NetCallback<TopicInfo> callback) {
        // Deletes a reply by the reply's own id, not the topic's id, and does not parse the
        // response.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/deleteReply";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 话题点赞
     *
     * @param tag      请求标签
     * @param id       话题id
     * @param callback 回调接口
     */
    public void praise(Object tag, long id,
                       Callback.NetCallback<Void> callback) {
        // Only the topic id is sent, and nothing is read back from the response.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/praise";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 话题回复点赞
     *
     * @param tag      请求标签
     * @param id       回复id
     * @param callback 回调接口
     */
    public void praiseReply(Object tag, long id,
                       Callback.NetCallback<Void> callback) {
        // Same request shape as praise, but the id names a reply and the path ends in praiseReply.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/praiseReply";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 话题点击次数加1
     *
     * @param tag      请求标签
     * @param id       话题id
     * @param callback 回调接口
     */
    public void addClickTimes(Object tag, long id,
                            Callback.NetCallback<TopicInfo> callback) {
        // Sends only the topic id to the click-count path; the response is not parsed.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/addClickTimes";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }

    /**
     * 转发次数加1
     *
     * @param tag      请求标签
     * @param id       话题id
     * @param callback 回调接口
     */
    public void addForwardingTimes(Object tag, long id,
                            Callback.NetCallback<TopicInfo> callback) {
        // Mirrors addClickTimes with the forwarding path; its result is likewise null.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/theme/addForwardingTimes";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("id", id);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }
}
