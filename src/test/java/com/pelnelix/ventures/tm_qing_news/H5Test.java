/*
 * Robolectric tests of the in-app web screen: ExternalH5Activity hosting H5Fragment's WebView, its
 * JavaScript bridge, URL rewriting with member parts, star and share, and tracker logging.
 * Robolectric's WebView loads nothing, so visit replays the engine's history step, and html
 * fetches the page from the stub server directly. info extracts the JSON the page would pass to
 * informationCallback and feeds it to the bridge. Bridge methods are found by name on the
 * registered tmObj and invoked by reflection.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.web.H5Fragment;
import com.pelnelix.ventures.tools.TMLoginManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class H5Test extends AppTest {
    /**
     * P is the base of the app's own H5 pages, and AC is the area query those pages carry.
     */
    static final String P = com.pelnelix.ventures.tm_qing_news.config.ServerConfig.VERSION_URL + "/h5/", AC = "area_code=150000";
    ExternalH5Activity a;
    H5Fragment f;
    WebView w;

    void open(Intent i) {
        a = Robolectric.buildActivity(ExternalH5Activity.class, i).setup().get();
        // The first child of the fragment's root is taken as the WebView.
        f = (H5Fragment) a.getSupportFragmentManager().findFragmentById(R.id.video_h5_container);
        w = (WebView) ((ViewGroup) f.getView()).getChildAt(0);
        visit();
    }

    void inner(String page) {
        // Pages opened this way are expected to gain member parts in their URLs once signed in.
        open(new Intent(app(), ExternalH5Activity.class).putExtra("h5_url", P + page).putExtra(H5Fragment.EXTERNAL, false));
    }

    /** What the web engine does after a load: history entry, then the client's callback. */
    void visit() {
        shadowOf(w).pushEntryToHistory(w.getUrl());
        shadowOf(w).getWebViewClient().doUpdateVisitedHistory(w, w.getUrl(), false);
    }

    String html() throws Exception {
        // The \A delimiter matches only at input start, so next returns the whole body as one
        // token.
        return new Scanner(new URL(w.getUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Runs the page's script: it hands its info to tmObj.informationCallback. */
    void info() throws Exception {
        // Greedily captures everything between stringify( and the last closing pair of
        // parentheses, which is the page's info literal.
        Matcher m = Pattern.compile("stringify\\((.*)\\)\\)").matcher(html());
        assertTrue(m.find());
        js("informationCallback", m.group(1));
    }

    Object js(String name, Object... args) throws Exception {
        Object o = shadowOf(w).getJavascriptInterface("tmObj");
        // The first declared method with that name wins, so overloads are not told apart.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new AssertionError(name);
    }

    static String logs() {
        StringBuilder s = new StringBuilder();
        // One Tracker message per line, for substring checks on tracked events.
        ShadowLog.getLogsForTag("Tracker").forEach(l -> s.append(l.msg).append('\n'));
        return s.toString();
    }

    void clickUntilToast(int id, String toast) {
        a.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void innerPageFollowsTheMemberThroughBridgeLoginAndBack() throws Exception {
        Information n = new Information();
        n.informationId = 1;
        // Navigating an Information with id 1 yields the detail page Intent, which is then opened
        // like any other.
        NavigateUtils.navigate(app(), n);
        open(shadowOf(app()).getNextStartedActivity());
        String page = P + "ArticleDetail/1/";
        // While signed out, the member segment is the literal undefined and only the area code
        // follows.
        assertEquals(page + "undefined?" + AC, w.getUrl());
        assertTrue(((String) js("getTMUser")).contains("\"member_id\":0"));
        js("goToLogin");
        assertEquals(app().getPackageName() + ".usercenter.login", shadowOf(a).getNextStartedActivity().getAction());
        // The argument becomes specID in the JSON placed in the started screen's fragment
        // arguments.
        js("goToBaoLiaoCallback", "7");
        assertEquals("{\"specID\":\"7\"}", shadowOf(a).getNextStartedActivity()
                .getBundleExtra("fragment_arguments").getString("json_parameter"));
        info();
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_h5_star).getVisibility());
        assertTrue(texts(a.findViewById(R.id.title)).contains("自治区政府常务会议研究部署近期重点工作"));

        // Goes one page deeper so that back pops to the article instead of closing the activity.
        w.loadUrl(P + "pic/1/0");
        visit();
        a.onBackPressed();
        assertEquals(page + "undefined?" + AC, w.getUrl());
        assertFalse(a.isFinishing());

        TMUser u = signIn("H5Test");
        // After notifyLogin the URL is rebuilt with the member id and token, and visit replays
        // that load.
        TMLoginManager.notifyLogin();
        visit();
        assertEquals(page + u.getMember_id() + "?" + AC + "&fc_token=" + u.getToken(), w.getUrl());
        assertTrue(((String) js("getTMUser")).contains(u.getToken()));
        // The share URL strips the member id and the query again.
        assertEquals(page + "undefined", f.getShareLoadUrl());
        a.onBackPressed();
        // The reload on login cleared the history, so back now finishes the activity.
        assertTrue("history cleared on login", a.isFinishing());
    }

    @Test
    public void bridgeHandsTheMemberOnlyToTheAppsOwnPages() throws Exception {
        TMUser u = signIn("H5TestBridge");
        inner("ArticleDetail/1");
        assertTrue(((String) js("getTMUser")).contains(u.getToken()));
        // A foreign host, or a page opened without the app-page extra, gets an empty string from
        // the bridge.
        w.loadUrl("http://example.com/page");
        visit();
        assertEquals("", js("getTMUser"));
        open(new Intent(app(), ExternalH5Activity.class).putExtra("h5_url", "http://example.com/ad"));
        assertEquals("", js("getTMUser"));
    }

    @Test
    public void starNeedsLoginThenStarsAndUnstarsOnTheServer() throws Exception {
        inner("ArticleDetail/2");
        info();
        a.findViewById(R.id.video_h5_star).performClick();
        assertEquals(app().getPackageName() + ".usercenter.login", shadowOf(a).getNextStartedActivity().getAction());
        signIn("H5TestStar");
        TMLoginManager.notifyLogin();
        // The page reloaded for the member reports fresh info, which star needs.
        visit();
        info();
        clickUntilToast(R.id.video_h5_star, "收藏成功");
        // The stub page's HTML reflects the server state, so starId reads 1 and then 0.
        assertTrue(html().contains("\"starId\":1"));
        clickUntilToast(R.id.video_h5_star, "取消收藏成功");
        assertTrue(html().contains("\"starId\":0"));
        // The trailing space keeps id=2 from also matching a longer id such as 20.
        assertTrue(logs().contains("collect module=news id=2 ") && logs().contains("disCollect module=news id=2 "));
    }

    int forwards() {
        // Each read goes through incNum, so reading the count also increments it. One share
        // therefore shows up as before + 2.
        return ((Number) ((Map<?, ?>) Api.getInstance().service.incNum(1, "forward_num", 1, 2).blockingFirst().data).get("num")).intValue();
    }

    @Test
    public void shareIsRefusedWithoutReprintElseSharesTheCleanUrlAndCountsIt() throws Exception {
        inner("ArticleDetail/46");
        info();
        // This article's reported info forbids sharing, so only a toast appears.
        a.findViewById(R.id.video_h5_share).performClick();
        assertEquals("此内容不可分享", ShadowToast.getTextOfLatestToast());

        TMUser u = signIn("H5TestShare");
        inner("ArticleDetail/1");
        info();
        // When signed in before opening, fc_token precedes the area code, the reverse of the order
        // after a login reload.
        assertEquals(P + "ArticleDetail/1/" + u.getMember_id() + "?fc_token=" + u.getToken() + "&" + AC, w.getUrl());
        int before = forwards();
        // io work runs synchronously on the caller, so the share finishes inside the click.
        // finally restores the default handler for other tests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            clickUntilToast(R.id.video_h5_share, "分享成功");
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(P + "ArticleDetail/1/undefined", TMShareUtil.getInstance(a).getLastShare().getUrl());
        assertEquals(before + 2, forwards());
        assertTrue(logs().contains("share module=news id=1 "));
    }

    @Test
    public void shareUrlDropsTheMemberPartsOfEachPageKind() {
        inner("ArticleDetail/3");
        // A signed-out article's share URL is already in the undefined form.
        assertEquals(P + "ArticleDetail/3/undefined", f.getShareLoadUrl());
        TMUser u = signIn("H5TestRules");
        inner("pic/3/0");
        // Picture pages get the member id as an extra path segment and no area code.
        assertEquals(P + "pic/3/0/" + u.getMember_id() + "?fc_token=" + u.getToken(), w.getUrl());
        assertEquals(P + "pic/3/0/undefined", f.getShareLoadUrl());
        // A URL under P with its own query stays unchanged, both as loaded and as shared.
        open(new Intent(app(), ExternalH5Activity.class).putExtra("h5_url", P + "ad/1?a=1"));
        assertEquals(P + "ad/1?a=1", w.getUrl());
        assertEquals(P + "ad/1?a=1", f.getShareLoadUrl());
    }

    @Test
    public void trackerGetsTheSignedInUser() {
        TMUser u = signIn("H5TestTrack");
        // setUser logs the member id under the Tracker tag.
        Track.setUser(app());
        assertTrue(logs().contains("user " + u.getMember_id()));
    }
}
