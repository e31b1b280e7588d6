/*
 * Persists two channel lists as JSON arrays in one private preferences file and rebuilds the
 * channel editor's state from them. saveAllChannel stores the server's list and saveMyChannel
 * stores the user's picks. getChannelWarp reads both back and resolves each pick against the
 * server list by plateId. Every read goes through load, which turns a missing or unreadable entry
 * into an empty list.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Keeps the server's channel list and the user's own channels (their order) as JSON in
 * SharedPreferences, across starts.
 */
public class ChannelUtils {

    private static final String PREFS = "tm_qing_news_channel";
    private static final String KEY_ALL = "all_channel";
    private static final String KEY_MY = "my_channel";

    /**
     * Stores the server's channels; a null list keeps the last stored one.
     */
    public static void saveAllChannel(Context context, List<PCategory.Category> categories) {
        if (categories != null) {
            prefs(context).edit().putString(KEY_ALL, JsonUtils.toJson(categories)).apply();
        }
    }

    /**
     * The user's saved channels that the server still has, in the user's order (all the server's
     * channels when none are saved or none is left); recommend = the server's others. Entries are
     * the server list's objects.
     */
    public static ChannelWarp getChannelWarp(Context context) {
        List<PCategory.Category> all = load(context, KEY_ALL);
        List<PCategory.Category> my = new ArrayList<>();
        // Looking up each pick by plateId drops channels the server no longer has and uses the
        // server's current object. The contains check skips a pick that resolves to an object
        // already added.
        for (PCategory.Category saved : load(context, KEY_MY)) {
            PCategory.Category found = find(all, saved.plateId);
            if (found != null && !my.contains(found)) {
                my.add(found);
            }
        }
        // Example: saved ids [5, 9] against server ids [1, 5, 7] give my = [5] and recommend = [1,
        // 7]. With no saved id left, my becomes [1, 5, 7] and recommend ends empty.
        if (my.isEmpty()) {
            my.addAll(all);
        }
        List<PCategory.Category> recommend = new ArrayList<>(all);
        // my holds the very objects taken from all, so removeAll finds them even when equals is
        // plain identity.
        recommend.removeAll(my);
        return new ChannelWarp(my, recommend);
    }

    /**
     * Stores the user's channels in their order; emits true once saved.
     */
    public static Observable<Boolean> saveMyChannel(Context context, List<PCategory.Category> myChannel) {
        // The write runs only when subscribed, on the caller's scheduler. commit is synchronous,
        // and its result is what the stream emits, false when the write fails.
        return Observable.fromCallable(() -> prefs(context).edit()
                .putString(KEY_MY, JsonUtils.toJson(myChannel)).commit());
    }

    private static PCategory.Category find(List<PCategory.Category> list, int plateId) {
        for (PCategory.Category category : list) {
            if (category.plateId == plateId) {
                return category;
            }
        }
        return null;
    }

    private static List<PCategory.Category> load(Context context, String key) {
        // A missing key gives a null string, and Gson returns null for it. Malformed JSON also
        // gives null through JsonUtils, so both cases end as an empty list.
        PCategory.Category[] array = JsonUtils.fromJson(prefs(context).getString(key, null), PCategory.Category[].class);
        // Arrays.asList is fixed-size, so the copy gives callers an ordinary resizable list.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
