/*
 * RecyclerView adapter that shows a list of city entries by their display name and reports taps by
 * position. setList replaces the adapter's own list contents and redraws all rows. Each bound
 * row's click handler forwards that row's index to the listener, if one is set, so the receiver
 * can look the entry up in the list it supplied.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.AreaResp;

import java.util.ArrayList;
import java.util.List;

public class AreaCityAdapter extends RecyclerView.Adapter<AreaCityAdapter.AreaCityViewHolder> {
    /**
     * Created once in the constructor and only refilled by setList, so it is never null.
     */
    private List<AreaResp.CityBean.ChildrenBean> childrenBeanList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AreaCityAdapter() {
        childrenBeanList = new ArrayList<>();
    }

    @NonNull
    @Override
    public AreaCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AreaCityViewHolder(inflater.inflate(R.layout.item_tm_qing_news_area_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaCityViewHolder holder, final int position) {
        holder.tvCityName.setText(childrenBeanList.get(position).getShowName());
        // The listener is checked when the row is tapped, not when it is bound, so a listener set
        // later still receives taps on rows that are already shown.
        holder.tvCityName.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return childrenBeanList.size();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * setList is called again.
     */
    public void setList(List<AreaResp.CityBean.ChildrenBean> list) {
        childrenBeanList.clear();
        childrenBeanList.addAll(list);
        notifyDataSetChanged();
    }

    static class AreaCityViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCityName;

        public AreaCityViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
