/*
 * Shows a horizontal strip of categories with a name and, when the icon URL starts with "http", a
 * Glide-loaded icon. Tapping an item stores its position as selected, tells the listener, and
 * redraws the list. Binding does not colour the selected row, so the stored position matters only
 * to getSelectedItemTitle.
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

import java.util.List;

public class HorizontalNetRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalNetRecyclerViewAdapter.ViewHolder> {
    List<Category> mDataList;
    /**
     * Starts at 0 and is changed by taps and setSelectedPos without a range check, so
     * getSelectedItemTitle throws if it lies past the list end.
     */
    int  nSelectedPos = 0;
    Context context;
    private OnItemClickListener mListener;


    public HorizontalNetRecyclerViewAdapter(Context context, List<Category> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public HorizontalNetRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the width is set explicitly below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null);

        // 每项宽度为屏幕宽度的1/5再减4像素
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division comes first: a 1080-pixel screen gives 1080/5 = 216, minus 4 = 212
        // pixels per item.
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5-4, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new HorizontalNetRecyclerViewAdapter.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage=itemView.findViewById(R.id.header_image);
            tvTitle=itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public void onBindViewHolder(HorizontalNetRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.tvTitle.setText(mDataList.get(position).name);

        // Both branches set visibility because a recycled holder may have been hidden for an
        // earlier row.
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
                // position is the value captured at bind time; notifyDataSetChanged rebinds every
                // row so each listener gets a current position.
                nSelectedPos = position;
                // 调用接口方法
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Does not redraw; the new value is only read by getSelectedItemTitle.
     */
    public void setSelectedPos(int pos){
        nSelectedPos = pos;
    }

    public String getSelectedItemTitle(){
        return mDataList.get(nSelectedPos).name;
    }

}
