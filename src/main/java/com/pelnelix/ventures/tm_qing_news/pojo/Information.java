/*
 * Models one news item as it arrives from JSON, with most fields bound to snake_case keys through
 * Gson's @SerializedName, and carries it between Android components as a Parcelable. The nested
 * "data" array maps to a list of AdvertisResp, which is parcelled through that type's CREATOR.
 * writeToParcel and the Parcel constructor must walk the fields in the same order. That order
 * starts with used_id rather than following declaration order.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Information implements Parcelable {

    public InformationExtend informationExtend;

    @SerializedName("information_id")
    public int informationId;
    @SerializedName("information_title")
    public String informationTitle;
    @SerializedName("information_img")
    public String informationImg;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("content")
    public String content;
    @SerializedName("resource")
    public String resource;
    @SerializedName("banner_used_id")
    public int bannerUsedId;
    @SerializedName("type")
    public int type;
    @SerializedName("banner_module_name")
    public String bannerModuleName;
    @SerializedName("banner_used_type")
    public int bannerUsedType;
    @SerializedName("module_name")
    public String moduleName;
    @SerializedName("banner_used_title")
    public String bannerUsedTitle;
    @SerializedName("time")
    public String time;
    @SerializedName("h5url")
    public String h5url;
    @SerializedName("intro")
    public String intro;
    @SerializedName("style")
    public String style;
    @SerializedName("state_time")
    public String stateTime;
    @SerializedName("key_words")
    public String keyWords;
    @SerializedName("class_name")
    public String className;
    @SerializedName("is_adv")
    public int isAdv;

    /**
     * Bound to the JSON key "data", not to a key matching the field name.
     */
    @SerializedName("data")
    public List<AdvertisResp> advertisResps;

    @SerializedName("url")
    public String url;

    @SerializedName("top")
    public int top;

    @SerializedName("used_id")
    public int used_id;
    @SerializedName("title")
    public String title;

    /**
     * Gson uses a no-argument constructor when one exists, and code can also build items directly
     * with it.
     */
    public Information() {
    }

    /**
     * used_id is read first even though it is declared near the end, matching writeToParcel.
     * Moving it on one side only would misalign every field that follows.
     */
    protected Information(Parcel in) {
        used_id = in.readInt();
        informationId = in.readInt();
        informationTitle = in.readString();
        informationImg = in.readString();
        thumbnail = in.readString();
        content = in.readString();
        resource = in.readString();
        bannerUsedId = in.readInt();
        type = in.readInt();
        bannerModuleName = in.readString();
        bannerUsedType = in.readInt();
        moduleName = in.readString();
        bannerUsedTitle = in.readString();
        time = in.readString();
        h5url = in.readString();
        intro = in.readString();
        style = in.readString();
        stateTime = in.readString();
        keyWords = in.readString();
        className = in.readString();
        isAdv = in.readInt();
        // Returns null when the list was written as null, so null survives the round trip;
        // otherwise each element is rebuilt with AdvertisResp.CREATOR.
        advertisResps = in.createTypedArrayList(AdvertisResp.CREATOR);
        url = in.readString();
        top = in.readInt();
        title = in.readString();
    }

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel in) {
            return new Information(in);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because nothing in the parcel, nested ads included, is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(used_id);
        dest.writeInt(informationId);
        dest.writeString(informationTitle);
        dest.writeString(informationImg);
        dest.writeString(thumbnail);
        dest.writeString(content);
        dest.writeString(resource);
        dest.writeInt(bannerUsedId);
        dest.writeInt(type);
        dest.writeString(bannerModuleName);
        dest.writeInt(bannerUsedType);
        dest.writeString(moduleName);
        dest.writeString(bannerUsedTitle);
        dest.writeString(time);
        dest.writeString(h5url);
        dest.writeString(intro);
        dest.writeString(style);
        dest.writeString(stateTime);
        dest.writeString(keyWords);
        dest.writeString(className);
        dest.writeInt(isAdv);
        // Writes the size first (-1 for a null list) and then each element through its own
        // writeToParcel.
        dest.writeTypedList(advertisResps);
        dest.writeString(url);
        dest.writeInt(top);
        dest.writeString(title);
    }
}
