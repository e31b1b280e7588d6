/*
 * Turns a server category into a fragment: getFragmentName picks a fragment class name from the
 * category's typeName, url and config style, and newInstance instantiates the class held in
 * category.fragmentName by reflection and attaches the arguments that type expects. Both dispatch
 * on typeName, and getFragmentName rewrites typeName on the object it is given, so running it
 * first changes which branch newInstance later takes for the same category.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

public class CategoryHelper {

    public final static String TYPE_NEWS = "news";
    public final static String TYPE_LIVE = "live";
    public final static String TYPE_AREA_MAP_MATRIX_NUM = "matrixMap";
    public final static String TYPE_RADIO = "radio";
    public final static String TYPE_TV = "tv";
    public final static String TYPE_RECOMMEND = "recommend";
    public final static String TYPE_MATRIX_RECOMMEND = "matrixRecommend";
    public final static String TYPE_SHORT_VIDEO = "matrixShortVideo";
    public final static String TYPE_MATRIX_FOLLOW = "matrixFollow";
    public final static String TYPE_MATRIX_MAIN = "matrixMain";
    public final static String TYPE_VIDEO = "video";
    public final static String TYPE_NEIMENG_RECOMMEND = "regionalRecommend";
    public final static String TYPE_VIDEO_SHORT_VIDEO = "pointLive";
    public final static String TYPE_AREA_GOVERNMENT_PLATE = "govermentPlate";
    public final static String TYPE_AREA_INDUSTRY_PLATE = "industryPlate";

    public static final String NEWS_FRAGMENT = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPageFragment";
    public static final String NEWS_VIDEO_WRAP_FRAGMENT = "com.pelnelix.ventures.tm_qing_news.ui.VideoWrapFragment";
    public static final String NEWS_RECOMMEND = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsRecomentFragment";
    public static final String NEW_RECOMMEND = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsPersonalityFragment";
    public static final String LIVE_FRAGMENT = "com.pelbelio.news.mobile.live_xm.LiveListFragment";
    public static final String H5_FRAGMENT = "com.pelnelix.ventures.tm_qing_news.web.H5Fragment";
    public static final String AREA_MAP_MATRIX_NUM = "com.sobey.matrixnum.ui.AreaMapFragment";
    public static final String TV_FRAGMENT = "com.pelbelio.news.mobile.live_xm.AgentWebFragment";
    /**
     * Same class as TV_FRAGMENT; newInstance tells radio from TV only by the load_url it passes.
     */
    public static final String RADIO_FRAGMENT = "com.pelbelio.news.mobile.live_xm.AgentWebFragment";
    public static final String MATRIX_FOLLOW = "com.sobey.matrixnum.ui.AttentionFragment";
    public static final String MATRIX_RECOMMEND = "com.sobey.matrixnum.ui.MatrixFragment";
    public static final String SHORT_VIDEO_LIST = "com.sobey.matrixnum.ui.ShortVideoListFragment";
    public static final String VIDEO_FRAGMENT = "com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment";
    public static final String NEIMENG_RECOMMEND = "com.pelnelix.ventures.tm_qing_news.ui.LocationTrackFragment";
    public static final String MATRIX_MAIN = "com.sobey.matrixnum.ui.WrapFragment";

    public static final String POLITICAL_INFO = "com.pelnelix.ventures.tm_qing_news.ui.TMPoliticalInfoFragment";

    public static String getFragmentName(PCategory.Category category) {
        // Any category whose isOther is not 1 is forced to the news type on the caller's own
        // object, so none of the typed branches below can match; for isOther 0 and typeName "live"
        // the result depends only on url and style, e.g. NEWS_FRAGMENT when both are empty.
        if (category.isOther != 1) {
            category.typeName = TYPE_NEWS;
        }
        if (TYPE_LIVE.equals(category.typeName)) {
            return LIVE_FRAGMENT;
        } else if (TYPE_RADIO.equals(category.typeName)) {
            return RADIO_FRAGMENT;
        } else if (TYPE_TV.equals(category.typeName)) {
            return TV_FRAGMENT;
        } else if (TYPE_RECOMMEND.equals(category.typeName)) {
            return NEWS_RECOMMEND;
        } else if (TYPE_MATRIX_RECOMMEND.equals(category.typeName) || TYPE_AREA_GOVERNMENT_PLATE.equals(category.typeName)
                || TYPE_AREA_INDUSTRY_PLATE.equals(category.typeName)) {
            return MATRIX_RECOMMEND;
        } else if (TYPE_MATRIX_FOLLOW.equals(category.typeName)) {
            return MATRIX_FOLLOW;
        } else if (TYPE_MATRIX_MAIN.equals(category.typeName)) {
            return MATRIX_MAIN;
        } else if (TYPE_SHORT_VIDEO.equals(category.typeName)) {
            return SHORT_VIDEO_LIST;
        } else if (TYPE_VIDEO.equals(category.typeName)) {
            return VIDEO_FRAGMENT;
        } else if (TYPE_NEIMENG_RECOMMEND.equals(category.typeName)) {
            return NEIMENG_RECOMMEND;
        } else if (TYPE_AREA_MAP_MATRIX_NUM.equals(category.typeName)) {
            return AREA_MAP_MATRIX_NUM;
        } else if (TYPE_VIDEO_SHORT_VIDEO.equals(category.typeName)) {
            return NEWS_VIDEO_WRAP_FRAGMENT;
        }
        // Reached only for types with no explicit match, including every forced news category. A
        // non-empty url wins over the style: url set and style "theme" gives H5_FRAGMENT, url
        // empty and style "theme" gives POLITICAL_INFO, anything else gives NEWS_FRAGMENT. A null
        // config counts as no style.
        String style = null;
        if(category.config != null){
            style = category.config.style;
        }
        if (!TextUtils.isEmpty(category.url)) {
            return H5_FRAGMENT;
        }
        if (TextUtils.equals("theme",style)) {
            return POLITICAL_INFO;
        }
        return NEWS_FRAGMENT;
    }


    /**
     * Reads category.fragmentName rather than calling getFragmentName, so that field must already
     * hold a loadable class name. Any exception, such as a failed instantiation, is printed and
     * null is returned, so the caller has to handle a null fragment.
     */
    public static Fragment newInstance(Context context, PCategory.Category category) {
        Fragment fragment = null;
        try {
            fragment = Fragment.instantiate(context, category.fragmentName);
            // Live lists get no arguments at all.
            if (TYPE_LIVE.equals(category.typeName)) {
                return fragment;
            } else if (TYPE_RADIO.equals(category.typeName)) {
                Bundle args = new Bundle();
                // Radio and TV share one class, so the page address under ServerConfig.VERSION_URL
                // is the only thing that makes them differ.
                args.putString("load_url", ServerConfig.VERSION_URL + "/application/tvradio/h5/gbList.html");
                fragment.setArguments(args);
                return fragment;
            } else if (TYPE_TV.equals(category.typeName)) {
                Bundle args = new Bundle();
                args.putString("load_url", ServerConfig.VERSION_URL + "/application/tvradio/h5/tvList.html");
                fragment.setArguments(args);
                return fragment;
            } else if (TYPE_VIDEO.equals(category.typeName)) {
                Bundle args = new Bundle();
                // Video and pointLive pass otherPlateId under plate_id, whereas the default branch
                // passes plateId under the same key.
                args.putInt("plate_id", category.otherPlateId);
                fragment.setArguments(args);
                return fragment;
            } else if (TYPE_AREA_GOVERNMENT_PLATE.equals(category.typeName) || TYPE_AREA_INDUSTRY_PLATE.equals(category.typeName)) {
                Bundle args = new Bundle();
                args.putString("plate_type", category.typeName);
                fragment.setArguments(args);
                return fragment;
            }else if(TYPE_VIDEO_SHORT_VIDEO.equals(category.typeName)){
                Bundle args = new Bundle();
                args.putInt("plate_id", category.otherPlateId);
                fragment.setArguments(args);
                return fragment;
            } else {
                // Default branch for news, recommend, matrix and any other type: a non-empty url
                // is passed as load_url with EXTERNAL set to true, otherwise the category's
                // plateId is passed as plate_id.
                if (!TextUtils.isEmpty(category.url)) {
                    Bundle args = new Bundle();
                    args.putString("load_url", category.url);
                    args.putBoolean("EXTERNAL", true);
                    fragment.setArguments(args);
                    return fragment;
                } else {
                    Bundle args = new Bundle();
                    args.putInt("plate_id", category.plateId);
                    fragment.setArguments(args);
                    return fragment;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
