/*
 * Keeps the parent's lazy loading and paging but registers the recommend binders and fetches the
 * recommend list, with no sub-plate rows added on page 1.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.Observable;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The recommend channel (argument "plate_id"): its recommended items, paged.
 */
public class TMNewsRecomentFragment extends TMNewsPageFragment {

    @Override
    protected void register(MultiTypeAdapter adapter) {
        CommonUtils.registerRecommend(adapter);
    }

    @Override
    protected Observable<PagedListHelper.Page> loadPage(int page) {
        // Each page is converted only by PagedListHelper.of.
        return Api.getInstance().service.getRecommendList(mPlateId, page, PagedListHelper.PAGE_SIZE)
                .map(PagedListHelper::of);
    }
}
