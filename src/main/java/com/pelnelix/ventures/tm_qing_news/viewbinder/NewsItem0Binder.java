/*
 * Binds an Information item into the text-only item0 row, made of a title in style 0, a date and a
 * category tag. The constructor flag is handed to each ViewHolder and captured by the tag's click
 * listener, so it fixes, once per holder, whether tag taps open TagListActivity. The holder keeps
 * the bound item, and the row click navigates with it.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelbelio.news.mobile.live_xm.video.ui.TagListActivity;

import me.drakeet.multitype.ItemViewBinder;

public class NewsItem0Binder extends ItemViewBinder<Information, NewsItem0Binder.ViewHolder> {
    /**
     * Fixed at construction. Because it is private, subclasses such as BigNewsItem0Binder can set
     * it only through the constructor.
     */
    private boolean mEnableTag;

    public NewsItem0Binder() {
        // Tag taps are off by default.
        this(false);
    }

    public NewsItem0Binder(boolean enableTag) {
        mEnableTag = enableTag;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item0_layout, parent, false);
        return new ViewHolder(view, mEnableTag);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information information) {
        holder.item = information;

        Track.showItem(information.informationId);
        holder.newsDate.setText(information.time);
        LabelHelper.showTopTitle(holder.title, information, 0);

        // A null or empty className removes the tag from the layout with GONE. In the other branch
        // a recycled holder always gets the new text before it is shown.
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
        private TextView tvTag;

        ViewHolder(View view, final boolean enableTag) {
            super(view);
            title = view.findViewById(R.id.news_title);
            newsDate = view.findViewById(R.id.news_date);
            tvTag = view.findViewById(R.id.tag);
            view.setOnClickListener(v -> NavigateUtils.navigate(view.getContext(), item));
            tvTag.setOnClickListener(v -> {
                // With enableTag false the tag still takes the tap, so the tap does not fall
                // through to the row's navigate click.
                if (enableTag) {
                    TagListActivity.start(v.getContext(), tvTag.getText().toString());
                }
            });
        }
    }
}
