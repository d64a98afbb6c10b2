/*
 * Wraps the chat endpoints: listing chat partners, sending a message and getting back its id, and
 * paging the older or newer messages of one conversation. Each call builds an anonymous
 * HttpDataHandler tied to the caller's tag. Its getUrl, getParams and handleResultDate hooks
 * supply the endpoint, the JSON body and the conversion of the reply into the callback's type. The
 * handler and callback are then handed together to the shared OkHttpUtils instance. The client
 * keeps no state beyond its one lazily created instance.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.ChatMsgInfo;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAPIClient {
    private static ChatAPIClient INSTANCE;

    private ChatAPIClient() {
    }

    /**
     * The instance is built on first use and reused by every later call.
     */
    public static ChatAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new ChatAPIClient();
        }
        return INSTANCE;
    }

    //获取用户列表
    public void getUserList(Object tag, int page, int pageSize, final Callback.NetCallback<List<ResumeListInfo>> callback) {
        // Partners come back as ResumeListInfo entries, the same type the company resume lists
        // use.
        HttpDataHandler<List<ResumeListInfo>> handler = new HttpDataHandler<List<ResumeListInfo>>(tag) {
            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/chat/getUserList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                paramJson.put("page", page);
                // pageSize goes out under the key "size", matching the other paged calls.
                paramJson.put("size", pageSize);
            }

            @Override
            public List<ResumeListInfo> handleResultDate(String data) throws Exception {
                return JsonUtils.getObjectList(ResumeListInfo.class, "data", data);
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //发送消息,返回消息id
    public void add(Object tag, long fromUserId, long toUserId, String content, final Callback.NetCallback<Long> callback) {
        // Sends one message; the callback's Long is the id the server assigns to it.
        HttpDataHandler<Long> handler = new HttpDataHandler<Long>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/chat/add";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                paramJson.put("fromUserId", fromUserId);
                paramJson.put("toUserId", toUserId);
                // content is sent as given; a null content removes the key, because org.json's put
                // drops null values.
                paramJson.put("content", content);
            }

            @Override
            public Long handleResultDate(String data) throws Exception {
                // The reply string is parsed as a JSON object and its "id" is read with getLong,
                // which throws JSONException if the key is missing or not numeric.
                JSONObject jsonObject = new JSONObject(data);
                return jsonObject.getLong("id");
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //加载历史聊天记录
    public void getOldList(Object tag, long toUserId, long lastId, int page, int pageSize, final Callback.NetCallback<List<ChatMsgInfo>> callback) {
        // getOldList and getNewList send the same four fields, toUserId, lastId, page and size,
        // and differ only in the endpoint they call.
        HttpDataHandler<List<ChatMsgInfo>> handler = new HttpDataHandler<List<ChatMsgInfo>>(tag) {
            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/chat/getOldList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                paramJson.put("toUserId", toUserId);
                // lastId is passed through unchanged, together with the page numbers.
                paramJson.put("lastId", lastId);
                paramJson.put("page", page);
                paramJson.put("size", pageSize);
            }

            @Override
            public List<ChatMsgInfo> handleResultDate(String data) throws Exception {
                // Each entry under the reply's "data" key becomes one ChatMsgInfo.
                return JsonUtils.getObjectList(ChatMsgInfo.class, "data", data);
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //加载最新聊天记录
    public void getNewList(Object tag, long toUserId, long lastId, int page, int pageSize, final Callback.NetCallback<List<ChatMsgInfo>> callback) {
        HttpDataHandler<List<ChatMsgInfo>> handler = new HttpDataHandler<List<ChatMsgInfo>>(tag) {
            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/chat/getNewList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                paramJson.put("toUserId", toUserId);
                paramJson.put("lastId", lastId);
                paramJson.put("page", page);
                paramJson.put("size", pageSize);
            }

            @Override
            public List<ChatMsgInfo> handleResultDate(String data) throws Exception {
                return JsonUtils.getObjectList(ChatMsgInfo.class, "data", data);
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }
}
