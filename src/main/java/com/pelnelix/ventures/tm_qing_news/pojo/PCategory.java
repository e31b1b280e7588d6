/*
 * Channel list from the server. Each Category describes one plate: its id and names, display
 * flags, an optional other plate id and URL, and a config that holds its style.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

public class PCategory {
    public List<Category> categoryList;

    public static class Category {
        public int plateId;
        public String plateName;
        public String typeName;
        public int isOther;
        public int isShow;
        public int otherPlateId;
        public String url;
        /** Worked out on the client (CategoryHelper.getFragmentName), never sent by the server. */
        public String fragmentName;
        public Config config;

        public static class Config {
            public String style;
        }
    }
}
