/*
 * Keeps the signed-in user, the server's config JSON and a title bar image in one private
 * preferences file, reached through the application context. The user is stored as Gson JSON. The
 * theme and title text colors are read by parsing the stored config on every call and taking one
 * top-level key. They come back null when no config is stored, or when the key is missing or JSON
 * null.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;

public class TMSharedPUtil {
    private static final String PREFS_NAME = "tm_shared";
    private static final String KEY_USER = "tm_user";
    private static final String KEY_BASE_CONFIG = "tm_base_config";
    private static final String KEY_TITLE_BAR = "tm_title_bar";

    private static SharedPreferences prefs(Context context) {
        // Any Context may be passed; going through the application context means every caller
        // reaches the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: with nobody signed in this is an empty user (member_id 0).
     */
    public static TMUser getTMUser(Context context) {
        // Gson returns null for a null string, so when nothing is stored this falls back to an
        // empty user, as it does for the text "null".
        TMUser user = new Gson().fromJson(prefs(context).getString(KEY_USER, null), TMUser.class);
        return user == null ? new TMUser() : user;
    }

    /**
     * Stores the signed-in member; null signs out.
     */
    public static void saveTMUser(Context context, TMUser user) {
        // saveTMUser(null) stores the text "null", which getTMUser turns back into an empty user;
        // apply writes to disk later, but later reads already see the new value.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * The app config JSON the server sent (see AppConfiger), or null before the first one.
     */
    public static String getTMBaseConfigString(Context context) {
        return prefs(context).getString(KEY_BASE_CONFIG, null);
    }

    public static void saveTMBaseConfigString(Context context, String config) {
        prefs(context).edit().putString(KEY_BASE_CONFIG, config).apply();
    }

    public static String getTMThemeColor(Context context) {
        return getConfigValue(context, "themeColor");
    }

    public static String getTMTitleTextColor(Context context) {
        return getConfigValue(context, "titleTextColor");
    }

    /**
     * The title bar image (Base64 PNG/JPEG in the prefs), or null when none is stored.
     */
    public static Bitmap getTMTitleBarColor(Context context) {
        String image = prefs(context).getString(KEY_TITLE_BAR, null);
        if (image == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null for bytes that are not an image.
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String getConfigValue(Context context, String key) {
        String config = getTMBaseConfigString(context);
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        // The config must parse as a JSON object. For {"themeColor":"#ff0000"} this returns
        // "#ff0000"; a number value 5 comes back as "5", and a nested object or array makes
        // getAsString throw.
        JsonElement value = new Gson().fromJson(config, JsonObject.class).get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
