/*
 * Holds the text of a title row that precedes a plate's videos in the list.
 */
package com.pelbelio.news.mobile.live_xm.video.pojo;

/**
 * Title row shown above a plate's videos.
 */
public class VideoTitle {
    public String title;

    public VideoTitle(String title) {
        this.title = title;
    }
}
