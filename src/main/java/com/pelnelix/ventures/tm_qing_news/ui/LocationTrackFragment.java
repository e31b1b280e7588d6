/*
 * Shows a paginated list of local news for one area, chosen first from a single device location
 * fix and later from a city picker screen. The area list is parsed from a bundled JSON asset into
 * cityBeanList. The location callback matches the fix's city and district against that list to set
 * cityCode, the city label and the parent's title, then triggers a pull-to-refresh. Refresh and
 * load-more both call loadData, which fetches page `page` for cityCode, replaces or appends the
 * adapter items and advances the page. The root view is cached across view recreation, and setup
 * runs only when it was freshly inflated.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.AreaResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LocationTack0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LocationTack1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LocationTack3Binder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LocationTrackFragment extends LazyFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private TextView tvCity;
    private View rootView;
    private TMNewsMainFragment parentFragment;
    /**
     * True only when onCreateView inflated a new root; false when the cached rootView is reused,
     * which skips setup.
     */
    private boolean needBuild;
    /**
     * Next page to request. It is reset to 1 by pull-to-refresh and incremented only after a
     * successful response.
     */
    private int page = 1;
    private Disposables disposables = new Disposables();
    private String cityCode;
    private AMapLocationClient mLocationClient;
    private LinearLayout linearCity;
    /**
     * Filled by loadArea and handed to the city picker. getCityCode indexes into it, so it must
     * hold at least one city with at least one child.
     */
    private List<AreaResp.CityBean> cityBeanList = new ArrayList<>();
    /**
     * Records whether getCityCode matched a district on its last run; when false, the default area
     * applies.
     */
    private boolean isNeimCity = false;

    @Override
    protected void loadLazyData() {
        // Parsed as needBuild || (adapter != null && count <= 0): locate again on a fresh view, or
        // when a built list is still empty.
        if (needBuild || adapter != null && adapter.getItemCount() <= 0) {
            initLocation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives view destruction, so a recreated view reuses the same hierarchy and
        // state.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.tm_qing_news_location_track_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-running setup on a reused view would add listeners again and make loadArea append a
        // second copy of every city.
        if (!needBuild)
            return;
        NewsUtils.initModule(getContext());
        linearCity = view.findViewById(R.id.linear_city);
        tvCity = view.findViewById(R.id.tv_city);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TMNewsMainFragment) {
            this.parentFragment = (TMNewsMainFragment) parentFragment;
        }
        // Areas load before the location request so getCityCode usually finds cityBeanList
        // populated.
        loadArea(view.getContext());
        initRecycler(view.getContext());
        initRefreshAndLoad(view.getContext());
        linearCity.setOnClickListener(v -> {
            Intent intent = new Intent(view.getContext(), SwitchCityActivity.class);
            // The cast works because the field is an ArrayList. Request code 10101 is matched in
            // onActivityResult together with result code 10102.
            intent.putParcelableArrayListExtra("city_list", (ArrayList) cityBeanList);
            startActivityForResult(intent, 10101);
        });
    }

    private void initRecycler(Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        // layout chosen by thumbnail count: none, one, or several
        adapter.register(Information.class)
                .to(new LocationTack0Binder(), new LocationTack1Binder(), new LocationTack3Binder())
                .withLinker((index, data) -> {
                    // Example: null or "" gives layout 0, "a.jpg" gives 1, and "a.jpg,b.jpg" gives
                    // 2. "a.jpg," also gives 1, because split drops trailing empty strings.
                    if (TextUtils.isEmpty(data.thumbnail))
                        return 0;
                    if (data.thumbnail.split(",").length == 1)
                        return 1;
                    return 2;
                });
        recyclerView.setAdapter(adapter);
    }


    private void initLocation() {
        // On a null fix or a non-zero error code, city and district stay "", so getCityCode falls
        // back to the first area.
        AMapLocationListener listener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                String district = "", city = "";
                if (location != null && location.getErrorCode() == 0) {
                    district = location.getDistrict();
                    city = location.getCity();//获取城市名称
                }
                getCityCode(city, district);
            }
        };
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        // Releases any client from an earlier call before replacing it, since loadLazyData can run
        // this more than once.
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        mLocationClient = new AMapLocationClient(getContext());
        mLocationClient.setLocationListener(listener);
        mLocationClient.setLocationOption(option);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * Resolves the area in three cases. No city selects the first city's first child. A city with
     * no district selects that city's first child. A city with a district selects the matching
     * child. Every path that sets cityCode starts a refresh, which loads page 1.
     */
    private void getCityCode(String city, String district) {
        // Loads again only when the list is empty, so entries are not duplicated.
        if (cityBeanList.isEmpty())
            loadArea(getContext());
        if (TextUtils.isEmpty(city)) {
            tvCity.setText(cityBeanList.get(0).getChildren().get(0).getShowName());
            changeParentTitle(cityBeanList.get(0).getChildren().get(0).getShowName());
            cityCode = cityBeanList.get(0).getChildren().get(0).getCode();
            refreshLayout.autoRefresh();
            return;
        }
        if (TextUtils.isEmpty(district)) {
            for (AreaResp.CityBean bean : cityBeanList) {
                if (city.equals(bean.getName())) {
                    tvCity.setText(bean.getChildren().get(0).getShowName());
                    changeParentTitle(bean.getChildren().get(0).getShowName());
                    cityCode = bean.getChildren().get(0).getCode();
                    refreshLayout.autoRefresh();
                    break;
                }
            }
            // If no city matched, cityCode and the label keep their previous values and no refresh
            // starts.
            return;
        }
        isNeimCity = false;
        for (AreaResp.CityBean bean : cityBeanList) {
            if (city.equals(bean.getName())) {
                for (AreaResp.CityBean.ChildrenBean childrenBean : bean.getChildren()) {
                    if (district.equals(childrenBean.getName())) {
                        // Set only when a district matches; otherwise the default below applies.
                        isNeimCity = true;
                        tvCity.setText(childrenBean.getShowName());
                        changeParentTitle(childrenBean.getShowName());
                        cityCode = childrenBean.getCode();
                        refreshLayout.autoRefresh();
                        // This break leaves only the district loop; the outer loop still scans the
                        // remaining cities.
                        break;
                    }
                }
            }
        }
        // The default area applies when no district of the list matched.
        if (isNeimCity)
            return;
        // Default: the first child of the first city in the asset list.
        tvCity.setText(cityBeanList.get(0).getChildren().get(0).getShowName());
        changeParentTitle(cityBeanList.get(0).getChildren().get(0).getShowName());
        cityCode = cityBeanList.get(0).getChildren().get(0).getCode();
        refreshLayout.autoRefresh();
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);//是否在刷新的时候禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes loadData clear the existing items rather than append.
            page = 1;
            loadData();
        });
        // Load-more reuses the current page, which the last success already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }


    private void loadData() {

        Disposable disposable = Api.getInstance().service
                .getInformations(cityCode, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // page == 1 means this response answers a refresh, so the old list is
                    // replaced; later pages are appended.
                    Items items = (Items) adapter.getItems();
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                        items.clear();
                    } else
                        refreshLayout.finishLoadMore();

                    // Example: with totalPage 3, the response for page 3 disables further
                    // load-more.
                    if (response.data != null && page >= response.data.totalPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    if (response.data != null) {
                        items.addAll(response.data.informations);
                    }

                    adapter.notifyDataSetChanged();
                    // Advanced only on success, so a failed load-more retries the same page.
                    page++;
                }, error -> {
                    // Closes whichever indicator is active, so the spinner stops even though the
                    // items stay unchanged.
                    if (page == 1)
                        refreshLayout.finishRefresh();
                    else
                        refreshLayout.finishLoadMore();
                    error.printStackTrace();
                });
        // Kept so onDestroy can dispose requests that are still in flight.
        disposables.add(disposable);
    }

    private void loadArea(Context context) {
        String jsonStr = loadJsonFromAsset(context);
        if (!TextUtils.isEmpty(jsonStr)) {
            AreaResp areaResp = new Gson().fromJson(jsonStr, AreaResp.class);
            if (areaResp != null) {
                // Appends rather than replaces, which is why callers avoid loading twice.
                cityBeanList.addAll(areaResp.getChildren());
            }
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. On
     * IOException it returns null, which loadArea treats as no areas.
     */
    public String loadJsonFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("neimeng.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent leaves the current area unchanged.
        if (data == null)
            return;
        // The picker returns 10102 with "city_id" and "city_name" extras; the refresh then reloads
        // page 1 for the new code.
        if (requestCode == 10101 && resultCode == 10102) {
            cityCode = data.getStringExtra("city_id");
            String cityName = data.getStringExtra("city_name");
            tvCity.setText(cityName);
            changeParentTitle(cityName);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending responses from reaching views after destruction; the
        // location client is also released.
        disposables.clear();
        if (mLocationClient != null)
            mLocationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * parentFragment is set only when the parent is a TMNewsMainFragment; otherwise the title
     * update is skipped.
     */
    private void changeParentTitle(String str) {
        if (parentFragment != null) {
            parentFragment.refreshTitle(str);
        }
    }

}
