/*
 * Binds a PersonalityBean into a RowBinder layout that the subclass gives. bind fills the standard
 * views with no tag and with the cover url string as the images. open either plays the video or
 * opens the item's url as an external page.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityBean;

/**
 * A personalised item in the given layout; a tap plays a video item (type 5) and opens any other
 * item's page.
 */
public class PersonalityBinder extends RowBinder<PersonalityBean> {

    public PersonalityBinder(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void bind(Holder holder, PersonalityBean item) {
        // A null tag makes Holder.text hide any tag view in the layout.
        holder.fill(item.getTitle(), item.getTime(), item.getSource(), null, item.getCover_url());
    }

    @Override
    protected void open(Context context, PersonalityBean item) {
        if (item.getType() == 5) {
            NavigateUtils.navigate2Video(context, item.getId());
        } else {
            // Only the first cover goes to the page: "a.jpg,b.jpg" gives "a.jpg", and an empty or
            // null cover gives null.
            String cover = TextUtils.isEmpty(item.getCover_url()) ? null : item.getCover_url().split(",")[0];
            NavigateUtils.navigate2ExternalH5(context, item.getTitle(), item.getTitle(), item.getUrl(), cover, item.getId());
        }
    }
}
