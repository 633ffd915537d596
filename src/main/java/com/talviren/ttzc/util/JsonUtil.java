package com.talviren.ttzc.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Parses a JSON text into a bean whose fields are named as the JSON keys. An empty text, or one
 * that is not such JSON, gives null. parseJson and fromJson are the same call.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
