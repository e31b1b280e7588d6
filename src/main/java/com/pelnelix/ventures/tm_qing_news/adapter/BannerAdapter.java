/*
 * Builds banner pages from Information items, each of which is either an advert or a regular news
 * entry. For every page it records a display event, sets the title and image, and attaches a click
 * handler that opens the first advert's external page or the navigation target for news. Style 2
 * shows rounded images, a drawable title background and a slightly squeezed page, and any other
 * style shows plain images under a translucent black title. needUpdate tells the caller whether a
 * new list differs from the one already shown.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravanex.android.banner.Adapter;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.RoundBackgroundColorSpan;

import java.util.List;

public class BannerAdapter extends Adapter<Information> {
    private int mStyle;
    /**
     * Only created for style 2, and only read in the style-2 branch below.
     */
    private RequestOptions options;

    public BannerAdapter(Context context, int style) {
        mStyle = style;
        if (mStyle == 2) {
            options = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(context, 5)));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    @NonNull
    public View getItemView(@NonNull ViewGroup parent, @NonNull Information data, int index) {
        // Called every time a page view is built, so an item is tracked again whenever the banner
        // rebuilds its view.
        Track.showItem(data.informationId);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_banner_item, parent, false);
        ImageView imageView = view.findViewById(R.id.banner_image);
        TextView textView = view.findViewById(R.id.banner_title_text);
        view.setOnClickListener(v -> {
            if (data.isAdv == 1) {
                // An advert item with no advert entries does nothing on click.
                if (data.advertisResps == null || data.advertisResps.isEmpty()) {
                    return;
                }
                AdvertisResp resp = data.advertisResps.get(0);
                NavigateUtils.navigate2ExternalH5(view.getContext(),
                        resp.getTitle(),
                        resp.getTitle(),
                        resp.getExternal_url(),
                        resp.getResource_url(),
                        0);
            } else {
                NavigateUtils.navigate(view.getContext(), data);
            }
        });
        String image = null;
        if (data.isAdv == 1) {
            // When an advert has no entries, the image stays null and the title keeps its layout
            // defaults.
            if (data.advertisResps != null && !data.advertisResps.isEmpty()) {
                image = data.advertisResps.get(0).getResource_url();
                textView.setText(getAdTitle(textView.getContext(), data.advertisResps.get(0).getName()));
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            NavigateUtils.Type type = NavigateUtils.getNavigateType(data);
            // Prefixes the navigation type's name in brackets when one is found, for example
            // "[Video]Title".
            textView.setText(type == null ? data.informationTitle : "[" + type.name + "]" + data.informationTitle);
            textView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.informationImg)) {
                // An empty or null image string is passed through to Glide unchanged.
                image = data.informationImg;
            } else {
                // informationImg may hold several comma-separated URLs, and only the first is
                // loaded. For example, "a.jpg,b.jpg" gives "a.jpg".
                image = data.informationImg.contains(",") ? data.informationImg.split(",")[0] : data.informationImg;
            }
        }
        if (mStyle == 2) {
            textView.setBackgroundResource(R.drawable.tm_qing_news_banner_title_bg);
            Glide.with(parent.getContext()).load(image).apply(options).into(imageView);
            // Scales the page to 90% height so neighbouring pages look smaller.
            view.setScaleY(0.9f);
        } else {
            // Alpha 0x88 gives black at about half opacity behind the title.
            textView.setBackgroundColor(Color.argb(0x88, 0x00, 0x00, 0x00));
            Glide.with(parent.getContext()).load(image).into(imageView);
        }
        return view;
    }

    /**
     * Returns true when nothing is shown yet, when the sizes differ, or when the current list
     * lacks some new item by equals. Two lists of the same size with the same items in a different
     * order count as unchanged.
     */
    public boolean needUpdate(List<Information> list) {
        List<Information> currentList = getItems();
        boolean needUpdate = false;
        if (currentList.size() <= 0) {
            needUpdate = true;
        } else if (currentList.size() != list.size()) {
            needUpdate = true;
        } else {
            needUpdate = !currentList.containsAll(list);
        }
        return needUpdate;
    }

    private SpannableString getAdTitle(Context context, String name) {
        // The span covers characters 0 to 2, which is exactly the two-character advert label
        // placed before the name.
        SpannableString builder = new SpannableString("广告" + name);
        builder.setSpan(
                new RoundBackgroundColorSpan(context, Color.parseColor("#FFFFFF"), Color.parseColor("#999999")),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return builder;
    }
}
