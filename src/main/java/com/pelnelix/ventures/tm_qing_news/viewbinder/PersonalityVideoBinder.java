package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * A video item shows as a big image; PersonalityBinder plays it on a tap.
 */
public class PersonalityVideoBinder extends PersonalityBigBinder {
}
