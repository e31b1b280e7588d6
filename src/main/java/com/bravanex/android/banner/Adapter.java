/*
 * Keeps its own copy of the items for a banner's pages and builds each page view through the
 * abstract getItemView. BannerView links it to a PagerAdapter through the package field mPages, so
 * setItems and notifyDataSetChanged refresh the pager only while the adapter is attached to a
 * BannerView.
 */
package com.bravanex.android.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a {@link BannerView}: one view per item.
 */
public abstract class Adapter<T> {
    private final List<T> mItems = new ArrayList<>();
    /**
     * BannerView.setAdapter sets and clears this field; null means there is no pager to notify.
     */
    PagerAdapter mPages;

    /** The items shown, never null. */
    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mPages != null) {
            mPages.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mItems.size();
    }

    public abstract View getItemView(ViewGroup parent, T data, int index);

    View getView(ViewGroup parent, int index) {
        return getItemView(parent, mItems.get(index), index);
    }
}
