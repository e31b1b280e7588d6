/*
 * Shares one Gson instance for the module's JSON. fromJson catches parse errors, so stored text
 * that no longer fits its class reads as null instead of throwing.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for null or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
