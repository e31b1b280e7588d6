/*
 * Binds an Information item into the item1 row, made of a title in style 1, a date, one thumbnail,
 * a type badge and a category tag. The enableTag flag given to the constructor is passed to each
 * ViewHolder and captured by the tag click listener. mEnableTag is protected, so subclasses can
 * read it when they create holders. The holder keeps the bound item for the row click, which
 * navigates through NavigateUtils.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelbelio.news.mobile.live_xm.video.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

public class NewsItem1Binder extends ItemViewBinder<Information, NewsItem1Binder.ViewHolder> {
    protected boolean mEnableTag;

    public NewsItem1Binder() {
        this(false);
    }

    public NewsItem1Binder(boolean enableTag) {
        mEnableTag = enableTag;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item1_layout, parent, false);
        return new ViewHolder(view, mEnableTag);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information information) {
        // Stored first so that the row click, set up once in the holder's constructor, acts on
        // this item.
        holder.item = information;
        Track.showItem(information.informationId);
        holder.newsDate.setText(information.time);
        LabelHelper.showTopTitle(holder.title, information, 1);

        // thumbnail must be non-null. A value with no comma yields a one-element array, and only
        // index 0 is loaded.
        String[] images = information.thumbnail.split(",");
        GlideApp.with(holder.newsThumbnail)
                .load(images[0])
                .placeholder(R.mipmap.tm_qing_news_placeholder)
                .error(R.mipmap.tm_qing_news_placeholder)
                .into(holder.newsThumbnail);

        NavigateUtils.Type type = NavigateUtils.getNavigateType(information);
        // INVISIBLE rather than GONE keeps the badge's space when NavigateUtils returns no type.
        if (type == null) {
            holder.tvType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            Drawable drawable = holder.tvType.getContext().getDrawable(type.resId);
            // Index 0 of getCompoundDrawables is the left drawable. Reusing indices 1 to 3 keeps
            // top, right and bottom while the left icon becomes the type's resource.
            holder.tvType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    holder.tvType.getCompoundDrawables()[1],
                    holder.tvType.getCompoundDrawables()[2],
                    holder.tvType.getCompoundDrawables()[3]);
            holder.tvType.setText(type.name);
        }

        // A null or empty className hides the tag. Otherwise the text shown is also the value the
        // tag click passes to TagListActivity.
        if (TextUtils.isEmpty(information.className)) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(information.className);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private ImageView newsThumbnail;
        private TextView tvType;
        private TextView tvTag;

        ViewHolder(View view, boolean enableTag) {
            super(view);
            title = view.findViewById(R.id.news_title);
            newsDate = view.findViewById(R.id.news_date);
            newsThumbnail = view.findViewById(R.id.news_thumbnail);
            tvType = view.findViewById(R.id.type);
            tvTag = view.findViewById(R.id.tag);

            view.setOnClickListener(v -> NavigateUtils.navigate(view.getContext(), item));
            // The listener is always set, so the tag takes the tap even when enableTag is false,
            // and then nothing opens.
            tvTag.setOnClickListener(v -> {
                if (enableTag) {
                    TagListActivity.start(v.getContext(), tvTag.getText().toString());
                }
            });
        }
    }
}
