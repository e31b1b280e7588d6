/*
 * Routes a news item to the screen that shows it and names its kind, with one order of checks for
 * both. A video id from getVideoId comes first, then a non-empty url, then everything else.
 * navigate starts VideoPlayActivity or ExternalH5Activity. navigate2H5 differs from
 * navigate2ExternalH5 by setting H5Fragment.EXTERNAL to false. getNavigateType makes its first two
 * checks in navigate's order and adds theme and picture kinds for types 2 and 3, which navigate
 * opens as detail pages.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.web.H5Fragment;

/**
 * Opens news items. An item is a video when its module (or its banner's module) is "video" with a
 * used id; an external link when url is set; type 2 is a theme (专题), type 3 a picture set.
 */
public class NavigateUtils {

    private static final String MODULE_VIDEO = "video";

    /**
     * The label of an item's kind: its name and icon.
     */
    public static class Type {
        public final String name;
        public final int resId;

        Type(String name, int resId) {
            this.name = name;
            this.resId = resId;
        }
    }

    /**
     * These are shared constant instances, so a result of getNavigateType can be compared by
     * identity.
     */
    private static final Type VIDEO = new Type("视频", R.mipmap.tm_qing_news_type_video);
    private static final Type LINK = new Type("外链", R.mipmap.tm_qing_news_type_link);
    private static final Type THEME = new Type("专题", R.mipmap.tm_qing_news_type_theme);
    private static final Type PICTURE = new Type("图集", R.mipmap.tm_qing_news_type_pic);

    /**
     * A video in the video player, an external link as an external page, else the item's detail
     * page (its h5url, or the detail page by id).
     */
    public static void navigate(Context context, Information information) {
        // A video wins over a link: an item with both a video id and a url plays the video.
        int videoId = getVideoId(information);
        if (videoId > 0) {
            navigate2Video(context, videoId);
        } else if (!TextUtils.isEmpty(information.url)) {
            navigate2ExternalH5(context, information.informationTitle, information.informationTitle,
                    information.url, information.informationImg, information.informationId);
        } else {
            // Example: informationId 42 with no h5url opens VERSION_URL + "/h5/ArticleDetail/42".
            String url = TextUtils.isEmpty(information.h5url)
                    ? ServerConfig.VERSION_URL + "/h5/ArticleDetail/" + information.informationId
                    : information.h5url;
            navigate2H5(context, url, information.informationTitle);
        }
    }

    /**
     * Opens a page outside the news detail pages (adverts, external links) as is, with title in the
     * title bar. An empty url opens nothing.
     */
    public static void navigate2ExternalH5(Context context, String title, String shareTitle, String url,
                                           String imageUrl, int id) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // No EXTERNAL extra is put here, so the host reads whatever default it gives that key.
        Intent intent = new Intent(context, ExternalH5Activity.class);
        intent.putExtra("h5_url", url);
        intent.putExtra("title", title);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity; Android
        // refuses such a start from most other contexts.
        context.startActivity(intent);
    }

    /**
     * The picture page of an item, opened at picture index.
     */
    public static void navigate2Pic(Context context, int infoId, int index) {
        // Example: infoId 7 and index 0 open VERSION_URL + "/h5/pic/7/0" with a null title.
        navigate2H5(context, ServerConfig.VERSION_URL + "/h5/pic/" + infoId + "/" + index, null);
    }

    public static void navigate2Video(Context context, int id) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_id", id);
        // Puts Track.MODULE_NAME ("news") in the intent under moduleName.
        intent.putExtra("moduleName", Track.MODULE_NAME);
        context.startActivity(intent);
    }

    /**
     * The item's kind, or null for a plain article.
     */
    public static Type getNavigateType(Information information) {
        // Video comes before link, and both come before type, so a type 2 item with a url is named
        // a link.
        if (getVideoId(information) > 0) {
            return VIDEO;
        }
        if (!TextUtils.isEmpty(information.url)) {
            return LINK;
        }
        if (information.type == 2) {
            return THEME;
        }
        if (information.type == 3) {
            return PICTURE;
        }
        // Null means a plain article, which navigate opens by h5url or by id.
        return null;
    }

    private static int getVideoId(Information information) {
        // The item's own module is checked before its banner's. An id of 0 or less counts as no
        // video, and 0 is returned as the no-video value.
        if (MODULE_VIDEO.equals(information.moduleName) && information.used_id > 0) {
            return information.used_id;
        }
        if (MODULE_VIDEO.equals(information.bannerModuleName) && information.bannerUsedId > 0) {
            return information.bannerUsedId;
        }
        return 0;
    }

    /**
     * An inner page: the H5 host appends the member part and token to it.
     */
    private static void navigate2H5(Context context, String url, String title) {
        Intent intent = new Intent(context, ExternalH5Activity.class);
        intent.putExtra("h5_url", url);
        intent.putExtra("title", title);
        // false marks an inner page; navigate2ExternalH5 puts no value under this key.
        intent.putExtra(H5Fragment.EXTERNAL, false);
        context.startActivity(intent);
    }
}
