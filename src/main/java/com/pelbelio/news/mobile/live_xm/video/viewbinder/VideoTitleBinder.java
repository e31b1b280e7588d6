/*
 * Shows a VideoTitle as a plain header row in a MultiType list: the root view of the layout is the
 * TextView itself, and each bind writes the item's title into it.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.video.pojo.VideoTitle;

import me.drakeet.multitype.ItemViewBinder;

public class VideoTitleBinder extends ItemViewBinder<VideoTitle, VideoTitleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The cast requires the root element of video_item_title to be a TextView; a wrapping
        // layout would throw ClassCastException here.
        return new ViewHolder((TextView) inflater.inflate(R.layout.video_item_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoTitle item) {
        ((TextView) holder.itemView).setText(item.title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView view) {
            super(view);
        }
    }
}
