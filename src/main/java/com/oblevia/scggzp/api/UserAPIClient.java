/*
 * Sends a push id to /api/user/updateJPushId through one anonymous HttpDataHandler handed to
 * OkHttpUtils with the callback. Although the method is named getDetail, it only sends this id and
 * reads nothing back.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口client
 **/
public class UserAPIClient {
    /**
     * Shared instance, null until get() first runs.
     */
    private static UserAPIClient INSTANCE;

    private UserAPIClient() {
    }

    /**
     * Creates the client on a call that finds the field null and returns the stored one
     * afterwards.
     */
    public static UserAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new UserAPIClient();
        }
        return INSTANCE;
    }

    /**
     * 更新极光推送id
     * @param tag 请求标签
     * @param jPushId 极光推送id
     * @param callback  回调接口
     */
    public void getDetail(Object tag, String jPushId,
                          Callback.NetCallback<Void> callback) {
        // A null jPushId is left out of the JSON by org.json's put, and handleResultDate returns
        // null without reading the response.
        HttpDataHandler httpDataHandler = new HttpDataHandler<Void>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/user/updateJPushId";
            }

            @Override
            public void getParams(JSONObject params) throws JSONException {
                params.put("jPushId", jPushId);
            }

            @Override
            public Void handleResultDate(String json) throws Exception {
                return null;
            }
        };
        OkHttpUtils.get().addSubscribe(httpDataHandler, callback);
    }
}
