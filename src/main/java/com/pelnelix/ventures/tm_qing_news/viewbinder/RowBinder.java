/*
 * Base for rows that only need a layout id. onCreateViewHolder inflates the layout and sets one
 * click listener per holder. onBindViewHolder stores the item on the holder before calling bind,
 * and the listener passes that stored item to open. Subclasses override bind and open, both empty
 * here, and use Holder.text and Holder.fill, which skip any view the layout lacks, so one fill
 * works across many layouts.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A row inflated from the given layout: bind fills it, a tap on the row calls open with the item
 * bound last.
 */
public abstract class RowBinder<T> extends ItemViewBinder<T, RowBinder.Holder> {
    private final int mLayoutId;

    protected RowBinder(int layoutId) {
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(mLayoutId, parent, false));
        // The item is read at tap time, not captured here, so a recycled holder opens the item it
        // shows now; the cast is unchecked because Holder keeps it as Object.
        holder.itemView.setOnClickListener(v -> open(v.getContext(), (T) holder.item));
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        // Stored first, so open always receives the item this holder currently shows.
        holder.item = item;
        bind(holder, item);
    }

    protected void bind(Holder holder, T item) {
    }

    protected void open(Context context, T item) {
    }

    static class Holder extends RecyclerView.ViewHolder {
        // news_thumbnail shows the first image, frame1_iv..frame3_iv the first three.
        private static final int[] IMAGE_IDS = {R.id.news_thumbnail, R.id.frame1_iv, R.id.frame2_iv, R.id.frame3_iv};
        /**
         * Object because one Holder class serves every T; only onBindViewHolder sets it.
         */
        private Object item;

        Holder(View view) {
            super(view);
        }

        /**
         * A missing view is skipped, so a layout may leave out any id.
         */
        void text(int id, String text) {
            TextView view = itemView.findViewById(id);
            if (view != null) {
                NewsItem3Binder.showText(view, text);
            }
        }

        /**
         * Fills whichever of the standard row views the layout holds; images is comma-separated.
         * The type label is hidden here (InfoRowBinder shows it for news).
         */
        void fill(String title, String time, String source, String tag, String images) {
            text(R.id.news_title, title);
            text(R.id.news_date, time);
            text(R.id.news_source, source);
            // The source goes to both ids, since layouts name the source view either way.
            text(R.id.tv_source, source);
            text(R.id.tag, tag);
            View type = itemView.findViewById(R.id.type);
            if (type != null) {
                // INVISIBLE rather than GONE keeps the label's space.
                type.setVisibility(View.INVISIBLE);
            }
            // A null or empty string gives no urls, so every image view loads null and ends on the
            // placeholder.
            String[] urls = TextUtils.isEmpty(images) ? new String[0] : images.split(",");
            for (int i = 0; i < IMAGE_IDS.length; i++) {
                ImageView view = itemView.findViewById(IMAGE_IDS[i]);
                // Index is 0, 0, 1, 2 for i = 0..3. Example: with "a,b,c", news_thumbnail and
                // frame1_iv show a, frame2_iv shows b and frame3_iv shows c; with "a", frame2_iv
                // and frame3_iv get null.
                int index = Math.max(i - 1, 0);
                if (view != null) {
                    NewsItem3Binder.loadImage(view, index < urls.length ? urls[index] : null);
                }
            }
        }
    }
}
