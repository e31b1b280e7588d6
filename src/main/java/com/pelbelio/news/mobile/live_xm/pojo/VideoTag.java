/*
 * A plain holder for a video class's id and display name.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * A video class: one tab of TagListActivity.
 */
public class VideoTag {
    public long id;
    public String showName;
}
