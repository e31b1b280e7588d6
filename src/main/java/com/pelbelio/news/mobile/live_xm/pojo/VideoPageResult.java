/*
 * A plain holder for a paged answer: the status code and message, plus one page of VideoItems and
 * the total page count.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * Answer of getVideoMoreListByClass: one page of a class's videos.
 */
public class VideoPageResult {
    public int code;
    public String msg;
    public Page page;

    public static class Page {
        public List<VideoItem> list;
        public int totalPage;
    }
}
