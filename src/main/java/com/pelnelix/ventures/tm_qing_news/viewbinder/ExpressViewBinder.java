/*
 * Renders a plate as an express strip made of three parts: a label tinted with the server theme
 * color, a NoticeView showing the plate's service list, and a "more" button that opens
 * TMNewsListMoreActivity for the plate. onBindViewHolder delegates to the holder's bind, which
 * stores the plate, reports every item to Track and feeds the list to the NoticeView. The
 * constructor's click listeners read the stored plate, so they act on whichever plate was bound
 * last.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity;
import com.pelnelix.ventures.tm_qing_news.widget.NoticeView;

import me.drakeet.multitype.ItemViewBinder;

public class ExpressViewBinder extends ItemViewBinder<Plates.Plate, ExpressViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.tm_qing_news_express_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Plates.Plate plate) {
        holder.bind(plate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Plates.Plate item;
        private NoticeView newsTitle;

        ViewHolder(View view) {
            super(view);

            // The tint is applied once per holder in the constructor, because the color comes from
            // ServerConfig and not from the plate.
            int color = ServerConfig.getThemeColor(view.getContext());
            TextView categoryFastTips = view.findViewById(R.id.category_fast_tips);
            categoryFastTips.setTextColor(color);
            Drawable drawable = categoryFastTips.getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setColor(color);
                // An alpha of 64 out of 255 leaves the label background about a quarter opaque,
                // while the text keeps the full color.
                gradientDrawable.setAlpha(64);
            }

            newsTitle = view.findViewById(R.id.news_title);
            newsTitle.setOnNoticeClickListener((position, notice) -> NavigateUtils.navigate(view.getContext(), notice));
            view.findViewById(R.id.news_more).setOnClickListener(v -> {
                Context context = view.getContext();
                // A plate without templateConf still sends the plate_style extra, with a null
                // value.
                String parentStyle = item.templateConf != null ? item.templateConf.style : null;
                Intent intent = new Intent(context, TMNewsListMoreActivity.class);
                intent.putExtra("title", item.plateName);
                intent.putExtra("plate_id", item.plateId);
                intent.putExtra("plate_style", parentStyle);
                context.startActivity(intent);
            });
        }

        private void bind(Plates.Plate item) {
            this.item = item;

            // serviceLists must be non-null. Each entry is tracked on every bind, so a row
            // scrolled back into view reports its items again.
            for (int i = 0; i < item.serviceLists.size(); i++) {
                Information notice = item.serviceLists.get(i);
                Track.showItem(notice.informationId);
            }

            newsTitle.addNotice(item.serviceLists);
            // Flipping runs only with two or more notices. With one or none it is stopped, which
            // also halts flipping left over from an earlier plate in a recycled holder.
            if (item.serviceLists.size() > 1) {
                newsTitle.startFlipping();
            } else {
                newsTitle.stopFlipping();
            }
        }
    }
}
