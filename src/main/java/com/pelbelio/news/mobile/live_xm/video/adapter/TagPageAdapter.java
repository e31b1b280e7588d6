/*
 * Supplies a ViewPager with one TagFragment per VideoTag, handing each fragment the id of the tag
 * at the same position.
 */
package com.pelbelio.news.mobile.live_xm.video.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelbelio.news.mobile.live_xm.pojo.VideoTag;
import com.pelbelio.news.mobile.live_xm.video.ui.TagFragment;

import java.util.List;

public class TagPageAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; page order follows this list's order.
     */
    private List<VideoTag> mTagList;

    public TagPageAdapter(FragmentManager fm, List<VideoTag> tagList) {
        super(fm);
        this.mTagList = tagList;
    }

    @Override
    public Fragment getItem(int position) {
       // Position i maps straight to list entry i, so page i lines up with title i built from the
       // same list in TagListActivity.
       return TagFragment.newInstance(mTagList.get(position).id);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem is never asked for one.
        return mTagList != null ? mTagList.size() : 0;
    }

    // Always treat pages as changed so they are rebuilt on notifyDataSetChanged
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
