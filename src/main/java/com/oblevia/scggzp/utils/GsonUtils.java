package com.oblevia.scggzp.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 描述: Gson 工具. One plain Gson for the whole app: the models with @SerializedName and the
 * plain beans both parse with it.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
