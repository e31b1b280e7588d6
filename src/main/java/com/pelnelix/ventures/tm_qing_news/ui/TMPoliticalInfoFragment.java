/*
 * Loads one plate's news page by page for a paged list fragment. register sets up the Information
 * binders on the adapter. loadPage asks the shared Api service for one page of the plate in
 * mPlateId and wraps the result in a PagedListHelper.Page. Before that page reaches the list, any
 * item without a style takes the "plate_style" argument.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.text.TextUtils;

import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import io.reactivex.Observable;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A plate's full news list (argument "plate_id"), paged; items without a style take the optional
 * argument "plate_style".
 */
public class TMPoliticalInfoFragment extends TMNewsPageFragment {

    @Override
    protected void register(MultiTypeAdapter adapter) {
        CommonUtils.registerInformationByClass(adapter);
    }

    @Override
    protected Observable<PagedListHelper.Page> loadPage(int page) {
        // Read once per call, outside the mapping lambda, so the lambda captures a plain string;
        // with no arguments or an empty style every item keeps the style the server sent.
        String plateStyle = getArguments() != null ? getArguments().getString("plate_style") : null;
        return Api.getInstance().service.getMoreList(mPlateId, page, PagedListHelper.PAGE_SIZE)
                .map(result -> {
                    PagedListHelper.Page rows = PagedListHelper.of(result);
                    if (!TextUtils.isEmpty(plateStyle)) {
                        for (Object row : rows.items) {
                            // The cast expects every row of the page to be an Information.
                            Information info = (Information) row;
                            // Only blank styles are replaced, so an item's own style always wins
                            // over the plate's.
                            if (TextUtils.isEmpty(info.style)) info.style = plateStyle;
                        }
                    }
                    return rows;
                });
    }
}
