/*
 * Robolectric tests for the video section against the stub server. They cover the tag list screen,
 * the channel list and its cards, the player screen, failure paths, the ad row binder, and the
 * style and type to binder linkers. Helpers build a throwaway host activity, mount
 * VideoListFragment for plate 50, wait for rows, scroll rows into existence, and pop started
 * Intents from the application shadow. Each started() consumes one Intent, so every click is
 * paired with exactly one call. forwards reads the stub server's private counter map by
 * reflection.
 */
package com.pelbelio.news.mobile.live_xm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult.VideoPlate;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.ui.TagFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.TagListActivity;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.*;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelbelio.news.mobile.live_xm.view.ListJzPlayer;
import com.pelnelix.ventures.stubserver.StubServer;
import com.pelnelix.ventures.tm_qing_news.AppTest;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends AppTest {

    private static final Gson G = new Gson();

    /**
     * The adapter's view type for position i indexes the type pool's registered binders, so the
     * returned class shows which linker branch the item took.
     */
    private static Class<?> binder(RecyclerView.Adapter<?> a, int i) {
        MultiTypeAdapter m = (MultiTypeAdapter) a;
        return m.getTypePool().getItemViewBinder(m.getItemViewType(i)).getClass();
    }

    /**
     * A fresh bare FragmentActivity, taken through setup, that serves as a container or as the
     * context that starts another screen.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The video channel of plate 50 hosted as the app's video tab does. */
    private static RecyclerView hosted() {
        VideoListFragment f = new VideoListFragment();
        Bundle b = new Bundle();
        b.putInt("plate_id", 50);
        f.setArguments(b);
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Casts the fragment's root view, which these tests expect to be the list itself.
        return (RecyclerView) f.getView();
    }

    private static RecyclerView channel() {
        RecyclerView rv = hosted();
        // Rows arrive asynchronously from the stub server, so this waits for at least one.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // RecyclerView creates holders only for laid-out positions. Scrolling and then idling the
        // looper makes the holder for i exist before its view is returned.
        rv.scrollToPosition(i);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static Intent started() {
        // Pops the next Intent started from the application, or null when none is pending.
        return shadowOf(app()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static int forwards() {
        try {
            // The private static counts map of StubServer. The entry for video 1's forward_num
            // defaults to 0 when absent.
            Field f = StubServer.class.getDeclaredField("counts");
            f.setAccessible(true);
            return ((Map<String, Integer>) f.get(null)).getOrDefault("video:1:forward_num", 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tagListShowsClassesAsTabsAndEachPagesItsVideos() {
        // start launches from the host, and started() supplies that Intent so the real activity is
        // built with the same extras.
        TagListActivity.start(host(), "文旅");
        TagListActivity a = Robolectric.buildActivity(TagListActivity.class, started()).setup().get();
        ViewPager pager = a.findViewById(R.id.news_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Index 1 is preselected because its tab name matches the tag passed to start.
        assertEquals(asList("新闻", "文旅", "音频"), texts(a.findViewById(R.id.magic_indicator)));
        assertEquals(1, pager.getCurrentItem());
        int[] counts = {11, 2, 2}; // class 2's unpublished video is not asked for (state 1)
        RecyclerView rv = null;
        // Visits the preselected page first, then creates pages 0 and 2 by switching.
        for (int i : new int[]{1, 0, 2}) {
            pager.setCurrentItem(i);
            // FragmentPagerAdapter tags page fragments as android:switcher:<pager id>:<position>,
            // which is how page i's fragment is found.
            View page = a.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.news_view_pager + ":" + i).getView();
            // list is an effectively final copy that the lambdas can capture. rv keeps the last
            // visited page's list (index 2) for the tag click after the loop.
            RecyclerView list = rv = page.findViewById(R.id.recycler_view);
            if (i == 0) { // 10 a page: the end of the list loads the rest
                waitFor(() -> list.getAdapter().getItemCount() == 10);
                // Scrolling far past the end triggers the next page, taking page 0 from 10 to 11
                // rows.
                list.scrollBy(0, 100000);
            }
            // Counts rows only once the end-of-list footer text appears.
            waitFor(() -> texts(page).contains("没有更多数据了"));
            assertEquals(counts[i], rv.getAdapter().getItemCount());
        }
        row(rv, 0).findViewById(R.id.tag).performClick();
        assertNull("tags do nothing inside a class", started());
    }

    @Test
    public void cardsOpenShareStarAndShowTheirAds() {
        RecyclerView rv = channel();
        // Positions follow the layout asserted in
        // videoChannelShowsBannerHorizontalFlipperAndSmallRows: 3 is the first video card, 8 an
        // audio card, and 10 the big ad.
        row(rv, 3).performClick();
        Intent i = started();
        assertEquals(VideoPlayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("video_id", 0));
        assertEquals("那达慕大会精彩瞬间", ((VideoItem) i.getParcelableExtra("detail")).getVideo_title());
        row(rv, 8).performClick();
        i = started();
        assertEquals(4, i.getIntExtra("video_id", 0));
        assertEquals("音频", i.getStringExtra("moduleName"));
        row(rv, 10).performClick();
        i = started();
        assertEquals(ExternalH5Activity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("h5_url").endsWith("/h5/ad/6"));
        // A card's tag opens the tag list with the tag name as an extra, unlike tags inside a
        // class page.
        row(rv, 3).findViewById(R.id.tag).performClick();
        assertEquals("新闻", started().getStringExtra("tag_name"));

        // Rows 4, 5 and 3 take three different share outcomes: the login screen, a refusal toast,
        // and success.
        row(rv, 4).findViewById(R.id.imv_share).performClick();
        assertEquals(app().getPackageName() + ".usercenter.login", started().getAction());
        row(rv, 5).findViewById(R.id.imv_share).performClick();
        assertEquals("此视频不可分享", ShadowToast.getTextOfLatestToast());
        // Snapshot taken so the wait checks for exactly one increment from this share.
        int before = forwards();
        row(rv, 3).findViewById(R.id.imv_share).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && forwards() == before + 1);

        // The player is found by the binder's id. While signed out, its star box redirects to
        // login and stays unchecked.
        ListJzPlayer player = row(rv, 3).findViewById(VideoCardViewBinder.getPlayerId());
        player.cbStar.performClick();
        assertEquals(app().getPackageName() + ".usercenter.login", started().getAction());
        assertFalse(player.cbStar.isChecked());
        int member = signIn("VideoTest").getMember_id();
        // The first click stars and the second unstars. After each, the server's is_star for video
        // 1 and this member must match the box's checked state.
        for (String toast : new String[]{"收藏成功", "取消收藏成功"}) {
            player.cbStar.performClick();
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(player.cbStar.isChecked() ? 1 : 0,
                    Api.getInstance().service.getVideoDetail(1, member).blockingFirst().data.getIs_star());
        }
        View ad = row(rv, 3).findViewById(R.id.ad_player);
        // A card's ad stays hidden until its player reports playing.
        assertEquals(View.INVISIBLE, ad.getVisibility());
        player.onStatePlaying();
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        ListJzPlayer other = row(rv, 4).findViewById(VideoCardViewBinder.getPlayerId());
        other.onStatePlaying();
        assertEquals("one ad at a time", View.INVISIBLE, ad.getVisibility());
        // Cancels the progress timers that onStatePlaying started.
        player.cancelProgressTimer();
        other.cancelProgressTimer();

        // A video known only by id 7. Starring it gets the server's refusal toast, and the box is
        // reset to unchecked.
        VideoItem gone = G.fromJson("{video_id:7}", VideoItem.class);
        CheckBox box = new CheckBox(app());
        box.setChecked(true);
        new VideoPlayRequest(app(), gone).starVideo(true, box, gone);
        waitFor(() -> "视频未发布".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.isChecked());
    }

    @Test
    public void playerScreenPlaysLeavesAndPlaysAgain() {
        // Builds and destroys the screen twice to show a new instance works after an earlier one
        // was torn down.
        for (int k = 0; k < 2; k++) {
            Intent i = new Intent(app(), VideoPlayActivity.class).putExtra("video_id", 1);
            ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, i).setup();
            waitFor(() -> texts(c.get().findViewById(android.R.id.content)).contains("那达慕大会精彩瞬间"));
            c.pause().stop().destroy();
        }
    }

    @Test
    public void videoChannelShowsBannerHorizontalFlipperAndSmallRows() {
        RecyclerView rv = channel();
        List<Class<?>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) rows.add(binder(rv.getAdapter(), i));
        Class<?> t = VideoTitleBinder.class, c = VideoCardViewBinder.class, au = AudioCardViewBinder.class;
        // Fourteen rows: banner, horizontal, a title with three video cards, the flipper, a title
        // with two audio cards and the big ad, then a title with two small rows.
        assertEquals(asList(VideoBannerBinder.class, VideoHorizonBinder.class, t, c, c, c,
                VideoFlipperBinder.class, t, au, au, VideoAdBigBinder.class, t,
                VideoSmallBinder.class, VideoSmallBinder.class), rows);
        assertTrue(texts(row(rv, 0)).contains("那达慕大会精彩瞬间"));
        assertTrue(texts(row(rv, 1)).containsAll(asList("精选", "记者探访边境口岸")));
        assertTrue(texts(row(rv, 6)).contains("乳业新品"));
        assertTrue(texts(row(rv, 13)).contains("库布其沙漠徒步"));
    }

    @Test
    public void videoChannelSaysWhyItStaysEmptyWhenTheServerIsDown() {
        // With the stub server stopped the request fails. finally restarts it, because
        // @BeforeClass starts it only once per class.
        StubServer.stop();
        try {
            RecyclerView rv = hosted();
            waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, rv.getAdapter().getItemCount());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void classPageStopsRefreshingWhenItsLoadFails() {
        StubServer.stop();
        try {
            TagFragment f = TagFragment.newInstance(1);
            host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            View page = f.getView();
            // The refresh indicator text shows right after commitNow and must go away once the
            // load fails.
            assertTrue(texts(page).contains("正在刷新..."));
            waitFor(() -> !texts(page).contains("正在刷新..."));
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void adRowWithoutAdsShowsAndOpensNothing() {
        // The first item carries one ad and the second an empty ad list. One binder and one holder
        // are reused for both.
        MultiTypeAdapter a = new MultiTypeAdapter(asList(G.fromJson("{adRespList:[{name:乳业广告,external_url:ad}]}", VideoItem.class), G.fromJson("{adRespList:[]}", VideoItem.class)));
        a.register(VideoItem.class, new VideoAdBigBinder());
        // View type 0 is the only type registered.
        RecyclerView.ViewHolder h = a.createViewHolder(new FrameLayout(app()), 0);
        // The order 1, 0, 1 checks that rebinding from the ad item back to the empty item clears
        // both the text and the click.
        for (int i : new int[]{1, 0, 1}) {
            a.bindViewHolder(h, i);
            assertEquals(i == 0, texts(h.itemView).contains("乳业广告"));
            h.itemView.performClick();
            assertEquals(i == 0, started() != null);
        }
    }

    @Test
    public void linkersMapStyleAndTypeToBinders() {
        Class<?> c = VideoCardViewBinder.class, au = AudioCardViewBinder.class;
        // Each row is style, type and expected binder. Type 2 with list or card maps to audio,
        // small to VideoSmallBinder, and uppercase SLIDE and BIGIMG to the flipper and the big ad.
        // Lowercase slide, Card, null and unknown styles fall back to the video card, so matching
        // is case-sensitive.
        Object[][] table = {{"list", 2, au}, {"card", 2, au}, {"card", 1, c}, {"list", 0, c},
                {"small", 2, VideoSmallBinder.class}, {"SLIDE", 1, VideoFlipperBinder.class},
                {"BIGIMG", 1, VideoAdBigBinder.class}, {"slide", 1, c}, {"Card", 2, c}, {null, 2, c}, {"x", 1, c}};
        // Both registration methods must produce the same mapping.
        for (int k = 0; k < 2; k++) {
            MultiTypeAdapter a = new MultiTypeAdapter();
            if (k == 0) VideoUtils.registerItem(a); else VideoUtils.registerItemByClass(a);
            Items items = new Items();
            // Gson reads these unquoted keys and values leniently, and style null becomes a null
            // field.
            for (Object[] r : table) items.add(G.fromJson("{style:" + r[0] + ",type:" + r[1] + "}", VideoItem.class));
            a.setItems(items);
            for (int i = 0; i < table.length; i++) assertEquals(k + " " + table[i][0], table[i][2], binder(a, i));
        }
        MultiTypeAdapter p = new MultiTypeAdapter();
        VideoUtils.registerPlate(p);
        Items plates = new Items();
        for (String s : new String[]{"banner", "horizontal", "small"}) {
            plates.add(G.fromJson("{templateConf:{style:" + s + "}}", VideoPlate.class));
        }
        p.setItems(plates);
        // banner and horizontal pick their own binders, and any other style (here small) falls
        // back to the banner binder.
        assertEquals(asList(VideoBannerBinder.class, VideoHorizonBinder.class, VideoBannerBinder.class),
                asList(binder(p, 0), binder(p, 1), binder(p, 2)));
    }
}
