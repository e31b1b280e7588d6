package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * A thin divider row in a news list.
 */
public class NewsDecoration2 {
}
