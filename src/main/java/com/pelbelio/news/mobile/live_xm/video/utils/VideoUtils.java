/*
 * Static helpers for the video lists: the register methods attach binders to a MultiTypeAdapter,
 * and where one item class has several binders a linker maps the item's style string to a binder
 * index. Most other methods forward user actions such as like, collect, share, show, play and full
 * screen to the Tracker singleton, turning the integer video id into a string and passing the
 * module name first. initModule runs the devkit and Tracker setup once per process, guarded by
 * sIsInit, and then hands the stored user to the tracker. hookShare chains a login check, a
 * share-permission check and the share dialog, and reports success through the same tracker.
 */
package com.pelbelio.news.mobile.live_xm.video.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.CountUtils;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.pelbelio.news.mobile.live_xm.video.pojo.VideoTitle;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.AudioCardViewBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoAdBigBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoBannerBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoCardViewBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoFlipperBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoHorizonBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoSmallBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoTitleBinder;
import com.sobey.tmkit.dev.track2.Tracker;
import com.sobey.tmkit.dev.track2.model.UserInfo;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import java.util.HashMap;

import me.drakeet.multitype.MultiTypeAdapter;

public class VideoUtils {

    /**
     * Set to true only at the end of a full initModule run; being static, it lasts as long as the
     * class stays loaded.
     */
    private static boolean sIsInit = false;

    public static void registerTitle(@NonNull MultiTypeAdapter adapter) {
        adapter.register(VideoTitle.class, new VideoTitleBinder());
    }

    public static void registerVideoItem(@NonNull MultiTypeAdapter adapter) {
        adapter.register(VideoItem.class, new VideoCardViewBinder());
    }

    /**
     * Returns the stored user when its member id is nonzero. Otherwise it starts the login screen
     * through an implicit intent whose action is the package name plus ".usercenter.login", and
     * shows a short toast if starting it throws, for example when no activity handles that action.
     * Callers treat a null result as "stop here".
     */
    public static TMUser toLogin(Context context) {
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        if (tmUser == null || tmUser.getMember_id() == 0) {
            try {
                context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
            } catch (Exception e) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            }
            // A stored user whose member id is 0 counts as logged out, so it is not returned.
            tmUser = null;
        }
        return tmUser;
    }

    /**
     * Index 0 is VideoBannerBinder and index 1 is VideoHorizonBinder, in the order passed to to();
     * plate.templateConf must be non-null or the linker throws.
     */
    public static void registerPlate(@NonNull MultiTypeAdapter adapter) {
        adapter.register(VideoPlateResult.VideoPlate.class).to(
                new VideoBannerBinder(),
                new VideoHorizonBinder()
        ).withLinker((position, plate) -> {
            String templateStyle = plate.templateConf.style;
            if ("banner".equals(templateStyle)) {
                return 0;
            } else if ("horizontal".equals(templateStyle)) {
                return 1;
            }
            // A null or unknown style falls back to the banner binder, since equals on a literal
            // never throws for null.
            return 0;
        });
    }

    public static void registerItem(@NonNull MultiTypeAdapter adapter) {
        // The linker indices follow this order: 0 card, 1 small, 2 audio, 3 flipper and 4 big ad.
        adapter.register(VideoItem.class).to(
                new VideoCardViewBinder(),
                new VideoSmallBinder(),
                new AudioCardViewBinder(),
                new VideoFlipperBinder(),
                new VideoAdBigBinder()
        ).withLinker((position, item) -> {
            // With "list" or "card", only type 2 picks the audio binder; any other type falls
            // through to 0. For example, style "card" with type 1 gets the video card.
            if ("list".equals(item.style) || "card".equals(item.style)) {
                if (item.getType() == 2) {
                    return 2;
                }
            } else if ("small".equals(item.style)) {
                return 1;
            } else if ("SLIDE".equals(item.style)) {
                return 3;
            } else if ("BIGIMG".equals(item.style)) {
                return 4;
            }
            return 0;
        });
    }

    /**
     * Same mapping as registerItem, except that the card and audio binders are built with
     * enableTag false, so a tap on their tag label opens nothing.
     */
    public static void registerItemByClass(@NonNull MultiTypeAdapter adapter) {
        adapter.register(VideoItem.class).to(
                new VideoCardViewBinder(false),
                new VideoSmallBinder(),
                new AudioCardViewBinder(false),
                new VideoFlipperBinder(),
                new VideoAdBigBinder()
        ).withLinker((position, item) -> {
            if ("list".equals(item.style) || "card".equals(item.style)) {
                if (item.getType() == 2) {
                    return 2;
                }
            } else if ("small".equals(item.style)) {
                return 1;
            } else if ("SLIDE".equals(item.style)) {
                return 3;
            } else if ("BIGIMG".equals(item.style)) {
                return 4;
            }
            return 0;
        });
    }

    /**
     * isStar true reports a like and false reports a dislike.
     */
    public static void hookPraise(boolean isStar, int videoId, String moduleName) {
        if (isStar) {
            Tracker.getInstance().like(moduleName, String.valueOf(videoId), null);
        } else {
            Tracker.getInstance().disLike(moduleName, String.valueOf(videoId), null);
        }
    }

    /**
     * isStar true reports a collect and false reports an uncollect.
     */
    public static void hookStar(boolean isStar, int videoId, String moduleName) {
        if (isStar) {
            Tracker.getInstance().collect(moduleName, String.valueOf(videoId), null);
        } else {
            Tracker.getInstance().disCollect(moduleName, String.valueOf(videoId), null);
        }
    }

    public static void hookShare(Context ctx, VideoItem item, String moduleName) {
        if (item == null) {
            return;
        }

        // The login check applies only when the item asks for it (is_login == 1). If toLogin opens
        // the login screen, this share is dropped, not resumed after login.
        if ((item.getIs_login() == 1) && (toLogin(ctx) == null)) {
            return;
        }

        // Any value other than 1 blocks sharing and shows a toast.
        if (item.getIs_reprint() != 1) {
            ToastUtils.showToast(ctx, "此视频不可分享");
            return;
        }

        String videoImgUrl = item.getThumbnail();
        TMLinkShare share = new TMLinkShare();
        share.setThumb(videoImgUrl);
        String videoIntro = item.getVideo_intro();
        // An empty or null intro is replaced by the title with a leading space.
        if (TextUtils.isEmpty(videoIntro)) {
            videoIntro = " " + item.getVideo_title();
        }

        share.setDescription(videoIntro);
        share.setTitle("  " + item.getVideo_title());
        share.setUrl(item.getShare_url());

        // Only onComplete acts: it shows a toast, raises the item's forward_num counter and
        // reports the share with the platform name as its type. Errors and cancels are silent.
        TMShareUtil.getInstance(ctx).shareLink(share, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(ctx, "分享成功");
                IncVideoUtils.incVideoScan(ctx, item.getVideo_id(), "forward_num");
                share(item.getVideo_id(), platform.getName(), moduleName);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * In hookShare, type is the name of the platform the user shared to.
     */
    public static void share(int videoId, String type, String moduleName) {
        Tracker.getInstance().share(moduleName, String.valueOf(videoId), type, null);
    }

    /**
     * The card and audio binders call this on every bind, so it fires again each time a row is
     * rebound while scrolling.
     */
    public static void trackShow(int videoId, String moduleName) {
        Tracker.getInstance().showItem(moduleName, String.valueOf(videoId), null);
    }

    public static void trackShowDetails(int videoId, String moduleName, String type) {
        Tracker.getInstance().showDetail(moduleName, String.valueOf(videoId), type);
    }

    public static void disDetails(int videoId, String moduleName, String type) {
        Tracker.getInstance().disDetail(moduleName, String.valueOf(videoId), type);
    }

    public static void addComment(int videoId, String moduleName) {
        Tracker.getInstance().addComment(moduleName, String.valueOf(videoId), null);
    }

    public static void complaint(int videoId, String moduleName) {
        Tracker.getInstance().complaint(moduleName, String.valueOf(videoId), null);
    }

    public static void playVideo(int videoId, String moduleName, String type) {
        Tracker.getInstance().playVideo(moduleName, String.valueOf(videoId), type);
    }

    public static void stopVideo(int videoId, String moduleName, String type) {
        Tracker.getInstance().stopVideo(moduleName, String.valueOf(videoId), type);
    }

    /**
     * Does nothing when no user is stored. Numeric fields are sent as strings, and sex maps "1" to
     * 1 and anything else, null included, to 2.
     */
    public static void setUser(Context context) {
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        if (tmUser != null) {
            UserInfo info = new UserInfo();
            info.userCode = String.valueOf(tmUser.getMember_id());
            info.userName = tmUser.getMember_nickname();
            info.realName = tmUser.getMember_real_name();
            info.status = String.valueOf(tmUser.getStatus());
            info.email = tmUser.getEmail();
            info.mobile = tmUser.getMobile();
            info.headPic = tmUser.getHead_pic();
            info.deleted = String.valueOf(tmUser.getDeleted());
            info.sex = TextUtils.equals(tmUser.getSex(), "1") ? 1 : 2;
            Tracker.getInstance().setUser(info);
        }
    }

    /**
     * Key read from the base config JSON to get the tracker id.
     */
    private static final String TRACK_ID_NAME = "android_track_id";

    /**
     * setUser runs after Tracker.init, so the user is handed to the tracker that was just set up.
     * If any step outside the try throws, sIsInit stays false and the next call repeats the whole
     * sequence.
     */
    public static void initModule(Context context) {
        if (!sIsInit) {
            TmDevkit.init(context);
            CountUtils.upload(context);
            String trackId = null;
            // A missing config, unparsable JSON or an absent key leaves trackId null, and
            // Tracker.init still runs with it. Gson returns null for a null string, and the
            // resulting exception is caught here.
            try {
                String baseConfig = TMSharedPUtil.getTMBaseConfigString(context);
                JsonObject jsonObject = new Gson().fromJson(baseConfig,
                        JsonObject.class);
                if (jsonObject.has(TRACK_ID_NAME)) {
                    // A value that is a JSON object or array makes getAsString throw, and the
                    // catch below absorbs that as well.
                    trackId = jsonObject.get(TRACK_ID_NAME).getAsString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Tracker.init(context, trackId);
            setUser(context);
            sIsInit = true;
        }
    }

    /**
     * Reports entering full screen, and videoOutFull reports leaving it, with the caller's type
     * passed through unchanged.
     */
    public static void videoInFull(int videoId, String moduleName, String type) {
        Tracker.getInstance().videoInFull(moduleName, String.valueOf(videoId), type);
    }

    public static void videoOutFull(int videoId, String moduleName, String type) {
        Tracker.getInstance().videoOutFull(moduleName, String.valueOf(videoId), type);
    }
}
