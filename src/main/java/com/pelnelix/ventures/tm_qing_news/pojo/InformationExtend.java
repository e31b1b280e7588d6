package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * Extra data of an Information ("informationExtend"); the app reads none of it yet.
 */
public class InformationExtend {
}
