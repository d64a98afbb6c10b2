/*
 * Converts a response string to the requested class with Gson, returning null instead of throwing
 * when parsing fails.
 */
package com.oblevia.scggzp.networt;

import com.oblevia.scggzp.utils.GsonUtils;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

public class JsonGenericsSerializator implements IGenericsSerializator {

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        try {
            return GsonUtils.fromJson(response, classOfT);
        } catch (Exception e) {
        }
        return null;
    }
}
