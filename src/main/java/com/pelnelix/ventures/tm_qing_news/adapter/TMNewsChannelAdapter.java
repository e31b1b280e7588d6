/*
 * Presents two channel lists as one RecyclerView sequence: position 0 is my header, 1..n are my
 * channels, n+1 is the recommend header, and the rest are recommended channels. Each mapping to a
 * list index therefore subtracts 1 or n+2. Edit mode is one flag, shown on the first header's
 * button, and leaving it calls onComplete. Taps and drags change the shared lists in place and
 * then notify the moves. A long press starts a drag through the ItemTouchHelper, and the drag
 * comes back through onItemMove, which reorders only within my channels.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.chanel.ItemDragHelperCallback;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import java.util.List;

/**
 * The channel manager grid: my header (0), my channels (1), recommend header (2), recommend
 * channels (3). In edit mode a tap moves a channel to the other list and a long press drags one
 * of mine; outside it a tap on mine opens that channel. Edits change the given lists in place.
 */
public class TMNewsChannelAdapter extends RecyclerView.Adapter<TMNewsChannelAdapter.Holder>
        implements ItemDragHelperCallback.OnItemMoveListener {

    private static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    private static final int TYPE_RECOMMEND_HEADER = 2;
    public static final int TYPE_RECOMMEND = 3;

    public interface OnChannelListener {
        void onComplete();

        void onClickChannel(int position);
    }

    private final LayoutInflater mInflater;
    private final ItemTouchHelper mItemTouchHelper;
    private final List<PCategory.Category> mMyChannel;
    private final List<PCategory.Category> mRecommendChannel;
    private OnChannelListener mListener;
    private boolean mIsEdit;

    public TMNewsChannelAdapter(Context context, ItemTouchHelper helper, List<PCategory.Category> myChannel,
                                List<PCategory.Category> recommendChannel) {
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        mMyChannel = myChannel;
        mRecommendChannel = recommendChannel;
    }

    public void setOnMyChannelItemClickListener(OnChannelListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 of mine and 2 recommended there are 7 rows: 0 is a header, 1–3 are mine, 4 is a
        // header, and 5–6 are recommended.
        if (position == 0) return TYPE_MY_HEADER;
        if (position <= mMyChannel.size()) return TYPE_MY;
        if (position == mMyChannel.size() + 1) return TYPE_RECOMMEND_HEADER;
        return TYPE_RECOMMEND;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the headers, so two rows remain even when both lists are empty.
        return mMyChannel.size() + mRecommendChannel.size() + 2;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        boolean header = viewType == TYPE_MY_HEADER || viewType == TYPE_RECOMMEND_HEADER;
        View view = mInflater.inflate(header ? R.layout.item_tm_qing_news_channel_title
                : R.layout.item_tm_qing_news_channel, parent, false);
        Holder holder = new Holder(view);
        if (viewType == TYPE_MY_HEADER) {
            // Only the my-channels header gets the toggle; the recommend header hides its edit
            // view when bound.
            holder.edit.setOnClickListener(v -> toggleEdit());
        } else if (!header) {
            // A channel's type changes when it moves between the lists, so act on its current one.
            view.setOnClickListener(v -> onClickChannel(holder));
            view.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                // Headers and recommended channels do not drag; returning false leaves the long
                // press unconsumed.
                if (position == RecyclerView.NO_POSITION || getItemViewType(position) != TYPE_MY) return false;
                // A long press on one of my channels enters edit mode first if needed, then starts
                // the drag.
                if (!mIsEdit) toggleEdit();
                mItemTouchHelper.startDrag(holder);
                return true;
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER) {
            holder.title.setText(R.string.tm_qing_news_my_channel);
            holder.edit.setText(mIsEdit ? R.string.tm_qing_news_complete : R.string.tm_qing_news_edit);
        } else if (type == TYPE_RECOMMEND_HEADER) {
            holder.title.setText(R.string.tm_qing_news_recommend_channel);
            // Nothing sets edit back to VISIBLE; this works because RecyclerView reuses a holder
            // only for its own view type, so the my-channels header never gets this holder.
            holder.edit.setVisibility(View.GONE);
        } else if (type == TYPE_MY) {
            holder.name.setText(mMyChannel.get(position - 1).plateName);
        } else {
            // With 3 of mine, position 5 maps to recommended index 0.
            holder.name.setText(mRecommendChannel.get(position - mMyChannel.size() - 2).plateName);
        }
    }

    private void toggleEdit() {
        mIsEdit = !mIsEdit;
        // Only the header row is rebound; channel rows look the same in both modes.
        notifyItemChanged(0);
        if (!mIsEdit && mListener != null) {
            mListener.onComplete();
        }
    }

    private void onClickChannel(Holder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        boolean mine = getItemViewType(position) == TYPE_MY;
        if (!mIsEdit) {
            // The listener gets the index in my list, so position 2 gives index 1; recommended
            // channels ignore taps outside edit mode.
            if (mine && mListener != null) mListener.onClickChannel(position - 1);
            return;
        }
        // Mine go to the head of the recommend list, recommended ones to the end of mine: both
        // land at the same position, between my last channel and the recommend header.
        int target = mMyChannel.size() + 1;
        // With 3 of mine, target is 4. Tapping mine at position 2 leaves 2 of mine, so the
        // recommend head now sits at 2+2=4. Tapping recommended index 1 (position 6) grows mine to
        // 4, and the last of mine is at position 4.
        if (mine) {
            mRecommendChannel.add(0, mMyChannel.remove(position - 1));
        } else {
            mMyChannel.add(mRecommendChannel.remove(position - mMyChannel.size() - 2));
        }
        notifyItemMoved(position, target);
        // Rebinds it with its new view type, which the drag callback reads.
        notifyItemChanged(target);
    }

    @Override
    public void onItemMove(int from, int to) {
        // Positions outside 1..n, the headers and recommended rows, are ignored, so a drag never
        // crosses into the other list.
        if (from < 1 || to < 1 || from > mMyChannel.size() || to > mMyChannel.size()) return;
        // Remove, then insert: with [A,B,C], a move from 1 to 3 removes index 0 to give [B,C] and
        // inserts at index 2 to give [B,C,A].
        mMyChannel.add(to - 1, mMyChannel.remove(from - 1));
        notifyItemMoved(from, to);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView edit;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            // One Holder serves both layouts: lookups missing from a layout leave null, so title
            // and edit are used only on header rows and name only on channel rows.
            title = itemView.findViewById(R.id.channel_title);
            edit = itemView.findViewById(R.id.channel_edit);
            name = itemView.findViewById(R.id.channel_name);
        }
    }
}
