/*
 * Fetches shared lookup data: banner entries of a given type, the unread message count, and the
 * position filter options. Every method builds an anonymous HttpDataHandler bound to the caller's
 * tag. The handler names an endpoint, fills a JSON body and converts the reply, and it is then
 * passed with the callback to OkHttpUtils. The single instance is created lazily and holds no
 * per-request data.
 */
package com.oblevia.scggzp.api;

import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.BannerInfo;
import com.oblevia.scggzp.bean.MsgAmountInfo;
import com.oblevia.scggzp.models.ParamDetail;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.HttpDataHandler;
import com.oblevia.scggzp.networt.OkHttpUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommAPIClient {
    private static CommAPIClient INSTANCE;

    private CommAPIClient() {
    }

    /**
     * The instance is created on first use and reused afterwards.
     */
    public static CommAPIClient get() {
        if (INSTANCE == null) {
            INSTANCE = new CommAPIClient();
        }
        return INSTANCE;
    }

    //获取轮播banner列表
    public void getBannerList(Object tag, int type, final Callback.NetCallback<List<BannerInfo>> callback) {
        HttpDataHandler<List<BannerInfo>> handler = new HttpDataHandler<List<BannerInfo>>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/common/getBannerList";
            }

            @Override
            public void getParams(JSONObject paramJson) throws JSONException {
                // The caller's type value is the only parameter sent.
                paramJson.put("type", type);
            }

            @Override
            public List<BannerInfo> handleResultDate(String data) throws Exception {
                List<BannerInfo> bannerList = JsonUtils.getObjectList(BannerInfo.class, "data", data);
                return bannerList;
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取未读消息数量
    public void getMsgAmount(Object tag, final Callback.NetCallback<MsgAmountInfo> callback) {
        HttpDataHandler<MsgAmountInfo> handler = new HttpDataHandler<MsgAmountInfo>(tag) {

            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/common/getMsgAmount";
            }

            @Override
            public MsgAmountInfo handleResultDate(String data) throws Exception {
                // Unlike the list calls, the whole reply string is mapped onto one MsgAmountInfo
                // rather than read from a "data" list.
                MsgAmountInfo msgAmountInfo = JsonUtils.getObject(MsgAmountInfo.class, data);
                return msgAmountInfo;
            }

            // Nothing is added here, so paramJson reaches the request empty.
            @Override
            public void getParams(JSONObject json) throws JSONException {
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }

    //获取职位筛选参数
    public void getPositionList(Object tag, final Callback.NetCallback<List<ParamDetail>> callback) {
        HttpDataHandler<List<ParamDetail>> handler = new HttpDataHandler<List<ParamDetail>>(tag) {
            @Override
            public String getUrl() {
                return ApiUrl.Host + "/api/common/getPositionList";
            }

            @Override
            public void getParams(JSONObject data) throws JSONException {
                // Both values are fixed in code, so every caller receives the same set of filter
                // options.
                data.put("level",2);
                data.put("moduleno","001003");
            }

            @Override
            public List<ParamDetail> handleResultDate(String data) throws Exception {
                // The options are read as a ParamDetail list from the "data" key of the reply.
                return JsonUtils.getObjectList(ParamDetail.class, "data", data);
            }
        };
        OkHttpUtils.get().addSubscribe(handler, callback);
    }
}
