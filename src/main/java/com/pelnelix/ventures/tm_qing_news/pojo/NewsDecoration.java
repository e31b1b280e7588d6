package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A divider row in a news list.
 */
public class NewsDecoration {
}
