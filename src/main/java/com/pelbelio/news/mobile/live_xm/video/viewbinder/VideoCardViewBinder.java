/*
 * Binds video rows to a card with an inline ListJzPlayer, title, date, tag label, play count and
 * an AdPlayer overlay. The binder's lastAdPlayer is shared by every row it creates: when playback
 * state changes in any row, a visible ad in a different row is hidden and paused, and the pending
 * ad work is cleared. A new ad is requested when playback starts on an item flagged as an ad
 * carrier. Each bind resets the row's ad player, sets up the player and reports a show event under
 * "视频".
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.ADDisposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.ui.TagListActivity;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.AdUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.AdPlayer;
import com.pelbelio.news.mobile.live_xm.view.ListJzPlayer;
import com.pelbelio.news.mobile.live_xm.view.MyJzplayer;

import cn.jzvd.JZVideoPlayer;

import me.drakeet.multitype.ItemViewBinder;

public class VideoCardViewBinder extends ItemViewBinder<VideoItem, VideoCardViewBinder.ViewHolder> {

    /**
     * One per binder instance, so it is shared by all of its rows; it stays null until a row first
     * requests an ad.
     */
    private AdPlayer lastAdPlayer;
    private boolean enableTag;

    public VideoCardViewBinder() {
        this(true);
    }

    public VideoCardViewBinder(boolean enableTag) {
        this.enableTag = enableTag;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.video_list_item_style_card_layout, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull VideoItem videoItem) {
        viewHolder.bind(videoItem);
        //统计上报
        VideoUtils.trackShow(videoItem.getVideo_id(), "视频");
    }

    @IdRes
    public static int getPlayerId() {
        return R.id.list_player;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvVideoTitle, tvSourceDate;
        private ListJzPlayer listPlayer;
        private TextView mTvTag;
        private AdPlayer adPlayer;

        private VideoItem mItem;

        ViewHolder(View view) {
            super(view);
            tvVideoTitle = view.findViewById(R.id.tv_video_title);
            tvSourceDate = view.findViewById(R.id.tv_source_date);
            listPlayer = view.findViewById(R.id.list_player);
            mTvTag = view.findViewById(R.id.tag);
            adPlayer = view.findViewById(R.id.ad_player);
            listPlayer.setCbStarVisible(false);
            final ImageView imvShare = view.findViewById(R.id.imv_share);

            listPlayer.setOnPlayStateCallback(state -> {
                // Acts only on a different row's ad player, and only while that player is visible.
                if (adPlayer != lastAdPlayer && null != lastAdPlayer && lastAdPlayer.getVisibility() == View.VISIBLE) {
                    ADDisposables.getInstance().clear();
                    lastAdPlayer.setVisibility(View.INVISIBLE);
                    lastAdPlayer.onStatePause();
                }
                // state 2: playback has started
                if (state == 2 && mItem.getIs_ad() == 1) {
                    // Records this row's ad player, so the next state change in another row hides
                    // it.
                    AdUtils.getAd(adPlayer, getAdapterPosition());
                    lastAdPlayer = adPlayer;
                }
            });

            listPlayer.setListener(new MyJzplayer.ShareStarDanmuListener() {
                @Override
                public void onStar() {
                    VideoPlayRequest request = new VideoPlayRequest(listPlayer.getContext(), mItem);
                    // Passes the star checkbox's current checked state along with the item.
                    request.starVideo(listPlayer.cbStar.isChecked(), listPlayer.cbStar, mItem);
                }

                @Override
                public void onDanmu() {

                }
            });

            view.setOnClickListener(v -> {
                Context context = v.getContext();
                // Unlike the audio card, no moduleName extra is sent.
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("detail", mItem);
                intent.putExtra("video_id", mItem.getVideo_id());
                context.startActivity(intent);
            });
            imvShare.setOnClickListener(v -> VideoUtils.hookShare(v.getContext(), mItem, "视频"));
            mTvTag.setOnClickListener(v -> {
                if (enableTag) {
                    TagListActivity.start(v.getContext(), mTvTag.getText().toString());
                }
            });
        }

        private void bind(VideoItem item) {
            this.mItem = item;
            // A recycled row may still show the ad of its previous item, so the overlay is hidden
            // and paused before the new item is shown.
            adPlayer.setVisibility(View.INVISIBLE);
            adPlayer.onStatePause();
            tvVideoTitle.setText(item.getVideo_title());
            tvSourceDate.setText(item.getTime());
            if (TextUtils.isEmpty(item.clazzName)) {
                mTvTag.setVisibility(View.GONE);
            } else {
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(item.clazzName);
            }
            Glide.with(listPlayer.thumbImageView).load(item.getVideo_img()).into(listPlayer.thumbImageView);
            listPlayer.setmParam(item);
            // Sets up the player in list-window mode with the item's video source.
            listPlayer.setUp(item.getVideo_src(), JZVideoPlayer.SCREEN_WINDOW_LIST);
            listPlayer.positionInList = getAdapterPosition();
            // For example, 200 real plays and 50 default plays show as "250".
            int count = item.getScan_num() + item.getDefault_scan_num();
            listPlayer.setTimeCount(count + "", item.getVideo_time());
        }
    }

}
