/*
 * Feeds a ViewPager one page per channel from the adapter's own copy of the channel list. getCount
 * and getPageTitle read that list, and getItem asks CategoryHelper to build each page's fragment.
 * resetData swaps the list and notifies the pager. Because getItemPosition returns POSITION_NONE,
 * each notify makes the pager drop every page and build it again.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per channel, built by CategoryHelper from the channel's fragmentName.
 */
public class TMNewsMainAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * The caller's list is copied in, so later edits to that list do not reach the pager until
     * resetData is called.
     */
    private List<PCategory.Category> mCategories = new ArrayList<>();

    public TMNewsMainAdapter(Context context, FragmentManager fm, List<PCategory.Category> categories) {
        super(fm);
        mContext = context;
        // A null list leaves the pager with no pages and no tabs.
        if (categories != null) mCategories.addAll(categories);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions 0 to getCount()-1, so get never goes out of range
        // here.
        Fragment fragment = CategoryHelper.newInstance(mContext, mCategories.get(position));
        // A channel whose page class is absent shows an empty page.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).plateName;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after resetData.
        return POSITION_NONE;
    }

    public void resetData(List<PCategory.Category> categories) {
        mCategories.clear();
        if (categories != null) mCategories.addAll(categories);
        // Without this call the pager would keep its old page count and pages while the list has
        // already changed.
        notifyDataSetChanged();
    }
}
