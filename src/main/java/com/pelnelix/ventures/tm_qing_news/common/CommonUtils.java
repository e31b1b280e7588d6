/*
 * Registers item binders on MultiTypeAdapter instances for the app's list models and provides
 * small view helpers. Each register method passes binders to to(...) plus a linker whose return
 * value is the index of a binder in that list, chosen from style strings, type codes or the number
 * of comma-separated image URLs, so binder order and returned numbers must change together. The
 * other helpers size the title bar under a translucent status bar, convert dp to pixels, send a
 * logged-out user to login, and tint views with the title text color kept in TMSharedPUtil,
 * printing and swallowing failures.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.DiscoverTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsDecoration2;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.PersonalityBean;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.viewbinder.AdvertisBigBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.AdvertisFlipperBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerBorderViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BannerViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.BigNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CardNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverCenterTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverLineBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverOneViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.DiscoverViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ExpressViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.LeaderTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsDecoration2Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsDecorationBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsRectBannerBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityBigBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityImgTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityRightBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityTxtBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.PersonalityVideoBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Recommend0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Recommend1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.Recommend3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RenShiBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem0Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem1Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.RightNewsItem3Binder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ZhengKuBinder;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommonUtils {

    /**
     * 注册全部类型
     * @param adapter
     */
    public static void registerAll(@NonNull MultiTypeAdapter adapter) {
        // Registers only the default Information variant; registerInformationByClass,
        // registerRecommend and registerPersonality are not included and must be called separately
        // when an adapter shows those items.
        registerTitle(adapter);
        registerDecoration(adapter);
        registerInformation(adapter);
        registerPlates(adapter);
        registerDiscoverTitle(adapter);
    }

    /**
     * 注册资讯
     * @param adapter
     */
    public static void registerInformation(@NonNull MultiTypeAdapter adapter) {
        // Binder indexes used by the linker: 0 to 2 plain list, 3 to 5 right image, 6 to 8 big
        // image, 9 to 11 card, each as no image, one image, two or more images; then 12 rect
        // banner, 13 zhengku, 14 renshi, 15 leader title, 16 big ad and 17 flipper ad.
        adapter.register(Information.class)
                .to(
                        new NewsItem0Binder(true),
                        new NewsItem1Binder(true),
                        new NewsItem3Binder(true),
                        new RightNewsItem0Binder(true),
                        new RightNewsItem1Binder(true),
                        new RightNewsItem3Binder(true),
                        new BigNewsItem0Binder(true),
                        new BigNewsItem1Binder(),
                        new BigNewsItem3Binder(true),
                        new CardNewsItem0Binder(),
                        new CardNewsItem1Binder(),
                        new CardNewsItem3Binder(),
                        new NewsRectBannerBinder(),
                        new ZhengKuBinder(),
                        new RenShiBinder(),
                        new LeaderTitleBinder(),
                        new AdvertisBigBinder(),
                        new AdvertisFlipperBinder()
                )
                .withLinker((position, presenter) -> {
                    // Special styles map straight to a fixed binder and ignore thumbnails; they
                    // are checked first so the image-count offset below never applies to them.
                    // Comparisons are case-sensitive, so "slide" would not match.
                    String style = presenter.style;

                    if ("jx_banner".equals(style)) {
                        return 12;
                    }
                    if ("zhengku".equals(style)) {
                        return 13;
                    }
                    if ("renshi".equals(style)) {
                        return 14;
                    }
                    if ("leader_classify".equals(style)) {
                        return 15;
                    }
                    if ("SLIDE".equals(style)) {
                        return 17;
                    }
                    if ("BIGIMG".equals(style)) {
                        return 16;
                    }


                    // A null or unrecognized style stays at 0, the plain list layout. The layout
                    // base is then offset by image count: style "news_card" with thumbnail
                    // "a.jpg,b.jpg" gives 9 + 2 = 11, CardNewsItem3Binder.
                    int textType = 0;
                    if ("news_list".equals(style)) {
                        textType = 0;
                    } else if ("news_right_img".equals(style)) {
                        textType = 3;
                    } else if ("news_big_img".equals(style)) {
                        textType = 6;
                    } else if ("news_card".equals(style)) {
                        textType = 9;
                    }

                    String[] images =null;
                    // A null or empty thumbnail means no images. split drops trailing empty
                    // strings, so "a.jpg," yields one element and picks the one-image binder.
                    if(!TextUtils.isEmpty(presenter.thumbnail)) {
                        images = presenter.thumbnail.split(",");
                    }
                    if(images == null)//没有图片
                    {
                        return textType+0;
                    }else{
                        if(images.length<=1){//只有一张图片
                            return textType+1;
                        }else{//大于等于2张图片
                            return textType+2;
                        }
                    }

                });
    }

    /**
     * 注册资讯
     *
     * @param adapter
     */
    public static void registerInformationByClass(@NonNull MultiTypeAdapter adapter) {
        // Same binder list and linker as registerInformation, except the flag-taking binders are
        // built with false and an unknown style falls back to the right-image group instead of the
        // plain list.
        adapter.register(Information.class)
                .to(
                        new NewsItem0Binder(false),
                        new NewsItem1Binder(false),
                        new NewsItem3Binder(false),
                        new RightNewsItem0Binder(false),
                        new RightNewsItem1Binder(false),
                        new RightNewsItem3Binder(false),
                        new BigNewsItem0Binder(false),
                        new BigNewsItem1Binder(),
                        new BigNewsItem3Binder(false),
                        new CardNewsItem0Binder(),
                        new CardNewsItem1Binder(),
                        new CardNewsItem3Binder(),
                        new NewsRectBannerBinder(),
                        new ZhengKuBinder(),
                        new RenShiBinder(),
                        new LeaderTitleBinder(),
                        new AdvertisBigBinder(),
                        new AdvertisFlipperBinder()//滚动
                )
                .withLinker((position, presenter) -> {
                    String style = presenter.style;

                    if ("jx_banner".equals(style)) {
                        return 12;
                    }
                    if ("zhengku".equals(style)) {
                        return 13;
                    }
                    if ("renshi".equals(style)) {
                        return 14;
                    }
                    if ("leader_classify".equals(style)) {
                        return 15;
                    }
                    if ("SLIDE".equals(style)) {
                        return 17;
                    }
                    if ("BIGIMG".equals(style)) {
                        return 16;
                    }


                    // 未知样式按右图样式展示
                    int textType = 3;
                    if ("news_list".equals(style)) {
                        textType = 0;
                    } else if ("news_right_img".equals(style)) {
                        textType = 3;
                    } else if ("news_big_img".equals(style)) {
                        textType = 6;
                    } else if ("news_card".equals(style)) {
                        textType = 9;
                    }

                    // Example: style null with thumbnail "a.jpg" gives 3 + 1 = 4,
                    // RightNewsItem1Binder, where registerInformation would give 0 + 1 = 1,
                    // NewsItem1Binder.
                    String[] images =null;
                    if(!TextUtils.isEmpty(presenter.thumbnail)) {
                        images = presenter.thumbnail.split(",");
                    }
                    if(images == null)//没有图片
                    {
                        return textType+0;
                    }else{
                        if(images.length<=1){//只有一张图片
                            return textType+1;
                        }else{//大于等于2张图片
                            return textType+2;
                        }
                    }

                });
    }
    /**
     * 注册板块
     * @param adapter
     */
    public static void registerPlates(@NonNull MultiTypeAdapter adapter) {
        // Binder indexes: 0 BannerViewBinder, 1 BannerBorderViewBinder, 2 DiscoverOneViewBinder, 3
        // DiscoverViewBinder, 4 ExpressViewBinder.
        adapter.register(Plates.Plate.class)
                .to(
                        new BannerViewBinder(),
                        new BannerBorderViewBinder(),
                        new DiscoverOneViewBinder(),
                        new DiscoverViewBinder(),
                        new ExpressViewBinder()
                )
                .withLinker((position, presenter) -> {
                    // A missing templateConf gives a null style, which skips every check and ends
                    // at the banner binder.
                    String style = (presenter.templateConf!=null) ? presenter.templateConf.style:null;

                    // Matched with contains, so any style that includes news_service takes this
                    // path. More than four service entries selects index 3; four or fewer, or a
                    // null list, selects index 2: five entries give 3, four give 2.
                    if (style != null && style.contains("news_service")) {
                        int num=presenter.serviceLists!=null?presenter.serviceLists.size():0;
                        if (num > 4) {
                            return 3;
                        }
                        return 2;
                    }
                    if ("news_express".equals(style)) {
                        return 4;
                    }
                    if ("news_banner".equals(style)) {
                        return 0;
                    }
                    if ("news_banner2".equals(style)) {
                        return 1;
                    }
                    // Unknown styles also fall back to the plain banner.
                    return 0;
                });
    }

    /**
     * 注册标题
     * @param adapter
     */
    public static void registerTitle(@NonNull MultiTypeAdapter adapter) {
        // NewsTitle and the two decoration classes each have a single binder, so no linker is
        // needed.
        adapter.register(NewsTitle.class, new NewsTitleBinder());
    }

    /**
     * 注册装饰
     * @param adapter
     */
    public static void registerDecoration(@NonNull MultiTypeAdapter adapter) {
        adapter.register(NewsDecoration.class, new NewsDecorationBinder());
        adapter.register(NewsDecoration2.class, new NewsDecoration2Binder());
    }

    /**
     * 注册发现页面标题
     * @param adapter
     */
    public static void registerDiscoverTitle(@NonNull MultiTypeAdapter adapter) {
        adapter.register(DiscoverTitle.class)
                .to(
                        new DiscoverTitleBinder(),
                        new DiscoverCenterTitleBinder(),
                        new DiscoverLineBinder()
                )
                .withLinker((position, presenter) -> {
                    // Type 4 selects DiscoverLineBinder, types 2 and 3 share
                    // DiscoverCenterTitleBinder, and every other type, including 0 and 1, uses
                    // DiscoverTitleBinder.
                    if (presenter.type == 4)
                        return 2;
                    if (presenter.type == 2)
                        return 1;
                    if (presenter.type == 3)
                        return 1;
                    return 0;
                });
    }


    /**
     * 注册精选
     *
     * @param adapter
     */
    public static void registerRecommend(@NonNull MultiTypeAdapter adapter) {
        // Chooses by cover URL count only: no cover gives 0, one URL gives 1, two or more give 2,
        // e.g. "a.jpg,b.jpg,c.jpg" selects Recommend3Binder.
        adapter.register(RecommendInfo.class)
                .to(
                        new Recommend0Binder(),
                        new Recommend1Binder(),
                        new Recommend3Binder()
                ).withLinker((position, presenter) -> {

                    String[] images = null;
                    if(!TextUtils.isEmpty(presenter.getCoverUrl())){
                        images = presenter.getCoverUrl().split(",");
                    }
                    if(images == null)//没有图片
                    {
                        return 0;
                    }else{
                        if(images.length<=1){//只有一张图片
                            return 1;
                        }else{//大于等于2张图片
                            return 2;
                        }
                    }

                });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels, as
     * getDimension does; 0 is returned when the resource is absent or the lookup throws.
     */
    public static float getStatusBarHeight(Context context) {

        float result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimension(resourceId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static void initTitleBar(Activity activity, View view) {
        // The status bar is made translucent so the view extends under it; the view's height
        // therefore covers the status bar plus a 48dp bar. With a 72 px status bar at density 3
        // that is 72 + 144 = 216 px.
        TMStatusBarUtil.translucentStatusBar(activity, true);

        int titleBarHeight = (int) getStatusBarHeight(activity) + CommonUtils.dip2px(activity.getApplicationContext(), 48);
        // The view must already have layout params, for example from being inflated into a parent,
        // since they are read and modified rather than created.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = titleBarHeight;
        view.setLayoutParams(params);

        // A stored bitmap takes priority as the background; only when none is saved is the plain
        // theme color from ServerConfig used.
        Bitmap tmTitleBarColor = TMSharedPUtil.getTMTitleBarColor(activity);
        if (tmTitleBarColor != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), tmTitleBarColor);
            view.setBackground(bitmapDrawable);
        }else {
            view.setBackgroundColor(ServerConfig.getThemeColor(activity));
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 14dp at
        // density 2.625 is 36.75 + 0.5 = 37.25, so 37.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the stored user only when one exists with a nonzero member id. Otherwise it starts
     * the activity for the implicit action formed from the package name plus ".usercenter.login",
     * shows a toast if starting it throws, and returns null, so callers must stop on null.
     */
    public static TMUser toLogin(Context context){
        TMUser user =  TMSharedPUtil.getTMUser(context);
        if (user == null || user.getMember_id() == 0) {

            try{
                context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            }catch (Exception e){
                Toast.makeText(context,"请先登录", Toast.LENGTH_SHORT).show();
            }

        } else {
            return user;
        }
        return null;
    }

    public static void registerPersonality(@NonNull MultiTypeAdapter adapter) {
        // Type 5 gives the video binder (2) and type 22 the big binder (4). Type 32 uses its cover
        // URLs: one URL gives 1, several give 3, e.g. "a.jpg,b.jpg" gives PersonalityImgTxtBinder;
        // type 32 without a cover, and every other type, falls through to the text binder at 0.
        adapter.register(PersonalityBean.class)
                .to(
                        new PersonalityTxtBinder(),
                        new PersonalityRightBinder(),
                        new PersonalityVideoBinder(),
                        new PersonalityImgTxtBinder(),
                        new PersonalityBigBinder()
                )
                .withLinker((position, presenter) -> {
                    if (presenter.getType() == 5) {                             //视频
                        return 2;
                    } else if (presenter.getType() == 32) {
                        if (!TextUtils.isEmpty(presenter.getCover_url())){      //至少有一张图片
                            String[] split = presenter.getCover_url().split(",");
                            if (split.length == 1) {                            //有且仅有一张图片
                                return 1;
                            } else {
                                return 3;                                       //多张图片
                            }
                        }
                    }else if (presenter.getType() == 22) {                      //大图标题
                        return 4;
                    }
                    return 0;                                                   //文字
                });
    }

    /**
     * The color string is read from shared preferences; if it is missing or cannot be parsed, the
     * exception is printed and the text keeps its current color.
     */
    public static void setTitleColor(TextView textView) {
        try {
            String titleColor = TMSharedPUtil.getTMTitleTextColor(textView.getContext().getApplicationContext());
            textView.setTextColor(Color.parseColor(titleColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same title text color as a color filter, so the icon is tinted rather than
     * replaced.
     */
    public static void setImageColor(ImageView imageView) {
        try {
            String titleColor = TMSharedPUtil.getTMTitleTextColor(imageView.getContext().getApplicationContext());
            imageView.setColorFilter(Color.parseColor(titleColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds a new filled rounded rectangle with a 14dp corner radius on each call, replacing any
     * existing background of the group.
     */
    public static void setBgDrawableColor(ViewGroup viewGroup){
        try {
            String titleColor = TMSharedPUtil.getTMTitleTextColor(viewGroup.getContext().getApplicationContext());
            int parseColor = Color.parseColor(titleColor);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(parseColor);
            int dp14 = CommonUtils.dip2px(viewGroup.getContext(), 14);
            gd.setCornerRadius(dp14);
            viewGroup.setBackground(gd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same color source as setBgDrawableColor but with square corners, and it accepts any View.
     */
    public static void setViewBgDrawableColor(View  view){
        try {
            String titleColor = TMSharedPUtil.getTMTitleTextColor(view.getContext().getApplicationContext());
            int parseColor = Color.parseColor(titleColor);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(parseColor);
            view.setBackground(gd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
