/*
 * Binds an Information item into the three-image row, made of a title in style 3, a date, an
 * optional source, three thumbnails and a type badge. onBindViewHolder reports the item to Track
 * and then calls the holder's bind, which stores the item for the row click and fills every view.
 * The click listener, set once in the constructor, navigates through NavigateUtils with the stored
 * item, so rebinding a recycled holder redirects the tap.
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

import me.drakeet.multitype.ItemViewBinder;

public class LocationTack3Binder extends ItemViewBinder<Information, LocationTack3Binder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_news_item3_style_right_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Information information) {
        Track.showItem(information.informationId);
        holder.bind(information);
    }

    /**
     * An inner, non-static class; its code reads no state from the binder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private Information item;
        private TextView title;
        private TextView newsDate;
        private TextView newsSource;
        private ImageView iv1;
        private ImageView iv2;
        private ImageView iv3;

        private TextView tvType;
        private TextView tvSource;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.news_title);
            newsDate = view.findViewById(R.id.news_date);
            newsSource = view.findViewById(R.id.news_source);
            iv1 = view.findViewById(R.id.frame1_iv);
            iv2 = view.findViewById(R.id.frame2_iv);
            iv3 = view.findViewById(R.id.frame3_iv);
            tvType = view.findViewById(R.id.type);
            tvSource= view.findViewById(R.id.tv_source);
            // newsSource always stays hidden; tvSource carries the source text instead.
            newsSource.setVisibility(View.GONE);
            // Reads the item field at tap time, not the item present when the listener was
            // created.
            view.setOnClickListener(v -> NavigateUtils.navigate(view.getContext(), item));
        }

        void bind(Information item) {
            this.item = item;
            // A null or empty resource hides tvSource with GONE. Otherwise it is shown with that
            // text, which resets whatever a recycled holder showed before.
            if (TextUtils.isEmpty(item.resource)){
                tvSource.setVisibility(View.GONE);
            }else {
                tvSource.setVisibility(View.VISIBLE);
                tvSource.setText(item.resource);
            }
            newsDate.setText(item.time);
            // The last argument, 3, goes to LabelHelper along with the item; the other binders
            // here pass 0 or 1 for their layouts.
            LabelHelper.showTopTitle(title, item, 3);

            // thumbnail must be non-null with at least two entries. The third image loads when
            // there are three or more. With "a,b", iv3 gets null and shows the placeholder.
            String[] images = item.thumbnail.split(",");
            GlideApp.with(iv1).load(images[0]).placeholder(R.mipmap.tm_qing_news_placeholder)
                    .error(R.mipmap.tm_qing_news_placeholder).into(iv1);
            GlideApp.with(iv2).load(images[1]).placeholder(R.mipmap.tm_qing_news_placeholder)
                    .error(R.mipmap.tm_qing_news_placeholder).into(iv2);
            // Passing null instead of skipping the call still replaces any image that a recycled
            // holder showed in iv3.
            GlideApp.with(iv3).load(images.length >= 3 ? images[2] : null)
                    .placeholder(R.mipmap.tm_qing_news_placeholder)
                    .error(R.mipmap.tm_qing_news_placeholder).into(iv3);
            NavigateUtils.Type type = NavigateUtils.getNavigateType(item);
            if (type == null) {
                // INVISIBLE keeps the badge's space, so rows with and without a type line up.
                tvType.setVisibility(View.INVISIBLE);
            } else {
                tvType.setVisibility(View.VISIBLE);
                Drawable drawable = tvType.getContext().getDrawable(type.resId);
                // Only the left compound drawable changes. The array order is left, top, right,
                // bottom, so passing back indices 1 to 3 keeps the others.
                tvType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                        tvType.getCompoundDrawables()[1],
                        tvType.getCompoundDrawables()[2],
                        tvType.getCompoundDrawables()[3]);
                tvType.setText(type.name);
            }
        }
    }
}
