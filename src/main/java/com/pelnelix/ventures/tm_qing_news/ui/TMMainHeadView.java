/*
 * Keeps a cached list of menu services for the signed-in member and shows it on request in a
 * dropdown popup. The constructor starts the first fetch. showPopWindow uses whatever list has
 * arrived; if the list is still empty, it shows a toast and fetches again instead of opening an
 * empty popup. Each row shows the service name and icon, and a tap dismisses the popup before it
 * navigates.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's member menu: services from the server, shown in a popup under an anchor; a tap opens
 * the service in TMNewsNavigateActivity.
 */
public class TMMainHeadView {

    private final TMNewsMainFragment mFragment;
    private final List<ServiceInfo> mMenus = new ArrayList<>();
    private final Disposables mDisposables = new Disposables();

    public TMMainHeadView(TMNewsMainFragment fragment) {
        mFragment = fragment;
        loadMenu();
    }

    public void loadMenu() {
        Context context = mFragment.getContext();
        // A detached fragment has no context, so the fetch is skipped; a later showPopWindow tries
        // again.
        if (context == null) return;
        int memberId = TMSharedPUtil.getTMUser(context).getMember_id();
        mDisposables.add(Api.getInstance().service.getMenu(memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Cleared on every success, so a null data leaves the menu empty and the next
                    // popup request fetches again. A failure only logs and keeps the previous
                    // list.
                    mMenus.clear();
                    if (result.data != null) mMenus.addAll(result.data);
                }, Throwable::printStackTrace));
    }

    public void showPopWindow(View anchor) {
        Context context = anchor.getContext();
        if (mMenus.isEmpty()) {
            ToastUtils.showToast(context, "暂无可用服务");
            loadMenu();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the PopupWindow becomes its container.
        LinearLayout container = (LinearLayout) inflater.inflate(R.layout.tm_qing_news_pop_menu, null);
        PopupWindow popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (ServiceInfo service : mMenus) {
            View item = inflater.inflate(R.layout.item_tm_qing_news_pop_menu, container, false);
            ((TextView) item.findViewById(R.id.menu_name)).setText(service.serviceName);
            Glide.with(context).load(service.icon).into((ImageView) item.findViewById(R.id.menu_icon));
            item.setOnClickListener(v -> {
                popupWindow.dismiss();
                TMNewsNavigateActivity.navigate2Service(context, service.serviceId, 0);
            });
            container.addView(item);
        }
        // A background drawable is set so that touches outside can dismiss the popup; on older
        // platforms setOutsideTouchable has no effect without one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }
}
