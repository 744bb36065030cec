/*
 * Feeds a list of top-level categories, showing each one's name and icon, coloring the row at
 * currentSelPos blue and the rest black. The selected position is shared state: setCurrentSelPos
 * changes it, each row picks up the new highlight on its next bind, and getSelectedName and
 * getSelectedCategoryId read the entry at that position.
 */
package com.example.haoduofang.ui.issu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.pojo.Category;

import java.util.List;

public class CategoryOneListAdapter extends BaseAdapter {
    final static String TAG = "CategoryOneListAdapter";

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据源
     */
    private List<Category> mDataList;
    /**
     * Index into mDataList of the highlighted entry; starts at the first entry.
     */
    public int currentSelPos = 0;
    private OnItemClickListener mListener;

    /**
     * 实例化Adapter
     *  context         上下文
     * dataList        数据源
     */
    public CategoryOneListAdapter(Context context, List<Category> dataList) {
        this.context = context;
        this.mDataList = dataList;
    }

    /**
     * 返回数据源
     */
    public List<Category> getmDataList() {
        return mDataList;
    }

    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * 设置监听方法
     */
    public void setItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回选择项的名称
     */
    public String getSelectedName() {
        // Both selection getters require currentSelPos to be a valid index, so an empty list
        // throws here.
        return mDataList.get(currentSelPos).name;
    }

    /**
     * 返回选择项的编号
     */
    public long getSelectedCategoryId() {
        return mDataList.get(currentSelPos).categoryid;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_categoryone, null);

            holder = new ViewHolder();
            holder.ivIcon = (ImageView)convertView.findViewById(R.id.iv_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
            convertView.setId((int)mDataList.get(position).id);

            // The row's background color from the layout is kept in the holder when it is a plain
            // color.
            Drawable background = convertView.getBackground();
            if(background instanceof ColorDrawable) {
                holder.nColor = ((ColorDrawable) background).getColor();
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        Category categotyOneEntity =  mDataList.get(position);
        // The view id is set to the bound category's id on every bind, replacing whatever a
        // recycled row carried.
        convertView.setId((int)categotyOneEntity.categoryid);
        holder.tvTitle.setText(categotyOneEntity.issuname);
        // The color is set in both branches because a recycled row may carry the other color.
        if(position == currentSelPos) {
            holder.tvTitle.setTextColor(0xFF299EFF);
        } else {
            holder.tvTitle.setTextColor(0xFF000000);
        }

        // A reused row may still show another category's icon, so the load runs on every bind;
        // Glide leaves a finished load of the same icon in place.
        Glide.with(convertView).load(mDataList.get(position).iconurl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.ivIcon);

        return convertView;
    }

    /**
     * Only updates the index; rows take the new highlight when the list next redraws them.
     */
    void setCurrentSelPos(int position){
        currentSelPos = position;

    }
    /**
     * Per-row cache of child views plus the captured background color, stored as the row's tag.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        int nColor;
    }
}
