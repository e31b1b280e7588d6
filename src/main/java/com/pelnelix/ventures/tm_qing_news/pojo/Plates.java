/*
 * Adds the plate list to the inherited page count and news items. Each sub-plate carries its name,
 * a template style and its own items in serviceLists.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * A plate's content: its sub-plates (page 1 only) and one page of its news.
 */
public class Plates extends PageData<Information> {
    public List<Plate> plates;

    public static class Plate {
        public int plateId;
        public String plateName;
        public TemplateConf templateConf;
        public List<Information> serviceLists;
    }

    public static class TemplateConf {
        public String style;
    }
}
