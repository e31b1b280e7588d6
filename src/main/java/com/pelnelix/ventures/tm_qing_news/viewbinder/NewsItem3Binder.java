/*
 * Binds an Information into a row with a title, date, source, tag, navigate-type label and three
 * images. onCreateViewHolder gives each holder the binder's tag flag. onBindViewHolder reports the
 * item shown and lets the holder fill its views, and the holder's click listeners read the item
 * stored by the last bind. The static helpers showType, showText and loadImage are also called by
 * RowBinder, InfoRowBinder and DiscoverViewBinder.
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

import com.pelbelio.news.mobile.live_xm.video.ui.TagListActivity;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.LabelHelper;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Three-image news row with source, type label and an optional clickable tag.
 */
public class NewsItem3Binder extends ItemViewBinder<Information, NewsItem3Binder.ViewHolder> {
    /**
     * Protected so subclasses that inflate their own layouts can pass the same flag to their
     * holders; it is fixed once the binder is built.
     */
    protected boolean mEnableTag;

    public NewsItem3Binder() {
        // By default the tag is shown but tapping it does nothing.
        this(false);
    }

    public NewsItem3Binder(boolean enableTag) {
        mEnableTag = enableTag;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item3_layout, parent, false);
        return new ViewHolder(view, mEnableTag);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information information) {
        Track.showItem(information.informationId);
        holder.bind(information);
    }

    /**
     * Shows the item's navigate type (icon and name) in the label, INVISIBLE for a plain article.
     */
    static void showType(TextView tvType, Information item) {
        // A null type means no navigate type applies. INVISIBLE rather than GONE keeps the label's
        // space in the layout.
        NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
        if (type == null) {
            tvType.setVisibility(View.INVISIBLE);
        } else {
            tvType.setVisibility(View.VISIBLE);
            Drawable drawable = tvType.getContext().getDrawable(type.resId);
            // Only the left drawable is replaced; the top, right and bottom entries of
            // getCompoundDrawables, which come in left, top, right, bottom order, stay as they
            // were.
            Drawable[] drawables = tvType.getCompoundDrawables();
            tvType.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
            tvType.setText(type.name);
        }
    }

    /**
     * Shows text in the view, or hides it when the text is empty.
     */
    static void showText(TextView view, String text) {
        // Both null and "" hide the view; GONE frees its space, unlike the type label.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    static void loadImage(ImageView view, String url) {
        // The same placeholder shows while loading and on failure, so a null url, as passed for
        // missing images, also ends on the placeholder.
        GlideApp.with(view).load(url).placeholder(R.mipmap.tm_qing_news_placeholder)
                .error(R.mipmap.tm_qing_news_placeholder).into(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and read by the row's click listener, so a tap opens whatever item the
         * holder shows at that moment.
         */
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView tvSource;
        private ImageView[] images;
        private TextView tvType;
        private TextView tvTag;

        public ViewHolder(View view, boolean enableTag) {
            super(view);
            title = view.findViewById(R.id.news_title);
            newsDate = view.findViewById(R.id.news_date);
            tvSource = view.findViewById(R.id.tv_source);
            // Held in the same order as the comma-separated urls of the thumbnail string, which
            // bind maps by index.
            images = new ImageView[]{view.findViewById(R.id.frame1_iv),
                    view.findViewById(R.id.frame2_iv), view.findViewById(R.id.frame3_iv)};
            tvType = view.findViewById(R.id.type);
            tvTag = view.findViewById(R.id.tag);
            // Set once per holder, not on every bind; it relies on the item field being current.
            view.setOnClickListener(v -> NavigateUtils.navigate(view.getContext(), item));
            tvTag.setOnClickListener(v -> {
                // The flag is checked at tap time, so with it off the tag still shows but taps are
                // ignored.
                if (enableTag) {
                    TagListActivity.start(v.getContext(), tvTag.getText().toString());
                }
            });
        }

        void bind(Information item) {
            this.item = item;
            newsDate.setText(item.time);
            LabelHelper.showTopTitle(title, item, 3);
            showText(tvSource, item.resource);
            showText(tvTag, item.className);
            showType(tvType, item);

            // The linker sends two or more thumbnails here; a missing third shows the placeholder.
            String[] urls = item.thumbnail.split(",");
            for (int i = 0; i < images.length; i++) {
                // Example: "a,b,c,d" splits into 4 urls, the three frames show a, b and c, and d
                // is never shown.
                loadImage(images[i], i < urls.length ? urls[i] : null);
            }
        }
    }
}
