/*
 * Requests one page of ads for a user type, optionally narrowed by a class id, and delivers them
 * as a BannerInfo list. The single lazily created client builds an HttpDataHandler bound to the
 * caller's tag. The handler's hooks name the endpoint, fill the JSON parameters and parse the
 * reply, and the handler is then submitted with the callback through OkHttpUtils.
 */
package com.oblevia.scggzp.api;

import android.text.TextUtils;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.BannerInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAPIClient {
    private static AdAPIClient INSTANCE;

    private AdAPIClient() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new AdAPIClient();
        }
        return INSTANCE;
    }

    //获取广告列表
    public void getAdList(Object tag, int userType, String classId, int page, int size, final Callback.NetCallback<List<BannerInfo>> callback) {
        HttpDataHandler<List<BannerInfo>> handler = new HttpDataHandler<List<BannerInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/ad/getList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                paramJson.put("userType", userType);
                // classId is sent only when it is neither null nor empty, so both cases leave the
                // key out entirely.
                if(!TextUtils.isEmpty(classId)){
                    paramJson.put("classId", classId);
                }
                // page and size are always sent, whatever values the caller passes.
                paramJson.put("size", size);
                paramJson.put("page", page);
            }

            @Override
            public List<BannerInfo> handleResultDate(String data) throws Exception {
                // The ads are read as a BannerInfo list from the "data" key of the reply string.
                List<BannerInfo> bannerList = JsonUtils.getObjectList(BannerInfo.class, "data", data);
                return bannerList;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }
}
