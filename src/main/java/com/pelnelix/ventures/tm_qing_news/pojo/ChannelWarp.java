/*
 * Pairs two category lists, the user's own channels and the recommended ones, and keeps the given
 * lists by reference without copying them.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

public class ChannelWarp {
    public List<PCategory.Category> myChannel;
    public List<PCategory.Category> recommendChannel;

    public ChannelWarp(List<PCategory.Category> myChannel, List<PCategory.Category> recommendChannel) {
        this.myChannel = myChannel;
        this.recommendChannel = recommendChannel;
    }
}
