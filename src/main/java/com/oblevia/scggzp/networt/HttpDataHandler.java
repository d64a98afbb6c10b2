/*
 * Wraps each request in a JSON envelope with header and body objects and unwraps replies of the
 * same shape. getParams builds the header from the client type plus the stored user token, then
 * lets subclasses fill the body through the getParams(JSONObject) hook. handleResult reads the
 * reply header as BaseResponse and throws on its error flag. Otherwise it passes the body text to
 * handleResultDate. Subclasses override the empty hooks, and getUrl returns the base Host.
 */
package com.oblevia.scggzp.networt;

import android.text.TextUtils;

import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.bean.BaseResponse;
import com.oblevia.scggzp.business.UserUtils;
import com.oblevia.scggzp.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpDataHandler<T> extends OkHttpDataHandler {
    public HttpDataHandler(Object context) {
        super(context);
    }

    @Override
    public String getParams() {
        JSONObject sparams = new JSONObject();
        JSONObject header = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            header.put("clientType","Android");
            String token = UserUtils.getUserToken();
            // A null or empty token is left out entirely rather than sent as an empty field.
            if(!TextUtils.isEmpty(token)){
                header.put("token",token);
            }

            getParams(body);

            sparams.put("header", header);
            sparams.put("body", body);
            String params = sparams.toString();
            return params;
        }  catch (JSONException je) {
            throw new BaseException(3000000, je.getMessage());
        }
    }

    @Override
    public Map<String, String> getHeader() {
        Map<String,String> header = new HashMap<>();
        getHeaders(header);
        return header;
    }

    @Override
    public String getUrl() {
        return ApiUrl.Host;
    }

    @Override
    public T handleResult(String result) throws BaseException {
        T t = null;
        try {
            JSONObject resultJson = new JSONObject(result);
            BaseResponse response = JsonUtils.getObject(BaseResponse.class, resultJson.getJSONObject("header"));
            if (response.isError()) {
                throw new BaseException(1, response.getErr_code(), response.getErr_msg());
            }
            JSONObject resultData = resultJson.getJSONObject("body");
            String data = resultData.toString();
            // Subclass parsing errors are rewrapped with code 3000000 and their own message. Any
            // other failure above, such as a missing header or body key, falls to the generic
            // data-parse message.
            try{
                t =  handleResultDate(data);
            }catch (Exception e){
                throw new BaseException(3000000, e.getMessage());
            }
        } catch (BaseException be) {
            throw be;
        } catch (Exception e) {
            throw new BaseException(3000000, "数据解析错误");
        }
        return t;
    }

    public void getHeaders(Map<String, String> headers) {

    }

    public void getParams(JSONObject params) throws JSONException {

    }

    @SuppressWarnings("unchecked")
    public T handleResultDate(String data) throws Exception{
        return (T) super.handleResult(data);
    }
}
