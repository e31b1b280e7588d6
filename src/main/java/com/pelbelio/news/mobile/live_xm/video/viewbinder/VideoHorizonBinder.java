/*
 * Binds a plate to a row that holds its title and a horizontal RecyclerView of its videos, each
 * drawn by a VideoSmallBinder with the layout from getItemLayout. Subclasses such as
 * VideoBannerBinder change the look through two hooks, getItemLayout and onListCreated, which
 * onCreateViewHolder calls once per holder. Each holder owns its own inner adapter, which every
 * bind refills.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult;

import java.util.Collections;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A "horizontal" plate: its name over a sideways list of its videos.
 */
public class VideoHorizonBinder extends ItemViewBinder<VideoPlateResult.VideoPlate, VideoHorizonBinder.ViewHolder> {

    /**
     * Read once per holder when the inner binder is registered, so a row keeps the layout it was
     * created with.
     */
    protected int getItemLayout() {
        return R.layout.video_item_horizon;
    }

    protected void onListCreated(RecyclerView list) {
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_item_plate, parent, false);
        ViewHolder holder = new ViewHolder(root);
        holder.list.setLayoutManager(new LinearLayoutManager(parent.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        holder.adapter.register(VideoItem.class, new VideoSmallBinder(getItemLayout()));
        holder.list.setAdapter(holder.adapter);
        // Runs after the layout manager and adapter are set, so the hook sees a fully wired list.
        onListCreated(holder.list);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoPlateResult.VideoPlate plate) {
        // A plate with an empty name hides the title, and null videos become an empty list.
        holder.tvTitle.setVisibility(TextUtils.isEmpty(plate.plateName) ? View.GONE : View.VISIBLE);
        holder.tvTitle.setText(plate.plateName);
        holder.adapter.setItems(plate.videos != null ? plate.videos : Collections.emptyList());
        // MultiTypeAdapter's setItems does not refresh by itself, so the refresh is called here.
        holder.adapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private RecyclerView list;
        private MultiTypeAdapter adapter = new MultiTypeAdapter();

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.video_plate_title);
            list = view.findViewById(R.id.video_plate_list);
        }
    }
}
