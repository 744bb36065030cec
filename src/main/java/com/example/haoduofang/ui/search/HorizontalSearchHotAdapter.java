/*
 * Feeds a horizontal RecyclerView of hot-search cards, each showing a group title and a nested
 * ListView of that group's search names. Every card is sized to 43% of the screen width, so on a
 * 1080 px screen each card is 464 px wide and part of the next one shows. Binding a card attaches
 * a fresh SearchHotListdapter built from that group's searchnameList and type.
 */
package com.example.haoduofang.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.SearchHot;

import java.util.List;

public class HorizontalSearchHotAdapter extends RecyclerView.Adapter<HorizontalSearchHotAdapter.ViewHolder> {
    List<SearchHot> mDataList;
    Context context;

    public HorizontalSearchHotAdapter(Context context, List<SearchHot> dataList) {
        this.context = context;
        mDataList = dataList;
    }


    @Override
    public HorizontalSearchHotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchhot, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels * 43 / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(HorizontalSearchHotAdapter.ViewHolder holder, final int position) {
        // The tag holds a 1-based rank, so the first card carries 1.
        holder.itemView.setTag(position + 1);
        holder.tvTitle.setText(mDataList.get(position).title);
        bindList(holder.lvList, position);
    }

    /**
     * Runs on every bind, so a recycled card's ListView always gets a new adapter for the current
     * group; dividers and the pressed highlight are removed.
     */
    public void bindList(ListView lvList, int i) {

        lvList.setAdapter(new SearchHotListdapter(context, mDataList.get(i).searchnameList, mDataList.get(i).type));
        lvList.setDivider(null);
        lvList.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the title and nested list views so binding avoids repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ListView lvList;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            lvList = (ListView) itemView.findViewById(R.id.lv_list);
        }
    }
}
