package com.talviren.ttzc.util;

import com.google.gson.Gson;

/**
 * Parses a JSON text into a bean whose fields are named as the JSON keys. parseJson and fromJson
 * are the same call.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return fromJson(json, type);
    }
}
