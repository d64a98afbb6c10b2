/*
 * Sends JSON POST requests through OkHttpUtils. createRequestBodyForJson puts the client type and
 * stored token into the caller's header map and makes sure the body map is not empty. It then
 * wraps both maps in a RequestEntity and serializes it with Gson. Except for the first overload,
 * which takes ready-made JSON, the stringResponse and genericsResponse overloads build that body,
 * post it as UTF-8 JSON and hand the reply to the given callback. Overloads that take a Context
 * attach it as the request tag.
 */
package com.oblevia.scggzp.networt;

import android.content.Context;

import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.models.RequestEntity;
import com.oblevia.scggzp.utils.GsonUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.MyGenericsCallback;
import com.zhy.http.okhttp.callback.MyStringCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Http请求类
 */
public class HttpRequest {

    /**
     * Mutates headerMap in place, so the caller's map ends up holding clientType and token; a null
     * headerMap throws NullPointerException, while a null paramsMap is replaced. Unlike
     * HttpDataHandler, the token is put even when it is empty.
     */
    public static String createRequestBodyForJson(Map<String,Object> headerMap,Map<String,Object> paramsMap) {
        String token = UserUtils.getUserToken();
        headerMap.put("clientType","Android");
        headerMap.put("token",token);

        if(paramsMap == null){
            paramsMap = new HashMap<>();
        }
        // 请求体为空时放入占位参数
        if(paramsMap.size() <= 0){
            // For example, an empty map becomes one entry abc mapped to an empty string, so the
            // serialized body always has at least one key.
            paramsMap.put("abc","");
        }
        
        RequestEntity RequestEntity = new RequestEntity();
        RequestEntity.setParamsHeader(headerMap);
        RequestEntity.setParamsBody(paramsMap);

        String json = "";
        try {
            json = GsonUtils.toJson(RequestEntity);
            return json;
        } catch (Exception e) {
            Logger.e(MyApp.getAppContext().getString(R.string.http_error_data_json));
        }
        return "";
    }

    /**
     * Posts json exactly as given, without adding header fields and without a tag.
     */
    public void stringResponse(String url, String json,  StringCallback callback) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }

    /**
     * Tagging the request with context lets it be found by that tag later through OkHttpUtils.
     */
    public void stringResponse(String url, Map<String,Object> headerMap,Map<String,Object> paramsMap,  MyStringCallback callback, Context context) {

        String json = createRequestBodyForJson(headerMap,paramsMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        OkHttpUtils
                .postString()
                .url(url)
                .tag(context)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }

    /**
     * Untagged variant of the next overload; the body is built the same way.
     */
    public void genericsResponse(String url,Map<String,Object> headerMap,Map<String,Object> paramsMap,GenericsCallback callback) {

        String json = createRequestBodyForJson(headerMap,paramsMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }

    public void genericsResponse(String url,Map<String,Object> headerMap,Map<String,Object> paramsMap,GenericsCallback callback, Context context) {

        String json = createRequestBodyForJson(headerMap,paramsMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        OkHttpUtils
                .postString()
                .url(url)
                .tag(context)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }

    /**
     * Differs from the previous overload only in taking a MyGenericsCallback.
     */
    public void genericsResponse(String url, Map<String,Object> headerMap,Map<String,Object> paramsMap,MyGenericsCallback callback, Context context) {

        String json = createRequestBodyForJson(headerMap,paramsMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        OkHttpUtils
                .postString()
                .url(url)
                .tag(context)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(callback);
    }

}
