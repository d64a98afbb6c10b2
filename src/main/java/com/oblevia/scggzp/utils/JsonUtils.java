package com.oblevia.scggzp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: JSON 与对象之间的转换 (Gson underneath)
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T getObject(Class<T> clazz, JSONObject json) {
        return GSON.fromJson(json.toString(), clazz);
    }

    public static <T> T getObject(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The list under key in a JSON object, e.g. key "data" of {"data":[...]}; an absent or null
     * key gives an empty list.
     */
    public static <T> List<T> getObjectList(Class<T> clazz, String key, String json) {
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        JsonElement array = object.get(key);
        if (array == null || array.isJsonNull()) {
            return new ArrayList<>();
        }
        return GSON.fromJson(array, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * A JSON array as a list.
     */
    public static <T> List<T> getObjectList(Class<T> clazz, String json) {
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * A list as a JSON array (its toString() is the JSON text).
     */
    public static JsonArray getJsonFromObjList(List<?> list) {
        return GSON.toJsonTree(list).getAsJsonArray();
    }
}
