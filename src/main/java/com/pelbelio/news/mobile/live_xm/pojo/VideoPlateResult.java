/*
 * A plain holder for a plate's sub plates. VideoListFragment reads templateConf.style to choose
 * each plate's rows and treats a missing templateConf as no style.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/**
 * Content of a video plate: its sub plates, each with a template style and its videos.
 */
public class VideoPlateResult {
    public List<VideoPlate> plates;

    public static class VideoPlate {
        public int plateId;
        public String plateName;
        public TemplateConf templateConf;
        public List<VideoItem> videos;
    }

    public static class TemplateConf {
        public String style;
    }
}
