/*
 * Shows video classes as swipeable tabs, each page a TagFragment. start opens the screen with an
 * optional tag name. onCreate runs initViews first, which sets up the back button, theme color and
 * font, and then loadTag, which fetches the class list off the main thread. On the main thread,
 * initIndicatorAndPager builds the title navigator and the pager from that list and selects the
 * tab whose showName matches the tag name. ViewPagerHelper keeps indicator and pager in step, and
 * onDestroy clears the collected subscriptions.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoTag;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.FontUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.NetDataUtil;
import com.pelbelio.news.mobile.live_xm.video.adapter.TagPageAdapter;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TagListActivity extends TMActivity {

    private Disposables disposables = new Disposables();
    private ViewPager mViewPager;
    private Typeface mTypeface;
    private MagicIndicator magicIndicator;
    private int themeColor;

    /**
     * The tag name may be null or empty, in which case the first tab is selected.
     */
    public static void start(Context context, String tagName) {
        Intent intent = new Intent(context, TagListActivity.class);
        intent.putExtra("tag_name", tagName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_tag_list);
        // The name is read before initViews but used only once the class list arrives.
        String tag = getIntent() != null ?
                getIntent().getStringExtra("tag_name") : null;
        initViews();
        loadTag(tag);
    }

    private void initViews() {
        View titleContainer = findViewById(R.id.title_container);
        ImageView backImg = findViewById(R.id.back);
        mViewPager = findViewById(R.id.news_view_pager);
        magicIndicator = findViewById(R.id.magic_indicator);

        backImg.setOnClickListener(v -> {
            onBackPressed();
        });
        // Black is kept whenever reading or parsing the stored theme color throws.
        themeColor = Color.BLACK;
        try {
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        } catch (Exception ignored) {}

        CommonUtils.initTitleBar(this, titleContainer);
        CommonUtils.setImageColor(backImg);
        mTypeface = FontUtils.getIndicatorTypeFace(this);
    }

    private void loadTag(String tag) {
        Disposable disposable = Api.getInstance().service.getClazzList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response with null data builds no tabs and shows no message.
                    if(response.data != null ) {
                        initIndicatorAndPager(response.data, tag);
                    }
        }, throwable -> {
            throwable.printStackTrace();
            // Network failures are reported to the user as a toast with a message derived from the
            // throwable.
            ToastUtils.showToast(this, NetDataUtil.getMessage(throwable));
        });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void initIndicatorAndPager(List<VideoTag> tagList, String tag) {
        if(tagList == null) {
            return;
        }
        // Example: tag "Music" matching the entry at index 2 gives currentIdx 2; an empty tag or
        // no match leaves 0, and the first match wins.
        int currentIdx = 0;
        if(!TextUtils.isEmpty(tag)) {
            for(int i=0; i<tagList.size(); i++) {
                if(TextUtils.equals(tag, tagList.get(i).showName)) {
                    currentIdx = i;
                    break;
                }
            }
        }
        PagerNavigator navigator = new PagerNavigator(tagList);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(navigator);
        TagPageAdapter adapter = new TagPageAdapter(getSupportFragmentManager(), tagList);
        // Keeps up to 8 pages on each side alive, so fragments are rebuilt less often while
        // swiping.
        mViewPager.setOffscreenPageLimit(8);
        mViewPager.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = (LinearLayout) commonNavigator.getTitleContainer();
        // Dividers go only between titles, inset 13 dp from the edges of the title row.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 13));
        titleContainer.setDividerDrawable(getDrawable(R.drawable.divider_splitter));
        // Binding before setCurrentItem lets the indicator follow the initial selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.setCurrentItem(currentIdx);
    }

    /**
     * Inner class so its title views can read the activity's themeColor, mTypeface and mViewPager.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<VideoTag> mTagList;

        PagerNavigator(List<VideoTag> tagList) {
            this.mTagList = tagList;
        }

        @Override
        public int getCount() {
            return mTagList == null ? 0 : mTagList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setNormalColor(
                    Color.parseColor("#797a7b"));
            titleView.setTextSize(16);
            // Title colors shift between gray and the theme color as the selection changes.
            titleView.setSelectedColor(themeColor);
            if (mTypeface != null) {
                titleView.setTypeface(mTypeface);
            }
            // Titles come from the same list the pager adapter uses, so a tap on title i moves to
            // page i.
            titleView.setText(mTagList.get(index).showName);
            titleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No indicator is drawn under the titles; only the title color marks the selected tab.
            return null;
        }

    }

}
