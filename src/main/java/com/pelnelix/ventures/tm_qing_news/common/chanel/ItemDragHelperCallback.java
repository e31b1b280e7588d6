/*
 * Implements the ItemTouchHelper callback for the channel editor. getMovementFlags allows drag in
 * four directions only for view type 1, and onMove forwards each step to the adapter through
 * OnItemMoveListener. Long-press dragging and swiping are both switched off.
 */
package com.pelnelix.ventures.tm_qing_news.common.chanel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags the user's channels (view type 1) among themselves. Drags start only when the adapter
 * calls ItemTouchHelper.startDrag (in edit mode); the adapter implements OnItemMoveListener and
 * moves the channel in its list.
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    private static final int TYPE_MY_CHANNEL = 1;

    public interface OnItemMoveListener {
        void onItemMove(int from, int to);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Any other view type gets 0 and cannot be picked up.
        if (viewHolder.getItemViewType() != TYPE_MY_CHANNEL) {
            return 0;
        }
        // All four directions are allowed, so an item can move across rows as well as columns.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A drop over a row that is not a user channel is refused, and so is any drop when the
        // adapter lacks the listener.
        if (target.getItemViewType() != TYPE_MY_CHANNEL
                || !(recyclerView.getAdapter() instanceof OnItemMoveListener)) {
            return false;
        }
        ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(),
                target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
