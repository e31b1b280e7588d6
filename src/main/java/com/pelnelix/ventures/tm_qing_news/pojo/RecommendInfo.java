/*
 * Adds only the cover string, which Gson maps from the snake_case JSON key onto a camelCase field.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A recommended item: a news item whose images come in "cover_url" (comma-separated).
 */
public class RecommendInfo extends Information {
    @SerializedName("cover_url")
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
}
