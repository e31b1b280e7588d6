/*
 * Builds each page through PagedListHelper. onViewCreated reads the plate id, creates the helper
 * on the root view, registers row binders through the overridable register method and sets
 * loadPage as the loader. loadPage fetches the plate's content and, only for page 1, puts the
 * sub-plate rows made by plateRows ahead of the news rows. LazyFragment triggers the first
 * refresh, and onDestroyView disposes pending requests before the view goes away.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A channel page (argument "plate_id"): the plate's sub-plates on top, then its news, paged.
 * Loads the first time it is shown; subclasses change what is registered and loaded.
 */
public class TMNewsPageFragment extends LazyFragment {

    protected int mPlateId;
    protected PagedListHelper mList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mPlateId = getArguments().getInt("plate_id");
        }
        // The layout's root view must be the RefreshLayout itself, or this cast fails.
        mList = new PagedListHelper((RefreshLayout) view, view.findViewById(R.id.recycler_view));
        register(mList.getAdapter());
        mList.setLoader(this::loadPage);
    }

    protected void register(MultiTypeAdapter adapter) {
        CommonUtils.registerAll(adapter);
    }

    /**
     * Overridable, so subclasses can fetch other lists and still keep the paging and refresh
     * behaviour.
     */
    protected Observable<PagedListHelper.Page> loadPage(int page) {
        return Api.getInstance().service.getPlateContent(mPlateId, page, PagedListHelper.PAGE_SIZE)
                .map(result -> {
                    PagedListHelper.Page rows = PagedListHelper.of(result);
                    // Later pages carry only news, so the sub-plate rows are added once, at index
                    // 0, above the first page's items.
                    if (page == 1 && result.data != null && result.data.plates != null) {
                        rows.items.addAll(0, plateRows(result.data.plates));
                    }
                    return rows;
                });
    }

    /**
     * Banner, service and express plates are one row each; any other plate is a title row with
     * its items (in the plate's style unless they carry one) and a divider.
     */
    private static List<Object> plateRows(List<Plates.Plate> plates) {
        List<Object> rows = new ArrayList<>();
        for (Plates.Plate plate : plates) {
            // A plate without a template config gets a null style and falls into the single-row
            // branch.
            String style = plate.templateConf != null ? plate.templateConf.style : null;
            if (style == null || style.startsWith("news_banner") || style.contains("news_service")
                    || "news_express".equals(style)) {
                rows.add(plate);
                continue;
            }
            rows.add(new NewsTitle(plate.plateName, plate.plateId, style));
            if (plate.serviceLists != null) {
                for (Information info : plate.serviceLists) {
                    // Writes the plate's style into the item itself, so the item is changed in
                    // place; items that have their own style keep it. Example: in a plate styled
                    // X, an item with an empty style shows as X, and an item styled Y stays Y.
                    if (TextUtils.isEmpty(info.style)) info.style = style;
                    rows.add(info);
                }
            }
            rows.add(new NewsDecoration());
        }
        return rows;
    }

    @Override
    protected void loadLazyData() {
        mList.refresh();
    }

    @Override
    public void onDestroyView() {
        // Disposes requests still in flight so their callbacks do not touch the destroyed list.
        mList.clear();
        super.onDestroyView();
    }
}
