/*
 * Tests the MultiType lists on the channel, more, recommend and political pages, and the
 * CommonUtils linkers that choose a binder for each row. binders() turns an adapter into one
 * space-separated line of binder names with the "ViewBinder" or "Binder" suffix cut off, so a
 * whole layout compares as one string. Pages are opened in TMNewsNavigateActivity, either through
 * navigate2News or through host(), which sets fragment_path and fragment_arguments directly.
 * list() waits until the recycler holds at least n rows.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.bravanex.android.banner.BannerView;
import com.google.gson.Gson;
import com.pelnelix.ventures.tm_qing_news.adapter.BannerAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.*;
import com.pelnelix.ventures.tm_qing_news.ui.*;
import com.pelnelix.ventures.tm_qing_news.viewbinder.AdvertisBigBinder;

import java.util.*;
import java.util.function.Consumer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTest {

    static Activity open(Class<? extends Activity> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static RecyclerView list(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The check is "at least n", so a test can wait for the first page and then wait again for
        // more rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        return rv;
    }

    /**
     * Resolves each position through getItemViewType and the type pool. The regex drops an
     * optional "View" and then "Binder", so "AdvertisBigBinder" becomes "AdvertisBig".
     */
    static String binders(RecyclerView.Adapter<?> adapter) {
        MultiTypeAdapter a = (MultiTypeAdapter) adapter;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.getItemCount(); i++) {
            s.append(i > 0 ? " " : "").append(a.getTypePool().getItemViewBinder(a.getItemViewType(i))
                    .getClass().getSimpleName().replaceAll("(View)?Binder$", ""));
        }
        return s.toString();
    }

    static Activity channel1() {
        TMNewsNavigateActivity.navigate2News(app(), 1, "要闻");
        return open(TMNewsNavigateActivity.class, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void channelShowsPlatesAndNewsAndLoadsTheNextPageAtTheEnd() {
        Activity a = channel1();
        // The first page holds 14 rows: plate rows first, then news rows in the order asserted
        // below.
        RecyclerView rv = list(a, 14);
        assertEquals("Banner Express DiscoverOne Discover NewsItem0 NewsItem1 NewsItem3 RightNewsItem0 RightNewsItem1"
                + " RightNewsItem3 BigNewsItem0 BigNewsItem1 BigNewsItem3 CardNewsItem0", binders(rv.getAdapter()));
        // Scrolling far past the end loads the next page, which adds the seven rows named on the
        // next assertion.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() > 14);
        assertTrue(binders(rv.getAdapter()).endsWith(
                "CardNewsItem1 CardNewsItem3 AdvertisBig AdvertisFlipper RightNewsItem1 NewsItem0 BigNewsItem3"));
        // The second scroll reaches the end footer. 14 + 7 = 21 rows, so the last request adds no
        // rows.
        rv.scrollBy(0, 100000);
        waitFor(() -> texts(a.findViewById(R.id.content_ll)).contains("没有更多数据了"));
        assertEquals(21, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("图集：春日响沙湾"));
    }

    /**
     * Returns the first banner child whose texts contain text, or null; a null makes the caller's
     * click throw.
     */
    static View page(BannerView b, String text) {
        for (int i = 0; i < b.getChildCount(); i++) if (texts(b.getChildAt(i)).contains(text)) return b.getChildAt(i);
        return null;
    }

    @Test
    public void bannerAndExpressShowAndOpenTheirItems() {
        Activity a = channel1();
        RecyclerView rv = list(a, 2);
        BannerView b = rv.getChildAt(0).findViewById(R.id.banner);
        page(b, "草原丝路文化节开幕").performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("h5_url").endsWith("/h5/ArticleDetail/20"));
        // Idling the main looper after setCurrentItem(2) runs the posted banner work, so the third
        // page's view exists before it is searched.
        b.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        page(b, "广告航空特惠").performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("h5_url").endsWith("/h5/ad/4"));

        BannerAdapter ba = new BannerAdapter(a, 1);
        Information link = new Gson().fromJson("{url:u,information_title:X}", Information.class);
        // An item with a url gets a prefix on its title, as the expected text shows.
        assertEquals(Arrays.asList("[外链]X"), texts(ba.getItemView(rv, link, 0)));
        List<Information> two = Arrays.asList(link, new Information());
        // needUpdate is true for a list that differs from the current items. After setItems(two),
        // the same two objects in reverse order count as unchanged, while a shorter list or one
        // with a different new Information counts as changed.
        assertTrue(ba.needUpdate(two));
        ba.setItems(two);
        assertFalse(ba.needUpdate(Arrays.asList(two.get(1), link)));
        assertTrue(ba.needUpdate(Arrays.asList(link)) && ba.needUpdate(Arrays.asList(link, new Information())));

        View express = rv.getChildAt(1);
        ViewFlipper notices = express.findViewById(R.id.news_title);
        // The express row holds three notices in a ViewFlipper that is already flipping.
        assertTrue(notices.getChildCount() == 3 && notices.isFlipping());
        assertEquals("快讯：京包高铁增开列车", ((TextView) notices.getChildAt(1)).getText());
        express.findViewById(R.id.news_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        // The "more" intent carries plate_style, title and plate_id 102; the next lines open it
        // and expect three right-image rows.
        assertEquals("Bundle[{plate_style=news_express, title=快讯, plate_id=102}]", more.getExtras().toString());
        Activity m = open(TMNewsListMoreActivity.class, more);
        assertEquals("RightNewsItem0 RightNewsItem0 RightNewsItem0", binders(list(m, 3).getAdapter()));
        assertTrue(texts(m.getWindow().getDecorView()).containsAll(Arrays.asList("快讯", "快讯：全区今起进入汛期")));
    }

    /**
     * Puts a single plate_id argument into the Bundle the host passes to the named fragment.
     */
    static Activity host(Class<?> fragment, int plate) {
        Bundle b = new Bundle();
        b.putInt("plate_id", plate);
        return open(TMNewsNavigateActivity.class, new Intent(app(), TMNewsNavigateActivity.class)
                .putExtra("fragment_path", fragment.getName())
                .putExtra("fragment_arguments", b));
    }

    @Test
    public void recommendAndPoliticalListsShowTheirItems() {
        // Plate 10 gives 7 recommend rows; plate 3 on the political page gives 8 rows in pairs.
        RecyclerView rec = list(host(TMNewsRecomentFragment.class, 10), 7);
        assertEquals("Recommend1 Recommend1 Recommend3 Recommend3 Recommend1 Recommend1 Recommend1", binders(rec.getAdapter()));
        RecyclerView pol = list(host(TMPoliticalInfoFragment.class, 3), 8);
        assertEquals("NewsRectBanner NewsRectBanner ZhengKu ZhengKu RenShi RenShi LeaderTitle LeaderTitle", binders(pol.getAdapter()));
        assertTrue(texts(pol).contains("政库：自治区政府工作报告全文"));
    }

    /**
     * Builds a new adapter, lets the register method install its linker, and fills it from JSON
     * through Gson. No RecyclerView is involved, so only the binder choice is tested.
     */
    static String link(Consumer<MultiTypeAdapter> register, Class<?> type, String... json) {
        MultiTypeAdapter a = new MultiTypeAdapter();
        register.accept(a);
        Items items = new Items();
        for (String j : json) items.add(new Gson().fromJson(j, type));
        a.setItems(items);
        return binders(a);
    }

    @Test
    public void advertCardWithoutAdvertsOpensNothing() {
        // Binds an empty Information with AdvertisBigBinder; the click must start no activity.
        MultiTypeAdapter adapter = new MultiTypeAdapter(Collections.singletonList(new Information()));
        adapter.register(Information.class, new AdvertisBigBinder());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void linkersPickTheBinderByStyleImagesAndType() {
        // rows "style|thumbnail"
        String[] info = Arrays.stream(("null| zzz|a news_list|a,b news_right_img| news_big_img|a, news_card|a,b"
                + " jx_banner|a zhengku| renshi| leader_classify| BIGIMG| SLIDE|a,b").split(" "))
                .map(r -> "{style:" + r.replaceFirst("\\|", ",thumbnail:'") + "'}").toArray(String[]::new);
        // Each row "style|thumbnail" becomes JSON, so "news_list|a,b" reads
        // {style:news_list,thumbnail:'a,b'} and "null|" gives a null style with an empty
        // thumbnail. The two linkers differ only on the first two rows: NewsItem0/1 against
        // RightNewsItem0/1.
        String special = " CardNewsItem3 NewsRectBanner ZhengKu RenShi LeaderTitle AdvertisBig AdvertisFlipper";
        assertEquals("NewsItem0 NewsItem1 NewsItem3 RightNewsItem0 BigNewsItem1" + special,
                link(CommonUtils::registerInformation, Information.class, info));
        assertEquals("RightNewsItem0 RightNewsItem1 NewsItem3 RightNewsItem0 BigNewsItem1" + special,
                link(CommonUtils::registerInformationByClass, Information.class, info));
        // "four" makes four serviceLists, and the replace adds a fifth. Four services give
        // DiscoverOne and five give Discover. A style that only contains news_service gives
        // DiscoverOne, and no style or an unknown one gives Banner.
        String t = "{templateConf:{style:", four = "news_service},serviceLists:[{},{},{},{}]}";
        assertEquals("Banner DiscoverOne Discover DiscoverOne Express BannerBorder Banner",
                link(CommonUtils::registerPlates, Plates.Plate.class, "{}", t + four, t + four.replace("[", "[{},"),
                        t + "x_news_service_y}}", t + "news_express}}", t + "news_banner2}}", t + "zzz}}"));
        // Types 2 and 3 share the centre title, 4 is the line and 1 the plain title.
        assertEquals("DiscoverCenterTitle DiscoverCenterTitle DiscoverLine DiscoverTitle",
                link(CommonUtils::registerDiscoverTitle, DiscoverTitle.class, "{type:2}", "{type:3}", "{type:4}", "{type:1}"));
        // The choice goes by cover_url: none gives 0, one image gives 1, two images give 3.
        assertEquals("Recommend0 Recommend1 Recommend3",
                link(CommonUtils::registerRecommend, RecommendInfo.class, "{}", "{cover_url:a}", "{cover_url:'a,b'}"));
        // For type 32 the choice goes by cover_url (empty → Txt, one → Right, two → ImgTxt). Type
        // 5 is video, 22 is big, and type 1 falls back to Txt.
        assertEquals("PersonalityTxt PersonalityRight PersonalityImgTxt PersonalityVideo PersonalityBig PersonalityTxt",
                link(CommonUtils::registerPersonality, PersonalityBean.class, "{type:32,cover_url:''}",
                        "{type:32,cover_url:a}", "{type:32,cover_url:'a,b'}", "{type:5}", "{type:22}", "{type:1}"));
    }
}
