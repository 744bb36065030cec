/*
 * Shows a horizontal strip of categories. Each item has its name, a count followed by "套" looked
 * up by category id in countMap, and a Glide-loaded icon when the icon URL starts with "http".
 * Tapping an item makes it the selected position, tells the listener, and redraws every row so
 * only the selected row's title and count are blue. Callers can replace the count map, lower one
 * category's count, and find the first category with a nonzero count.
 */
package com.example.haoduofang.horizontalRV;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalNetCountRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalNetCountRecyclerViewAdapter.ViewHolder> {
    List<Category> mDataList;
    /**
     * Index into mDataList of the highlighted row; setSelectedPos does not check it against the
     * list size, and the selected-item getters index with it directly.
     */
    int  nSelectedPos = 0;
    Map<Integer,Integer> countMap = new HashMap<>();
    Context context;
    private OnItemClickListener mListener;

    public HorizontalNetCountRecyclerViewAdapter(Context context, List<Category> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The caller's map is kept by reference, so categoryCountSub_by_1 writes into that same map;
     * null is allowed and reads as all zero.
     */
    public void setArticleCategoryCount(Map<Integer,Integer> map){
        countMap = map;
    }

    @Override
    public HorizontalNetCountRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so explicit layout params are set below to fix the width.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_small, null);

        // 每项宽度为屏幕宽度的1/7再加10像素
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division comes first: a 1080-pixel screen gives 1080/7 = 154, plus 10 = 164
        // pixels per item.
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/7+10, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new HorizontalNetCountRecyclerViewAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage=itemView.findViewById(R.id.header_image);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvCount=itemView.findViewById(R.id.tv_count);
        }
    }

    public int getCategoryCount(int categoryid){
        if(countMap==null)return 0;
        Integer count = countMap.get(categoryid);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    /**
     * The boxed count is unboxed, decremented and put back, so 5 becomes 4; an absent id adds no
     * entry. Rows are not redrawn here.
     */
    public void categoryCountSub_by_1(Integer renttypeid) {

        if(countMap==null)return;
        Integer  count = countMap.get(renttypeid);
        if(count==null){
            return;
        }
        count--;

        countMap.put(renttypeid, count);
    }




    @Override
    public void onBindViewHolder(HorizontalNetCountRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.tvTitle.setText(mDataList.get(position).name);
        viewHolder.tvCount.setText(String.valueOf(getCategoryCount((int)mDataList.get(position).categoryid))+"套");

        // Visibility is set in both branches because recycled holders may carry the other state.
        if(mDataList.get(position).iconurl.startsWith("http")) {
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            //使用 Glide 加载网络图片
            Glide.with(context)
                    .load(MainActivity.instance.categoryOneList.get(position).iconurl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

                    .into(viewHolder.ivImage);

        }else{
            viewHolder.ivImage.setVisibility(View.GONE);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured when this row was bound, so the rebind from
                // notifyDataSetChanged moves the highlight off the old row.
                nSelectedPos = position;
                // 调用接口方法
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                notifyDataSetChanged();
            }
        });

        // Both colours are set in each branch because a recycled holder keeps the colour of its
        // previous row.
        if(position==nSelectedPos){
            viewHolder.tvTitle.setTextColor(0xFF299EFF);
            viewHolder.tvCount.setTextColor(0xFF299EFF);
        }else{
            viewHolder.tvTitle.setTextColor(0xFF000000);
            viewHolder.tvCount.setTextColor(0xFF000000);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setSelectedPos(int pos){
        nSelectedPos = pos;
    }

    public String getSelectedItemTitle(){
        return mDataList.get(nSelectedPos).name;
    }

    public int getSelectedItemCategoryId(){
        return (int)mDataList.get(nSelectedPos).categoryid;
    }

    /**
     * Returns the first index whose category count is not 0, or -1 when every count is 0 or the
     * list is empty.
     */
    public int getNoNullPos(){
        for(int i = 0; i<mDataList.size(); i++){
            if(getCategoryCount((int)mDataList.get(i).categoryid)!=0){
                return i;
            }
        }
        return -1;
    }
}
