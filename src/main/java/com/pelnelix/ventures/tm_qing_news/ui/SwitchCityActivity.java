/*
 * Lets the user pick a district from the city data passed in by the caller, either by tapping a
 * row or by filtering first, and returns the chosen code and display name as the activity result.
 * onCreate flattens every city's children into one list that the adapter shows. A text watcher
 * swaps the adapter between that full list and a filtered copy. A one-shot location request fills
 * the header with the current district, or with the first entry when no match is found.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.AreaCityAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AreaResp;

import java.util.ArrayList;
import java.util.List;

public class SwitchCityActivity extends TMActivity {
    private EditText editCity;
    private TextView tvCity;
    private RecyclerView mRecycler;
    private AreaCityAdapter cityAdapter;
    private AMapLocationClient mLocationClient;
    /**
     * Every district of every city, in input order, so a position in the unfiltered adapter is an
     * index into this list.
     */
    private List<AreaResp.CityBean.ChildrenBean> childrenBeans = new ArrayList<>();
    /**
     * Reused for each search: cleared and refilled on every non-empty edit, so it only ever holds
     * the matches for the current text.
     */
    private List<AreaResp.CityBean.ChildrenBean> searchChildrenBeans = new ArrayList<>();
    private List<AreaResp.CityBean> cityBeanList;
    /**
     * Tells the click handler which list the adapter positions refer to; it must be switched
     * together with each setList call.
     */
    private boolean isSearchItems = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_switch_city_activity);
        View headFrame = findViewById(R.id.head_frame);
        CommonUtils.initTitleBar(this,headFrame);

        editCity = findViewById(R.id.edit_city);
        setEditHint();
        findViewById(R.id.image_close).setOnClickListener(v -> finish());
        tvCity = findViewById(R.id.tv_city);
        mRecycler = findViewById(R.id.recycler_city);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The caller must supply this extra, since loadData iterates it without a null check.
        cityBeanList = getIntent().getParcelableArrayListExtra("city_list");
        initLocation();
        cityAdapter = new AreaCityAdapter();
        mRecycler.setAdapter(cityAdapter);
        loadData();
        // Reads the row from whichever list is currently shown. For example, position 2 while
        // filtering is the third match, not the third district overall. The caller gets result
        // code 10102 with city_id and city_name.
        cityAdapter.setOnItemClickListener(position -> {
            Intent data = new Intent();
            if (isSearchItems) {
                data.putExtra("city_id", searchChildrenBeans.get(position).getCode());
                data.putExtra("city_name", searchChildrenBeans.get(position).getShowName());
            } else {
                data.putExtra("city_id", childrenBeans.get(position).getCode());
                data.putExtra("city_name", childrenBeans.get(position).getShowName());
            }
            setResult(10102, data);
            finish();
        });

        editCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                // Matching is a plain substring test on the show name. Typing "A" keeps every
                // district whose show name contains "A". Clearing the box restores the full list.
                if (!TextUtils.isEmpty(searchText)) {
                    searchChildrenBeans.clear();
                    for (AreaResp.CityBean.ChildrenBean citiesBean : childrenBeans) {
                        if (citiesBean.getShowName().contains(searchText)) {
                            searchChildrenBeans.add(citiesBean);
                        }
                    }
                    cityAdapter.setList(searchChildrenBeans);
                    isSearchItems = true;
                } else {
                    cityAdapter.setList(childrenBeans);
                    isSearchItems = false;
                }

            }
        });
    }

    private void loadData() {
        // Concatenates each city's children, so two cities with 3 and 4 districts give 7 rows in
        // that order.
        for (AreaResp.CityBean cityBean : cityBeanList) {
            childrenBeans.addAll(cityBean.getChildren());
        }
        cityAdapter.setList(childrenBeans);
    }

    private void setEditHint() {
        // The first of the leading spaces is replaced by the search icon below. The others leave a
        // gap before the text.
        String hint = "   输入区县名称";
        SpannableString spannableString = new SpannableString(hint);
        //获取Drawable资源
        Drawable drawable = getResources().getDrawable(R.mipmap.tm_qing_news_switch_city_search);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //创建ImageSpan
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        //用ImageSpan替换做标记的字符串
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        editCity.setHint(spannableString);
    }

    private void initLocation() {
        AMapLocationListener locationListener = aMapLocation -> {
            // A non-zero error code, a null location, an empty district or a district with no
            // match all fall back to the first district in childrenBeans.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                String district = aMapLocation.getDistrict();
                if (!TextUtils.isEmpty(district)) {
                    boolean isFind = false;
                    for (AreaResp.CityBean.ChildrenBean value : childrenBeans) {
                        // Compares against getName but displays getShowName, so the located
                        // district must equal the raw name rather than the display form.
                        if (district.equals(value.getName())) {
                            isFind = true;
                            tvCity.setText(value.getShowName());
                            break;
                        }
                    }
                    if (!isFind) {
                        tvCity.setText(childrenBeans.get(0).getShowName());
                    }
                } else {
                    tvCity.setText(childrenBeans.get(0).getShowName());
                }
            } else {
                tvCity.setText(childrenBeans.get(0).getShowName());
            }
        };
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested, so the listener is expected to fire once rather than keep
        // updating the header.
        clientOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(locationListener);
        mLocationClient.setLocationOption(clientOption);
        // Stops any request already running before starting this one.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client before the activity goes away.
        mLocationClient.onDestroy();
        super.onDestroy();
    }
}
