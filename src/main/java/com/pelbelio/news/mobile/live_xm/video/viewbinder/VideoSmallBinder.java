/*
 * Binds a VideoItem into a card with a title and a thumbnail in a MultiType list, using whichever
 * layout the binder was built with. onBindViewHolder stores the item on the holder, loads the
 * picture through Glide and reports a show event to VideoUtils. The click listener is installed
 * once, when the holder is created, and reads the stored item only when tapped. A tap starts
 * VideoPlayActivity with the whole item as "detail" and its id as "video_id".
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A video as picture and title ("small" style; with another layout also the pages of the banner
 * and horizontal plates). A tap opens VideoPlayActivity.
 */
public class VideoSmallBinder extends ItemViewBinder<VideoItem, VideoSmallBinder.ViewHolder> {

    /**
     * Fixed per binder instance; any layout given must contain video_item_title and
     * video_item_thumb, because ViewHolder looks both up.
     */
    private final int mLayout;

    public VideoSmallBinder() {
        this(R.layout.video_item_small);
    }

    public VideoSmallBinder(@LayoutRes int layout) {
        this.mLayout = layout;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(mLayout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoItem item) {
        // Needed because holders are recycled: the listener set in the constructor reads mItem at
        // tap time, so a tap opens the item bound most recently.
        holder.mItem = item;
        holder.tvTitle.setText(item.getVideo_title());
        Glide.with(holder.ivThumb).load(item.getVideo_img()).into(holder.ivThumb);
        // This runs on every bind, so a card scrolled out and back into view is reported again.
        VideoUtils.trackShow(item.getVideo_id(), "视频");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView ivThumb;
        private VideoItem mItem;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.video_item_title);
            ivThumb = view.findViewById(R.id.video_item_thumb);
            view.setOnClickListener(v -> {
                Context context = v.getContext();
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("detail", mItem);
                intent.putExtra("video_id", mItem.getVideo_id());
                context.startActivity(intent);
            });
        }
    }
}
