/*
 * An InfoRowBinder on the leader title layout; binding and tap come unchanged from InfoRowBinder,
 * and only the views that layout holds are filled.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

/**
 * leader_classify: the item as a heading row.
 */
public class LeaderTitleBinder extends InfoRowBinder<Information> {

    public LeaderTitleBinder() {
        super(R.layout.tm_qing_news_leader_title_layout);
    }
}
