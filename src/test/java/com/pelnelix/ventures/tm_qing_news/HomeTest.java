/*
 * Robolectric tests of the main news screen, its channel manager, search, camera menu, category
 * pages and saved channel order. Most tests start from home(), which builds TMNewsMainActivity and
 * returns only once the pager has pages and a theme colour is stored. manager() clicks the manage
 * button and keeps the started intent in a one-slot array, because the same request must later be
 * handed back to the home screen through receiveResult. vh() gives a RecyclerView a fixed size and
 * lays it out before looking up holders, because a list that was never laid out has none to
 * return.
 */
package com.pelnelix.ventures.tm_qing_news;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.stubserver.StubServer;
import com.pelnelix.ventures.tm_qing_news.common.*;
import com.pelnelix.ventures.tm_qing_news.common.chanel.ItemDragHelperCallback;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory.Category;
import com.pelnelix.ventures.tm_qing_news.ui.*;
import com.pelnelix.ventures.tools.TMLoginManager;

import java.util.*;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Waits on three conditions together: an adapter exists, it has at least one page, and a theme
     * colour is stored. Tests that read the tabs or the colour right after this call depend on all
     * three.
     */
    private TMNewsMainActivity home() {
        TMNewsMainActivity a = Robolectric.buildActivity(TMNewsMainActivity.class).setup().get();
        ViewPager p = a.findViewById(R.id.news_view_pager);
        waitFor(() -> p.getAdapter() != null && p.getAdapter().getCount() > 0 && TMSharedPUtil.getTMThemeColor(a) != null);
        return a;
    }

    @Test
    public void homeShowsTheServersShownChannelsAndAppliesTheConfig() {
        TMNewsMainActivity activity = home();
        ViewPager pager = activity.findViewById(R.id.news_view_pager);
        List<String> tabs = texts(activity.findViewById(R.id.magic_indicator));
        assertTrue(tabs.contains("要闻"));
        assertFalse("isShow 2 is hidden", tabs.contains("内部"));
        assertFalse("live needs an absent module", tabs.contains("直播"));
        // Tab count, pager page count and the stored my-channel list must all agree, so adding a
        // channel in one place but not the others fails here.
        assertEquals(tabs.size(), pager.getAdapter().getCount());
        assertEquals(tabs.size(), ChannelUtils.getChannelWarp(activity).myChannel.size());
        assertEquals(Color.parseColor("#d81e06"), ServerConfig.getThemeColor(activity));
    }

    /**
     * Measures exactly 1080 by 4000 px and lays out, so holders exist for rows inside that area.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, and
     * tap() then throws.
     */
    private static RecyclerView.ViewHolder vh(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    private static void tap(RecyclerView rv, int pos) {
        vh(rv, pos).itemView.performClick();
    }

    /**
     * req is an out-parameter. getNextStartedActivity consumes the intent, so it is stored in
     * req[0] for the later receiveResult call and is also used to build the manager.
     */
    private static TMNewsManage2Activity manager(TMNewsMainActivity home, Intent[] req) {
        home.findViewById(R.id.manage).performClick();
        req[0] = shadowOf(home).getNextStartedActivity();
        TMNewsManage2Activity m = Robolectric.buildActivity(TMNewsManage2Activity.class, req[0]).setup().get();
        waitFor(() -> ((RecyclerView) m.findViewById(R.id.recycler)).getAdapter() != null);
        return m;
    }

    @Test
    public void channelManagerSavesEditsAndTheHomeOpensTheTappedChannel() throws Exception {
        TMNewsMainActivity home = home();
        Intent[] req = new Intent[1];
        TMNewsManage2Activity m = manager(home, req);
        RecyclerView rv = m.findViewById(R.id.recycler);
        View edit = vh(rv, 0).itemView.findViewById(R.id.channel_edit);
        // Edit is clicked twice, before and after the tap and the move. The scheduler swap placed
        // only around the second click shows that it is the click that saves.
        edit.performClick();
        tap(rv, 1);
        // Calls onMove directly with the holders at positions 2 and 1 instead of simulating a
        // drag; true means the move was accepted.
        assertTrue(new ItemDragHelperCallback().onMove(rv, vh(rv, 2), vh(rv, 1)));
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the save runs at once
        edit.performClick();
        // Resetting right after the click keeps later IO work off the calling thread.
        RxJavaPlugins.reset();
        shadowOf(Looper.getMainLooper()).idle(); // its result sets the edited flag on the main thread
        m.findViewById(R.id.back).performClick();
        Intent result = shadowOf(m).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertTrue(result.getBooleanExtra("is_edited", false));
        // Only a result for the captured request reaches the home screen, which then rebuilds its
        // tabs; the wait checks the full tab order, not just the count.
        shadowOf(home).receiveResult(req[0], Activity.RESULT_OK, result);
        List<String> order = Arrays.asList("本地", "要闻", "时政", "身边", "视频", "微视", "专题", "文旅");
        waitFor(() -> texts(home.findViewById(R.id.magic_indicator)).equals(order));
        assertEquals("推荐", ChannelUtils.getChannelWarp(m).recommendChannel.get(0).plateName);

        // Opens a second manager without edit mode; a tap on adapter position 3 finishes it at
        // once, and its result moves the home pager to item 2.
        TMNewsManage2Activity m2 = manager(home, req);
        tap(m2.findViewById(R.id.recycler), 3);
        assertTrue(m2.isFinishing());
        shadowOf(home).receiveResult(req[0], Activity.RESULT_OK, shadowOf(m2).getResultIntent());
        ViewPager pager = home.findViewById(R.id.news_view_pager);
        waitFor(() -> pager.getCurrentItem() == 2);
    }

    @Test
    public void searchShowsTheNewsMatchingAKeyword() {
        TMNewsSearchActivity s = Robolectric.buildActivity(TMNewsSearchActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.search_edit)).setText("草原");
        s.findViewById(R.id.search_btn).performClick();
        RecyclerView rv = s.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Lays the rows out so their views exist before their texts are read.
        vh(rv, 0);
        assertEquals("[草原春耕图：机械化播种全面铺开, 新华社, 2024-05-19 18:00, 草原丝路文化节开幕, 呼伦贝尔大草原迎来最美季节, 锡林郭勒草原骑行节]",
                texts(rv).toString());

        StubServer.stop(); // a failed first page leaves no rows of the last keyword
        try {
            ((EditText) s.findViewById(R.id.search_edit)).setText("体育");
            s.findViewById(R.id.search_btn).performClick();
            // This toast text is what NetDataUtil.getMessage returns for a ConnectException.
            waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, rv.getAdapter().getItemCount());
        } finally {
            StubServer.start();
        }
    }

    /**
     * Null until a popup has been shown.
     */
    private static View pop() {
        PopupWindow w = shadowOf(app()).getLatestPopupWindow();
        return w == null ? null : w.getContentView();
    }

    /**
     * Each check clicks the camera again and puts the newest menu texts at index 0, so if the
     * check runs more than once, the returned list comes from the last popup.
     */
    private static List<String> menu(Activity home, boolean member) {
        List<List<String>> out = new ArrayList<>();
        waitFor(() -> {
            home.findViewById(R.id.camera).performClick();
            if (pop() == null) return false;
            out.add(0, texts(pop()));
            // Passes only when the presence of the invite-code item matches member, so the same
            // helper waits both for the item to appear and for it to go away.
            return out.get(0).contains("邀请码") == member;
        });
        return out.get(0);
    }

    @Test
    public void cameraOpensTheMenuWhichReloadsOnLoginAndOnEvents() {
        TMNewsMainActivity home = home();
        shadowOf(app()).grantPermissions(CAMERA, ACCESS_FINE_LOCATION, RECORD_AUDIO);
        assertEquals(Arrays.asList("本地新闻", "搜索", "政务服务", "天气预报", "视频分类"), menu(home, false));
        ((ViewGroup) pop()).getChildAt(1).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(TMNewsNavigateActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("service_id", 0));
        // After sign-in, notifyLogin alone must make the menu include the invite-code item.
        signIn("HomeTest");
        TMLoginManager.notifyLogin();
        menu(home, true);
        // Clearing the saved user and posting any EventBus event, here a plain String, makes the
        // menu reload without that item.
        TMSharedPUtil.saveTMUser(app(), null);
        EventBus.getDefault().post("x");
        menu(home, false);
    }

    /**
     * Checks the fragment name CategoryHelper picks for the parsed JSON, then sets fragmentName to
     * NEWS_FRAGMENT before newInstance. The per-type Bundles asserted below still come back after
     * that overwrite.
     */
    private static Bundle args(String json, String name) {
        Category c = JsonUtils.fromJson(json, Category.class);
        assertEquals(name, CategoryHelper.getFragmentName(c));
        c.fragmentName = CategoryHelper.NEWS_FRAGMENT;
        return CategoryHelper.newInstance(app(), c).getArguments();
    }

    @Test
    public void categoriesPickTheirPageAndArguments() {
        // Without isOther, typeName is ignored: a live typeName still gives the news page with
        // plate_id 1. With isOther:1 it gives the live page, whose Bundle is null.
        assertEquals(1, args("{plateId:1,typeName:'live'}", CategoryHelper.NEWS_FRAGMENT).getInt("plate_id"));
        assertNull(args("{isOther:1,typeName:'live'}", CategoryHelper.LIVE_FRAGMENT));
        Bundle h5 = args("{isOther:1,typeName:'x',url:'u',config:{style:'theme'}}", CategoryHelper.H5_FRAGMENT);
        assertTrue(h5.getBoolean("EXTERNAL"));
        assertEquals("u", h5.getString("load_url"));
        // A theme config style without isOther picks POLITICAL_INFO; the Bundle is not checked.
        args("{config:{style:'theme'}}", CategoryHelper.POLITICAL_INFO);
        // For video and pointLive, plate_id comes from otherPlateId (50, 60), not plateId (5, 6).
        assertEquals(50, args("{isOther:1,typeName:'video',plateId:5,otherPlateId:50}", CategoryHelper.VIDEO_FRAGMENT).getInt("plate_id"));
        assertEquals(60, args("{isOther:1,typeName:'pointLive',plateId:6,otherPlateId:60}", CategoryHelper.NEWS_VIDEO_WRAP_FRAGMENT).getInt("plate_id"));
        assertTrue(args("{isOther:1,typeName:'radio'}", CategoryHelper.RADIO_FRAGMENT).getString("load_url").endsWith("/gbList.html"));
        assertTrue(args("{isOther:1,typeName:'tv'}", CategoryHelper.TV_FRAGMENT).getString("load_url").endsWith("/tvList.html"));
    }

    private static List<Category> cats(String ids) {
        return Arrays.asList(JsonUtils.fromJson(ids, Category[].class));
    }

    /**
     * Joins plateIds with no separator, so ids 3 and 1 read "31"; this only stays clear for
     * one-digit ids.
     */
    private static String ids(List<Category> list) {
        StringBuilder s = new StringBuilder();
        for (Category c : list) s.append(c.plateId);
        return s.toString();
    }

    @Test
    public void savedChannelOrderSurvivesAChangedServerList() {
        // blockingFirst waits for the save to emit, so the saved order exists before the server
        // lists are applied.
        ChannelUtils.saveMyChannel(app(), cats("[{plateId:3},{plateId:2},{plateId:1}]")).blockingFirst();
        // The new server list drops 2 and adds 4. The kept channels stay in the saved order 3 then
        // 1, and 4 goes to the recommended list.
        ChannelUtils.saveAllChannel(app(), cats("[{plateId:1},{plateId:3},{plateId:4}]"));
        // A null list leaves the stored state as the assertions below show it, so null does not
        // clear it.
        ChannelUtils.saveAllChannel(app(), null);
        assertEquals("31", ids(ChannelUtils.getChannelWarp(app()).myChannel));
        assertEquals("4", ids(ChannelUtils.getChannelWarp(app()).recommendChannel));
    }
}
