package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheServersShownChannelsAndAppliesTheConfig() {
        TMNewsMainActivity activity = Robolectric.buildActivity(TMNewsMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.news_view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && TMSharedPUtil.getTMThemeColor(activity) != null);

        List<String> tabs = texts(activity.findViewById(R.id.magic_indicator));
        assertTrue(tabs.contains("要闻"));
        assertFalse("isShow 2 is hidden", tabs.contains("内部"));
        assertFalse("live needs an absent module", tabs.contains("直播"));
        assertEquals(tabs.size(), pager.getAdapter().getCount());
        assertEquals(tabs.size(), ChannelUtils.getChannelWarp(activity).myChannel.size());
        assertEquals(Color.parseColor("#d81e06"), ServerConfig.getThemeColor(activity));
    }
}
