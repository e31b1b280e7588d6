/*
 * Binds a VideoItem to an audio card row with an AudioView player, title, date, play count and an
 * optional tag label, and reports a show event under module "音频" on each bind. Tapping the row
 * releases all list audio players and opens VideoPlayActivity with the item. The share icon goes
 * through VideoUtils.hookShare, and the tag label opens TagListActivity only when enableTag is
 * set.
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
import com.pelbelio.news.mobile.live_xm.audio.player.XAudioPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.ui.TagListActivity;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.AudioView;

import me.drakeet.multitype.ItemViewBinder;

public class AudioCardViewBinder extends ItemViewBinder<VideoItem, AudioCardViewBinder.ViewHolder> {

    /**
     * False when built by registerItemByClass. It only gates the tag tap; the label is still
     * shown.
     */
    private boolean enableTag;

    public AudioCardViewBinder() {
        this(true);
    }

    public AudioCardViewBinder(boolean enableTag) {
        this.enableTag = enableTag;
    }

    @NonNull
    @Override
    protected AudioCardViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.audio_list_item_style_card_layout, viewGroup, false);
        return new AudioCardViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull AudioCardViewBinder.ViewHolder viewHolder, @NonNull VideoItem videoItem) {
        viewHolder.bind(videoItem);
        //统计上报
        VideoUtils.trackShow(videoItem.getVideo_id(), "音频");
    }

    /**
     * Exposes the AudioView id so code that holds a row view can find its player.
     */
    @IdRes
    public static int getAudioViewId() {
        return R.id.audioview;
    }

    /**
     * Non-static, so its click listeners can read the binder's enableTag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvVideoTitle, tvSourceDate;
        private AudioView audioView;
        private TextView mTvTag;

        /**
         * Replaced on each bind. The listeners are created once in the constructor and read it at
         * tap time, so a recycled holder acts on the item it currently shows.
         */
        private VideoItem mItem;

        ViewHolder(View view) {
            super(view);
            tvVideoTitle = view.findViewById(R.id.tv_video_title);
            audioView = view.findViewById(R.id.audioview);
            tvSourceDate = view.findViewById(R.id.tv_source_date);
            this.mTvTag = view.findViewById(R.id.tag);
            final ImageView imvShare = view.findViewById(R.id.imv_share);
            view.setOnClickListener(v -> {
                Context context = v.getContext();

                //列表音频播放器全部暂停并释放资源
                XAudioPlayer.releaseAllAudios();

                // Unlike the video card, this also passes moduleName and first stops every list
                // audio player.
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("detail", mItem);
                intent.putExtra("moduleName", "音频");
                intent.putExtra("video_id", mItem.getVideo_id());
                context.startActivity(intent);
            });
            imvShare.setOnClickListener(v -> VideoUtils.hookShare(v.getContext(), mItem, "音频"));
            mTvTag.setOnClickListener(v -> {
                if (enableTag) {
                    TagListActivity.start(v.getContext(), mTvTag.getText()
                            .toString());
                }
            });
        }

        private void bind(VideoItem item) {
            this.mItem = item;
            tvVideoTitle.setText(item.getVideo_title());
            tvSourceDate.setText(item.getTime());
            audioView.positionInList = getAdapterPosition();
            audioView.setParam(item);

            Glide.with(audioView.thumb).load(item.getVideo_img()).into(audioView.thumb);

            // The shown count is the real plus the default play count; for example, 120 and 30
            // give "150".
            int count = item.getScan_num() + item.getDefault_scan_num();
            audioView.setTimeCount(count + "", item.getVideo_time());

            // GONE frees the label's space when there is no class name, and the else branch makes
            // it visible again on a recycled holder.
            if (TextUtils.isEmpty(item.clazzName)) {
                mTvTag.setVisibility(View.GONE);
            } else {
                mTvTag.setVisibility(View.VISIBLE);
                mTvTag.setText(item.clazzName);
            }
        }
    }

}
