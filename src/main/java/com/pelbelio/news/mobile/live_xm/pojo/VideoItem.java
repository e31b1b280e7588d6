/*
 * A server-returned video or audio record that is passed between screens as a Parcelable. style
 * and clazzName are public fields set on the client; the other fields are read through getters,
 * and only is_star can be changed. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order and with the same types, because a Parcel carries no field
 * names.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;

import java.util.List;

/**
 * A video or audio (type 2) item. style is the list style its plate gives it, clazzName its class
 * (the tag shown on cards). is_star is 1 when the member who asked has starred it.
 */
public class VideoItem implements Parcelable {

    /**
     * Set by the list rather than by the server answer: VideoListFragment copies the plate's
     * template style here before adding the item.
     */
    public String style;
    public String clazzName;

    /**
     * A value of 2 makes VideoPlayRequest label the item as audio when it tracks a star.
     */
    private int type;
    private int video_id;
    private String video_title;
    private String time;
    private String video_img;
    private String video_src;
    private String video_time;
    /**
     * Players show scan_num plus default_scan_num as the view count; for example, 40 and 100 show
     * as 140.
     */
    private int scan_num;
    private int default_scan_num;
    private int is_ad;
    private int is_login;
    private int is_reprint;
    /**
     * 1 means starred and 0 means not. setIs_star updates it after the server confirms, so this
     * copy stays in step with the star box.
     */
    private int is_star;
    private String thumbnail;
    private String video_intro;
    private String share_url;
    /**
     * The ads tied to the item, whose names VideoFlipperBinder flips through. The list may be
     * null, and the flipper then stays empty.
     */
    private List<AdvertisResp> adRespList;

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must go at the same spot in
     * both.
     */
    protected VideoItem(Parcel in) {
        style = in.readString();
        clazzName = in.readString();
        type = in.readInt();
        video_id = in.readInt();
        video_title = in.readString();
        time = in.readString();
        video_img = in.readString();
        video_src = in.readString();
        video_time = in.readString();
        scan_num = in.readInt();
        default_scan_num = in.readInt();
        is_ad = in.readInt();
        is_login = in.readInt();
        is_reprint = in.readInt();
        is_star = in.readInt();
        thumbnail = in.readString();
        video_intro = in.readString();
        share_url = in.readString();
        // createTypedArrayList mirrors writeTypedList, which also carries a null list, so null
        // survives the round trip.
        adRespList = in.createTypedArrayList(AdvertisResp.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(style);
        dest.writeString(clazzName);
        dest.writeInt(type);
        dest.writeInt(video_id);
        dest.writeString(video_title);
        dest.writeString(time);
        dest.writeString(video_img);
        dest.writeString(video_src);
        dest.writeString(video_time);
        dest.writeInt(scan_num);
        dest.writeInt(default_scan_num);
        dest.writeInt(is_ad);
        dest.writeInt(is_login);
        dest.writeInt(is_reprint);
        dest.writeInt(is_star);
        dest.writeString(thumbnail);
        dest.writeString(video_intro);
        dest.writeString(share_url);
        dest.writeTypedList(adRespList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * VideoPlayActivity relies on this through getParcelableExtra to rebuild the item from its
     * "detail" extra.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getVideo_id() {
        return video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getTime() {
        return time;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVideo_src() {
        return video_src;
    }

    public String getVideo_time() {
        return video_time;
    }

    public int getScan_num() {
        return scan_num;
    }

    public int getDefault_scan_num() {
        return default_scan_num;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public int getIs_login() {
        return is_login;
    }

    public int getIs_reprint() {
        return is_reprint;
    }

    public int getIs_star() {
        return is_star;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<AdvertisResp> getAdRespList() {
        return adRespList;
    }
}
