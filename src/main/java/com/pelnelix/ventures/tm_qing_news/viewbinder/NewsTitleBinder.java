/*
 * Shows a NewsTitle heading and, on tap, starts TMNewsListMoreActivity with the title, plate id
 * and style as extras. The "plate_id" and "plate_style" keys are the same names
 * TMPoliticalInfoFragment reads as arguments.
 */
package com.pelnelix.ventures.tm_qing_news.viewbinder;

import android.content.Context;
import android.content.Intent;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsListMoreActivity;

/**
 * A plate's title with "more"; a tap opens the plate's full list.
 */
public class NewsTitleBinder extends RowBinder<NewsTitle> {

    public NewsTitleBinder() {
        super(R.layout.tm_qing_news_news_title_layout);
    }

    @Override
    protected void bind(Holder holder, NewsTitle item) {
        holder.text(R.id.news_title, item.title);
    }

    @Override
    protected void open(Context context, NewsTitle item) {
        // context is the row view's context, as RowBinder passes it.
        Intent intent = new Intent(context, TMNewsListMoreActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("plate_id", item.plateId);
        intent.putExtra("plate_style", item.style);
        context.startActivity(intent);
    }
}
