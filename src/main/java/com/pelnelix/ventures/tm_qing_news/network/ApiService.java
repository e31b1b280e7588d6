/*
 * Declares the Retrofit endpoints for the news and video screens. Api builds it with the RxJava2
 * adapter, so each method returns a cold Observable that sends the request only when subscribed
 * and emits one parsed body. Gson parses the JSON, mostly into BaseResult wrappers, but
 * getCategory and getVideoMoreListByClass are parsed as bare objects. Retrofit leaves a null
 * Integer or String query and a null form field out of the request.
 */
package com.pelnelix.ventures.tm_qing_news.network;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tm_qing_news.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.BaseResult;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.pojo.PageData;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The news server's calls (paths relative to ServerConfig.BASE_URL + "/"). Pages start at 1.
 */
public interface ApiService {

    /** The channels, unwrapped: {"categoryList": [...]}. */
    @GET("api/news/category")
    Observable<PCategory> getCategory();

    /**
     * Returns the app config wrapped in BaseResult, with appType sent as app_type. The AppConfig
     * type is the one whose Config part AppConfiger.saveConfig stores.
     */
    @GET("api/app/config")
    Observable<BaseResult<AppConfig>> getAppConfig(@Query("app_type") int appType);

    /**
     * Fetches one service by id; getMenu returns a list of the same ServiceInfo type.
     */
    @GET("api/service/info")
    Observable<BaseResult<ServiceInfo>> serviceInfo(@Query("service_id") int serviceId);

    /** News of one area. */
    @GET("api/news/area")
    Observable<BaseResult<PageData<Information>>> getInformations(@Query("area_code") String areaCode,
                                                                  @Query("page") int page);

    /** A plate's sub-plates (page 1 only) and one page of its news. */
    @GET("api/news/plate")
    Observable<BaseResult<Plates>> getPlateContent(@Query("plate_id") int plateId, @Query("page") int page,
                                                   @Query("page_size") int pageSize);

    /** The full news list of a plate (the "more" page, political lists). */
    @GET("api/news/more")
    Observable<BaseResult<PageData<Information>>> getMoreList(@Query("plate_id") int plateId, @Query("page") int page,
                                                              @Query("page_size") int pageSize);

    /** Recommended items of a plate. */
    @GET("api/news/recommend")
    Observable<BaseResult<PageData<RecommendInfo>>> getRecommendList(@Query("plate_id") int plateId,
                                                                     @Query("page") int page,
                                                                     @Query("page_size") int pageSize);

    /** News whose title holds the keyword. */
    @GET("api/news/search")
    Observable<BaseResult<PageData<Information>>> search(@Query("keyword") String keyword, @Query("page") int page,
                                                         @Query("page_size") int pageSize);

    /** The menu services of a member (0 when signed out). */
    @GET("api/member/menu")
    Observable<BaseResult<List<ServiceInfo>>> getMenu(@Query("member_id") int memberId);

    /**
     * Form POST in which a boolean is_star is sent as the text "true" or "false". starJson is a
     * JSON string sent whole as one form field.
     */
    @FormUrlEncoded
    @POST("api/star/add")
    Observable<BaseResult> addStar(@Field("information_id") int infoId, @Field("member_id") int memberId,
                                   @Field("is_star") boolean isStar, @Field("remark") String remark,
                                   @Field("star") String starJson, @Field("source") int source);

    /**
     * Theme counterpart of addStar at its own path. Here is_star is a String, so the caller
     * chooses the exact text sent.
     */
    @FormUrlEncoded
    @POST("api/star/theme/add")
    Observable<BaseResult> addThemeStar(@Field("information_id") int infoId, @Field("member_id") int memberId,
                                        @Field("is_star") String isStar, @Field("remark") String remark,
                                        @Field("star") String starJson, @Field("source") int source);

    /**
     * Form POST undoing addStar for one item and one member.
     */
    @FormUrlEncoded
    @POST("api/star/delete")
    Observable<BaseResult> deleteStar(@Field("information_id") int infoId, @Field("member_id") int memberId);

    /**
     * Theme counterpart of deleteStar, with the same two form fields.
     */
    @FormUrlEncoded
    @POST("api/star/theme/delete")
    Observable<BaseResult> deleteThemeinStar(@Field("information_id") int infoId, @Field("member_id") int memberId);

    /** Raises one count ("scan_num", "forward_num", ...) of an item by one. */
    @FormUrlEncoded
    @POST("api/news/incNum")
    Observable<BaseResult> incNum(@Field("information_id") int infoId, @Field("field") String field,
                                  @Field("type") int type, @Field("source") int source);

    /** Reports a start of the app on a device. */
    @FormUrlEncoded
    @POST("api/count/upload")
    Observable<BaseResult> countUpload(@Field("device_id") String deviceId, @Field("app_identifier") String packageName);

    /** Records a member's visit of a news item. */
    @FormUrlEncoded
    @POST("api/footprint/news")
    Observable<BaseResult> addNewsFootprint(@Field("member_id") int memberId, @Field("information_id") int infoId,
                                            @Field("type") int type, @Field("title") String title,
                                            @Field("intro") String intro, @Field("h5url") String h5url);

    /** Records a member's visit of an external link. */
    @FormUrlEncoded
    @POST("api/footprint/outlink")
    Observable<BaseResult> addExtUrlFootprint(@Field("member_id") int memberId, @Field("information_id") int infoId,
                                              @Field("app_id") int appId, @Field("url") String url);

    /**
     * Form POST that carries only a name; the reply holds a TMUser, the type whose member id
     * FootprintUtils reads.
     */
    @FormUrlEncoded
    @POST("api/member/login")
    Observable<BaseResult<TMUser>> login(@Field("name") String name);

    // video module

    /** The video classes (tabs of TagListActivity). */
    @GET("api/video/clazz/list")
    Observable<BaseResult<List<com.pelbelio.news.mobile.live_xm.pojo.VideoTag>>> getClazzList();

    /** One page of a class's videos (keyword optional), unwrapped: {"page": {"list", "totalPage"}}. */
    @GET("api/video/clazz/videos")
    Observable<com.pelbelio.news.mobile.live_xm.pojo.VideoPageResult> getVideoMoreListByClass(
            @Query("class_id") long classId, @Query("page") int page, @Query("page_size") int pageSize,
            @Query("member_id") Integer memberId, @Query("state") int state, @Query("keyword") String keyword);

    /** The sub plates of a video plate, each with its videos. */
    @GET("api/video/plate")
    Observable<BaseResult<com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult>> getVideoPlates(
            @Query("plate_id") int plateId, @Query("member_id") Integer memberId);

    /**
     * memberId is a boxed Integer, so a null can be passed, and member_id is then left out of the
     * query.
     */
    @GET("api/video/detail")
    Observable<BaseResult<com.pelbelio.news.mobile.live_xm.pojo.VideoItem>> getVideoDetail(
            @Query("video_id") int videoId, @Query("member_id") Integer memberId);

    /**
     * Both ids are plain ints, so member_id is always sent.
     */
    @FormUrlEncoded
    @POST("api/video/star/add")
    Observable<BaseResult> starVideo(@Field("video_id") int videoId, @Field("member_id") int memberId);

    /**
     * Undoes starVideo, with the same two form fields.
     */
    @FormUrlEncoded
    @POST("api/video/star/delete")
    Observable<BaseResult> unstarVideo(@Field("video_id") int videoId, @Field("member_id") int memberId);

    /** Raises one count ("scan_num", "forward_num") of a video by one. */
    @FormUrlEncoded
    @POST("api/video/incNum")
    Observable<BaseResult> incVideoNum(@Field("video_id") int videoId, @Field("field") String field);

    /** The ad played with a video (data null when it has none). */
    @GET("api/video/ad")
    Observable<BaseResult<com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp>> getVideoAd(@Query("video_id") int videoId);
}
